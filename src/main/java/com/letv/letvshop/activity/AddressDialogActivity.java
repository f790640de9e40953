/*
 * Lets the user pick a province, city and district by fetching each level's child areas from a
 * server and showing them in a wheel dialog. onCreate requests the top level with parent id "0";
 * the reply is decrypted, parsed by the ParserChildAreas command and turned into matching name and
 * id arrays by inflateWheel. Picking an entry fetches the next level with that entry's id, so
 * control loops through httpArea, httpAreaPareserJson and inflateWheel once per level.
 * currentType, set by the wheel callback, tells inflateWheel which level a reply belongs to. The
 * province and city arrays are kept so going back a level needs no new request.
 */
package com.letv.letvshop.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParserChildAreas;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ChildAreas;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.view.slipDialog.WheelSlipDialog;
import com.letv.letvshop.view.slipDialog.onCheckListener;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has no layout of its own; a wheel dialog steps through province, city and district. Every exit
 * path calls setresults2page, so the caller always gets RESULT_OK, with empty ids on cancel.
 */
public class AddressDialogActivity extends Activity{
	private WheelSlipDialog mWheel;
	/**
	 * tempArrays and tempArraysId keep the province level, tempArraysCity and tempArraysCityId the
	 * city level, both restored when the user steps back.
	 */
	private String[] tempArrays,tempArraysId,tempArraysCity,tempArraysCityId;
	private int currentType;
	/**
	 * The level now shown; index i of areaArray names the area whose id is at index i of
	 * areaIdArray.
	 */
	private String[] areaArray,areaIdArray;
	
	
	LetvShopAcyncHttpClient defaultClient;
	
	private String province_id;
	private String  city_id;
	private String district_id;
	
	private String province_name;
    private String city_name;
    private String district_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpArea("0");
	}
	
	/**
	 * Shows a progress dialog that is closed only by the failure callbacks or the parser result.
	 * defaultClient is replaced on each call, and httpAreaPareserJson decrypts with whichever
	 * client is current.
	 */
	public void httpArea(String parent_id){
		PromptManager.getInstance(this).showProgressDialog();
		defaultClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),true, 27);
		Map<String,String> bMap = defaultClient.getEncryBodyMap();
		bMap.put("parent_id", parent_id);
		bMap.put("area_type", "1");//区域类型（1:省、市、区3级区域）
		defaultClient.postMethod("https://address.shop.example/api/query/getChildArea.json", new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				httpAreaPareserJson(content);
				EALogger.i("http","省市级联:"+content);
				super.onSuccess(content);
			}
			public void onFailure(Throwable error) {
				EALogger.i("http","省市级联请求失败");
				PromptManager.getInstance(AddressDialogActivity.this).closeProgressDialog();
				super.onFailure(error);
			}
		});
	}
	
	/**
	 * A status other than 200 closes the progress dialog and shows the server message; an empty
	 * list with status 200 leaves the wheel unchanged.
	 */
	private void httpAreaPareserJson(String strJson){
		((EAApplication) getApplication()).registerCommand("ParserChildAreas", ParserChildAreas.class);
		EARequest mReq = new EARequest();
		mReq.setData(defaultClient.getDecrypt(strJson));
		AppApplication.getInstance().doCommand("ParserChildAreas", mReq, new EAIResponseListener(){

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}

			

			@Override
			public void onSuccess(EAResponse httpEntity) {
				PromptManager.getInstance(AddressDialogActivity.this).closeProgressDialog();
				BaseList  bList = (BaseList)httpEntity.getData();
				if(bList.getMsgInfo().getStatus() != 200){
					CommonUtil.showToast(AddressDialogActivity.this, bList.getMsgInfo().getMessage());
				}else{
					List<ChildAreas> list = (ArrayList<ChildAreas>) bList.getEntityList();
					if(list.size()>0){
						inflateWheel(list);
					}
				}
				
			}

			@Override
			public void onFailure(EAResponse response) {
				PromptManager.getInstance(AddressDialogActivity.this).closeProgressDialog();
			}

			@Override
			public void onRuning(EAResponse response) {
				
			}
			
		}, false,false);
	}
	
	/**
	 * The callback and the dialog are created once; dismissing the dialog returns an empty result.
	 * Example: currentType starts at 0, so the first reply takes the default branch, is saved as
	 * provinces and shown as type 3; picking a province sets currentType to 3, so the next reply
	 * is saved as cities and shown as type 4; after a city pick currentType is 4 and districts
	 * show as type 5.
	 */
	private void inflateWheel(List<ChildAreas> areaLists) {
		if (callbackObj == null) {
			callbackObj = new CallBackObj();
		}
		if(mWheel == null){
			mWheel = new WheelSlipDialog(this);
			mWheel.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					setresults2page("", "", "", "");
				}
			});
		}
		
		areaArray = new String[areaLists.size()];
		areaIdArray = new String[areaLists.size()];
		for(int i=0;i<areaLists.size();i++){
			areaArray[i] = areaLists.get(i).getAreaName();
			areaIdArray[i] = areaLists.get(i).getAreaId();
		}
		
		
		// 3: province, 4: city, 5: district
		switch (currentType) {
		case 3:
			tempArraysCity = areaArray;
			tempArraysCityId = areaIdArray;
			mWheel.show(4,areaArray, callbackObj);
			break;
		case 4:
			mWheel.show(5,areaArray, callbackObj);
			break;
		default:
			tempArrays = areaArray;
			tempArraysId = areaIdArray;
			mWheel.show(3,areaArray, callbackObj);
			break;
		}
	}
	
	private CallBackObj callbackObj;
	
	private class CallBackObj implements onCheckListener {
		@Override
		public void userCheck(int position, int type) {
			if(areaArray.length <= 0 || areaIdArray.length <= 0){
				return;
			}
			currentType = type;
			switch (type) {
			case 3:
				// a negative position means going back a level
				if(position == -3){
					// Resetting to 0 restores the start state, where inflateWheel's default branch
					// handles province lists.
					currentType = 0;
					mWheel.show(3,tempArrays, callbackObj);
					province_name = "";
					province_id = "";
					areaArray = tempArrays;
					areaIdArray = tempArraysId;
				}else{
					province_name = areaArray[position];
					province_id = areaIdArray[position];
					httpArea(province_id);
				}
				break;
			case 4:
				if(position == -4){
					// 3 marks the restored arrays as the city level, so a new city pick fetches
					// districts again.
					currentType = 3;
					mWheel.show(4,tempArraysCity, callbackObj);
					city_name = "";
					city_id = "";
					areaArray = tempArraysCity;
					areaIdArray = tempArraysCityId;
				}else{
					city_name = areaArray[position];
					city_id = areaIdArray[position];
					httpArea(city_id);
				}
				break;
			case 5:
				district_name = areaArray[position];
				district_id = areaIdArray[position];
				// Names are joined with no separator, so "A", "B" and "C" give "ABC".
				String areaInfo = province_name+city_name+district_name;
				setresults2page(areaInfo, province_id, city_id, district_id);
				break;
			}
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK://返回键
			setresults2page("", "", "", "");
			break;
		default:
			break;
		}
		// Returning true for every key keeps all key presses from the default handling.
		return true;
	}
	
	public void setresults2page(String areainfo, String province_id, String city_id, String district_id){
		Intent mIntent = new Intent();
		mIntent.putExtra("areainfo", areainfo);
		mIntent.putExtra("province_id", province_id);
		mIntent.putExtra("city_id", city_id);
		mIntent.putExtra("district_id", district_id);
		
		// Names come from the fields, not the parameters, so on cancel any names already chosen
		// still go back while the ids are empty.
		mIntent.putExtra("province_name", province_name);
		mIntent.putExtra("city_name", city_name);
		mIntent.putExtra("district_name", district_name);
		
		// The result is RESULT_OK, even on cancel.
		this.setResult(RESULT_OK, mIntent);
		this.finish();
		// Called after finish so the closing uses the fade animation.
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
	
}
