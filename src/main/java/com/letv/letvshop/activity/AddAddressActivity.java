/*
 * Lets the user fill in or correct a delivery address and saves it to the server, either as a new
 * address or as an update to an existing one. The launching bundle picks the mode: an "order"
 * value of exactly "addaddress", or no bundle at all, means adding, and any other bundle means
 * editing the serialized addressItem, whose fields prefill the form. The area is picked in
 * AddressDialogActivity and comes back through onActivityResult as three ids plus display text. On
 * save, requiredFieldValidator fills the receiver, mobile and detail fields, then httpAddaddress
 * or httpEditaddress builds a client, fills its body map through getEditAddressParams and posts.
 * The decrypted reply goes to a ParserAddAddress command, whose result closes the screen on status
 * 200.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParserAddAddress;
import com.letv.letvshop.entity.AddAddressItem;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;

import java.util.Map;

public class AddAddressActivity extends BaseActivity{
	@EAInjectView(id = R.id.addaddress_receiver_tv)
	private EditText receiverEt;//收货人name
	@EAInjectView(id = R.id.addaddress_mobile_tv)
	private EditText mobileEt;//手机号码
	@EAInjectView(id = R.id.addaddress_area_rl)
	private RelativeLayout areaRl;//省 市 县地区
	@EAInjectView(id = R.id.addaddress_area_info)
	private EditText areainfoTv;//省 市 县地区
	@EAInjectView(id = R.id.addaddress_detailaddress_et)
	private EditText detailaddressEt;//详细地址
	
	@EAInjectView(id = R.id.button_save)
	private Button button_save;
	
	/**
	 * Kept so the save listener and getEditAddressParams can repeat the same add-or-edit test
	 * after initData.
	 */
	private Bundle bundle ;
	/**
	 * The area ids come from the edited item or the area dialog, while receiver, moblie and detial
	 * are set only by requiredFieldValidator, so they stay null until it has run.
	 */
	private String areaInfo, province_id, city_id, district_id, receiver, moblie, detial;
	/**
	 * Set only in edit mode; getEditAddressParams and editPareserJson read its id and default
	 * flag.
	 */
	private AddressManagementItem addressItem;
	/**
	 * Replaced on every save; the parser methods decrypt the reply with whichever client was
	 * created last.
	 */
	private LetvShopAcyncHttpClient client;
	/**
	 * Holds the bundle's "order" value. When isNotNULL accepts it, a successful save writes the
	 * address id into OrderClearingActivity.editAddressId; a screen opened with no bundle keeps ""
	 * here.
	 */
	private String addressway = "";
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.addaddress);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		titleUtil.setLeftBinListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AgnesUtil.getInstance(AddAddressActivity.this).reportClickEvent("A9-3-5");
				AddAddressActivity.this.finish();
				
			}
		});
		bundle = getBundle();
		if(bundle!=null){
			// Add mode needs the "order" value to equal "addaddress"; a bundle with any other or
			// no "order" value falls to edit mode.
			if(TextTools.isNotNULL(bundle.getString("order"))&&"addaddress".equals(bundle.getString("order"))){
				addressway = bundle.getString("order");
				setTitle(R.string.addnewaddress_title);
			}else{//编辑地址
				setTitle(R.string.editaddress_title);
				
				// If no item is passed the form stays empty and the area ids stay null, so
				// validation will stop at the area check.
				addressItem = (AddressManagementItem)bundle.getSerializable("addressItem");
				addressway = bundle.getString("order");
				if(addressItem!=null){
					receiverEt.setText(addressItem.getReceiverName());//收货人name
					mobileEt.setText(addressItem.getMobile());//手机号码
					detailaddressEt.setText(addressItem.getDetailAddress());//详细地址
					// Province, city and district names are joined with no separator for display
					// only; the ids below are what get sent.
					areaInfo = addressItem.getProvinceName() + addressItem.getCityName() + addressItem.getDistrictName();//地址显示
					province_id = addressItem.getProvinceId();
					city_id = addressItem.getCityId();
					district_id = addressItem.getDistrictId();
					areainfoTv.setText(areaInfo) ;
				}
			}
		}else{
			setTitle(R.string.addnewaddress_title);
		}
	}

	@Override
	protected void setListener() {
		areainfoTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent() ;
				intent.setClass(AddAddressActivity.this , AddressDialogActivity.class) ;
				// Uses request code 2, though onActivityResult checks neither the request code nor
				// the result code.
				startActivityForResult(intent, 2) ;
			}
		});
		
		button_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//判断数据正确与否
				if(requiredFieldValidator()){
					// 打点统计 
					AgnesUtil.getInstance(AddAddressActivity.this).reportClickEvent("A9-3-4");
					// Same choice as in initData: a bundle without "addaddress" posts an update,
					// while no bundle at all posts a new address.
					if(bundle!=null){
						if(TextTools.isNotNULL(bundle.getString("order"))&&"addaddress".equals(bundle.getString("order"))){
							//添加完地址保存按钮
							httpAddaddress();
						}else{
							//编辑地址
							httpEditaddress();
						}
					}else{
						//添加完地址保存按钮
						httpAddaddress();
					}
				}
			}
		});
	}
	
	public void httpAddaddress(){
		PromptManager.getInstance(AddAddressActivity.this).showProgressDialog();
		// The client must exist before getEditAddressParams, which writes into this client's body
		// map; the map it returns is not used here.
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		getEditAddressParams();
		client.postMethod("https://address.shop.example/api/new/newAddress.json", new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				// The reply is parsed before the progress dialog closes; on failure the dialog is
				// closed and the error only logged.
				addPareserJson(content);
				PromptManager.getInstance(AddAddressActivity.this).closeProgressDialog();
				EALogger.i("http", "添加地址:"+content);
				super.onSuccess(content);
			}
			@Override
			public void onFailure(Throwable error) {
				PromptManager.getInstance(AddAddressActivity.this).closeProgressDialog();
				EALogger.i("http", "添加地址失败");
				super.onFailure(error);
			}
			
		});
	}
	
	private  void addPareserJson(String strJson) {
		getEAApplication().registerCommand("ParserAddAddress",
				ParserAddAddress.class);
		EARequest request = new EARequest();
		// Decrypted with the same client that sent the request, then handed to the
		// ParserAddAddress command registered just above.
		request.setData(client.getDecrypt(strJson));
		doCommand("ParserAddAddress", request,
				new EAIResponseListener() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(
							EAResponse response) {
						AddAddressItem addressBean = (AddAddressItem) response.getData();
						// Any status other than 200 shows the server's message and keeps the
						// screen open so the user can retry.
						if(addressBean.getStatus()!=200){
							CommonUtil.showToast(AddAddressActivity.this, addressBean.getMessage());
						}else{
							CommonUtil.showToast(AddAddressActivity.this, getString(R.string.addaddress_save_success));
							if(TextTools.isNotNULL(addressway)){
								// For a new address the id comes from the server reply, unlike
								// editPareserJson, which reuses the edited item's id.
								OrderClearingActivity.editAddressId = addressBean.getAddressId();
							}
							AddAddressActivity.this.finish();
						}
					}
					@Override
					public void onRuning(
							EAResponse response) {
						
					}
					@Override
					public void onFinish() {

					}
					@Override
					public void onFailure(
							EAResponse response) {

					}
				}, false, false);
	}
	
	public Map<String, String> getEditAddressParams() {
    	// Needs requiredFieldValidator to have run first, otherwise receiver, mobile and
    	// address_detail go in as null.
    	Map<String, String> bMap = client.getEncryBodyMap();
    	// The same type "0" is sent for both add and update.
    	bMap.put("type", "0");
    	bMap.put("receiver", receiver);//收货人
		bMap.put("mobile", moblie);//手机号码
		bMap.put("province_id", province_id);//省id
		bMap.put("city_id", city_id);//市
		bMap.put("district_id", district_id);//区id
		bMap.put("address_detail", detial);//详细地址
		
		if(bundle!=null){
			if(TextTools.isNotNULL(bundle.getString("order"))&&"addaddress".equals(bundle.getString("order"))){
				bMap.put("is_default", "0");//0：非默认地址，1：默认地址
			}else{
				// Edit mode sends the item's own id and keeps its default flag instead of forcing
				// "0".
				bMap.put("address_id", addressItem.getAddressId());//地址id
				bMap.put("is_default", addressItem.getIsDefault());//地址是否是默认
			}
		}else{
			bMap.put("is_default", "0");//0：非默认地址，1：默认地址
		}
		// The logged-in user's session id is added to every add or update request.
		bMap.put("TI", AppApplication.user.getCOOKIE_SESSION_ID());
		return bMap;
	}
	
	/**
	 * Same flow as httpAddaddress, but posted to the update endpoint and parsed by
	 * editPareserJson.
	 */
	public void httpEditaddress(){
		PromptManager.getInstance(AddAddressActivity.this).showProgressDialog();
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		getEditAddressParams();
		client.postMethod("https://address.shop.example/api/update/updateAddress.json", new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				editPareserJson(content);
				PromptManager.getInstance(AddAddressActivity.this).closeProgressDialog();
				EALogger.i("http", "修改地址:"+content);
				super.onSuccess(content);
			}
			@Override
			public void onFailure(Throwable error) {
				PromptManager.getInstance(AddAddressActivity.this).closeProgressDialog();
				EALogger.i("http", "修改地址失败");
				super.onFailure(error);
			}
		});
	}
	
	private  void editPareserJson(String strJson) {
		getEAApplication().registerCommand("ParserAddAddress",
				ParserAddAddress.class);
		EARequest request = new EARequest();
		request.setData(client.getDecrypt(strJson));
		doCommand("ParserAddAddress", request,
				new EAIResponseListener() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(
							EAResponse response) {
						AddAddressItem addressBean = (AddAddressItem) response.getData();
						if(addressBean.getStatus()!=200){
							CommonUtil.showToast(AddAddressActivity.this, addressBean.getMessage());
						}else{
							CommonUtil.showToast(AddAddressActivity.this, getString(R.string.addaddress_update));
							if(TextTools.isNotNULL(addressway)){
								// The id comes from the item being edited, not from the reply.
								OrderClearingActivity.editAddressId = addressItem.getAddressId();
							}
							AddAddressActivity.this.finish();
						}
						
					}
					@Override
					public void onRuning(
							EAResponse response) {
						
					}
					@Override
					public void onFinish() {
						
					}
					@Override
					public void onFailure(
							EAResponse response) {
						
					}
				}, false, false);
	}
	
	/**
	 * 表单验证
	 * @return 校验通过，返回true    
	 */ 
	public boolean requiredFieldValidator() { 
		// Trimmed values are kept in fields that getEditAddressParams reads when the request is
		// built.
		receiver = receiverEt.getText().toString().trim();//收货人
		moblie = mobileEt.getText().toString().trim();
		detial = detailaddressEt.getText().toString().trim();
		// Checks run in form order and stop at the first failure with one toast; with a valid name
		// and phone, no area chosen and a blank detail, only the area message appears.
		if(TextUtils.isEmpty(receiver)){
			CommonUtil.showToast(AddAddressActivity.this, getString(R.string.addaddress_receiver_notnull));
		}else if(Maths.isEmoji(receiver)){
			CommonUtil.showToast(AddAddressActivity.this, getString(R.string.addaddress_receiver_noemoji));
		}else if(TextUtils.isEmpty(moblie)){
			CommonUtil.showToast(AddAddressActivity.this, getString(R.string.addaddress_mobile_notnull));
		}else if(!Maths.isMobileNO(moblie)){
			CommonUtil.showToast(AddAddressActivity.this, getString(R.string.addaddress_mobile_notsure));
		}else if(TextUtils.isEmpty(province_id)||TextUtils.isEmpty(city_id)||TextUtils.isEmpty(district_id)){
			CommonUtil.showToast(AddAddressActivity.this, getString(R.string.addaddress_area_notnull));
		}else if(TextUtils.isEmpty(detial)){
			CommonUtil.showToast(AddAddressActivity.this, getString(R.string.addaddress_detailaddress_notnull));
		}else if(Maths.isEmoji(detial)){
			CommonUtil.showToast(AddAddressActivity.this, getString(R.string.addaddress_detailaddress_noemoji));
		}else if(detial.length()>80){
			CommonUtil.showToast(AddAddressActivity.this, getString(R.string.addaddress_notdetail));
		}else{
			return true;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		EALogger.d("temp", "接收到回传回来的地址了"+requestCode) ;
		// A null intent leaves the current area and ids as they were.
		if(null!=data){
		String temp=data.getExtras().getString("areainfo");
		String province_temp=data.getExtras().getString("province_id") ;
		String city_temp=data.getExtras().getString("city_id") ;
		String district_temp=data.getExtras().getString("district_id");
		// The result is ignored only when all four extras are empty; otherwise all four fields are
		// overwritten, so an extra that is missing becomes null.
		if(TextUtils.isEmpty(temp)&&TextUtils.isEmpty(province_temp)&&TextUtils.isEmpty(city_temp)&&TextUtils.isEmpty(district_temp)){
			return;
		}else{
			areaInfo = data.getExtras().getString("areainfo");
			province_id = data.getExtras().getString("province_id");
			city_id = data.getExtras().getString("city_id");
			district_id = data.getExtras().getString("district_id");
			areainfoTv.setText(areaInfo) ;
		} 
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
