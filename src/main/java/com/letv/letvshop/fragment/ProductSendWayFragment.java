/*
 * Lets the user choose how a product is delivered: by express or by pickup at a cinema, where the
 * cinema is picked through a wheel dialog of province, then city, then cinema. Tapping the pickup
 * panel requests provinces. Each pick in CallBackObj stores the name and id, sets currentType and
 * requests the next level. That reply is parsed and passed through showDialog to finalShowDialog,
 * which saves the list for going back and shows the next wheel. Picking a cinema builds sendName
 * and queries stock, which the title bar's confirm button checks; currentType and the wheel arrays
 * are shared across these asynchronous steps and reset when the dialog is dismissed.
 */
package com.letv.letvshop.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.MovieBean;
import com.letv.letvshop.bean.response.ChildArea;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.view.slipDialog.WheelSlipDialog;
import com.letv.letvshop.view.slipDialog.onCheckListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed because the only constructor takes a TitleBarModel, and
 * the framework's reflective re-creation of a fragment needs a public no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ProductSendWayFragment extends Fragment {
	private WheelSlipDialog dialog;
	private CallBackObj callbackObj;
	/**
	 * wheelArrays and wheelIdArrays are parallel name and id arrays for the wheel now on screen,
	 * so a position indexes both. tempArrays and tempArraysId keep the province level, and
	 * tempArraysCity and tempArraysCityId keep the city level, so that going back can redisplay
	 * them without a new request.
	 */
	private String[] wheelArrays,wheelIdArrays,tempArrays,tempArraysCity,tempArraysId,tempArraysCityId;
	/**
	 * currentType tracks the wheel stage: 0 for provinces, 3 once a province is picked and cities
	 * are loading or shown, 4 once a city is picked and cinemas are loading or shown. sendType is
	 * 1 for pickup, 2 for express and 0 when neither is chosen.
	 */
	private int currentType,sendType, isCanSale;
	private List<ChildArea.Area> areas;
	private LetvShopAcyncHttpClient client;
	private TextView sendSelectAddressName,sendAddressNo;
	private String province, provinceId, city, cityId,cinema, cinemaId, sendName,stock;
	private TitleBarModel titleBar;
	private String pid;

	public ProductSendWayFragment(TitleBarModel titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			isCanSale = bundle.getInt("isCanSale");
			sendType = bundle.getInt("sendType");
			sendName = bundle.getString("sendName", "");
			pid = bundle.getString("pid","");
		}
		final View sendSelf = getActivity().findViewById(R.id.product_self_panel);
		final CheckBox sendSelfCheck = (CheckBox) getActivity().findViewById(R.id.product_self_check);
		View sendExpress = getActivity().findViewById(R.id.product_express_panel);
		final CheckBox sendExpressCheck = (CheckBox) getActivity().findViewById(R.id.product_express_check);
		sendSelectAddressName = (TextView) getActivity().findViewById(R.id.product_select_address_name);
		sendAddressNo = (TextView)getActivity().findViewById(R.id.product_select_address_no);
			// Restores the selection passed in the arguments. Any other sendType leaves both boxes
			// as they are.
			switch (sendType) {
			case 1:
				sendSelfCheck.setSelected(true);
				sendExpressCheck.setSelected(false);
				break;
			case 2:
				sendExpressCheck.setSelected(true);
				sendSelfCheck.setSelected(false);
				// With express there is no pickup cinema, so a name from the arguments is dropped
				// and never shown.
				sendName="";
				break;
			}
		// When isCanSale is 0 only pickup is offered, so the express panel is hidden.
		if (isCanSale == 0) {
			sendExpress.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(sendName)) {
			sendSelectAddressName.setText(sendName);
		}
		sendExpress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendType = 2;
				sendSelfCheck.setSelected(false);
				sendExpressCheck.setSelected(true);
			}
		});
		sendSelf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendType = 1;
				sendSelfCheck.setSelected(true);
				sendExpressCheck.setSelected(false);
				// currentType is 0 at this point, either at first or after clearAllData, so this
				// requests the province list with an empty id.
				getCinemaSearchInfo("","");
			}
		});

	}
	
	/**
	 * Runs when the dialog is dismissed. Resetting currentType to 0 makes the next tap on the
	 * pickup panel start again at provinces.
	 */
	private void clearAllData(){
		areas.clear();
		currentType=0;
		tempArrays=null;
		tempArraysCity=null;
		wheelArrays=null;
	}
	private void showDialog(ArrayList<MovieBean> movieSearch){
		wheelArrays=new String[movieSearch.size()];
		wheelIdArrays=new String[movieSearch.size()];
		for(int i=0;i<movieSearch.size();i++){
			wheelArrays[i]=movieSearch.get(i).getCinemaName();
			wheelIdArrays[i]=movieSearch.get(i).getCinemaId();
		}
		finalShowDialog();
	}
	
	private void showDialog(List<ChildArea.Area> areas){
		// At stage 4 the wheel arrays are not rebuilt from areas; cinema lists reach
		// finalShowDialog through the MovieBean overload.
		if(currentType!=4){
			wheelArrays=new String[areas.size()];
			wheelIdArrays=new String[areas.size()];
			for(int i=0;i<areas.size();i++){
				wheelArrays[i]=areas.get(i).AREA_NAME;
				wheelIdArrays[i]=areas.get(i).AREA_ID;
			}
		}
		finalShowDialog();
	}
	
	private void finalShowDialog(){
		if(dialog==null){
			dialog=new WheelSlipDialog(getActivity());
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					clearAllData();
				}
			});
		}
		if(callbackObj==null){
			callbackObj=new CallBackObj();
		}
		// The code passed to dialog.show becomes the callBackType that userCheck receives. Stage 3
		// shows cities with 4, stage 4 shows cinemas with 5, and anything else shows provinces
		// with 3. Each list is saved in its temp arrays first, so a back step can bring it back.
		switch (currentType) {
		case 3:
			tempArraysCity=wheelArrays;
			tempArraysCityId=wheelIdArrays;
			dialog.show(4, wheelArrays, callbackObj);
			break;
		case 4:
			dialog.show(5, wheelArrays, callbackObj);
			break;
		default:
			tempArrays=wheelArrays;
			tempArraysId=wheelIdArrays;
			dialog.show(3, wheelArrays, callbackObj);
			break;
		}
	}
	
	private class CallBackObj implements onCheckListener{
		@Override
		public void userCheck(int position,int callBackType) {
			//有选择项时或返回上一级时才执行
			if(wheelArrays.length>0||position<0){
				currentType=callBackType;
				switch (callBackType) {
				case 3:
					// A position of -3 goes back to the province wheel. It reshows the saved list,
					// clears the chosen province and sets the wheel arrays back, so that later
					// positions index the right entries.
					if(position==-3){
						currentType=0;
						dialog.show(3, tempArrays, callbackObj);
						province="";
						provinceId = "";
						wheelArrays=tempArrays;
						wheelIdArrays=tempArraysId;
						return;
					}
					province=wheelArrays[position];
					provinceId = wheelIdArrays[position];
					// currentType is now 3, so getCinemaSearchInfo asks the area endpoint with
					// this province id, and the reply is read as cities.
					getCinemaSearchInfo("1",wheelIdArrays[position]);
					break;
				case 4:
					if(position==-4){
						currentType=3;
						dialog.show(4, tempArraysCity, callbackObj);
						city="";
						cityId = "";
						wheelArrays=tempArraysCity;
						wheelIdArrays=tempArraysCityId;
						return;
					}
					city=wheelArrays[position];
					cityId = wheelIdArrays[position];
					getCinemaSearchInfo("2",wheelIdArrays[position]);
					break;
				case 5:
					cinema=wheelArrays[position];
					cinemaId = wheelIdArrays[position];
					// Joins the three names without separators. For example, province "A", city
					// "B" and cinema "C" give "ABC".
					sendName = province+city+cinema;
					sendSelectAddressName.setText(sendName);
					getStock();
					break;
				}
			}
		}
	}
	
	public void getCinemaSearchInfo(final String addressType,String value) {
		if(client==null){
			client=new LetvShopAcyncHttpClient(false,true,27);
		}
		Map<String, String> bMap=client.getEncryBodyMap();
		String url="";
		// Stage 4 asks for cinemas by cityId and sends the reply to searchJson. Any other stage
		// asks the area endpoint by provinceId.
		if(currentType==4){
			url="http://cinema.example/api/query/getPickupCinema.json";
			bMap.put("cityId", value);
		}else{
			url="http://cinema.example/api/query/getAreaInfo.json";
			bMap.put("provinceId", value);
		}
		client.postMethod(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(final String content) {
				if(currentType==4){
					searchJson(content);
				}else{
					try {
						JSONObject jObj = new JSONObject(content);
						int status = jObj.optInt("status", 0);
						String message = jObj.optString("message");
						if (status != 200) {
							CommonUtil.showToast(getActivity(), message);
							return;
						} else {
							JSONObject JResult = jObj.optJSONObject("result");
							areas=new ArrayList<ChildArea.Area>();
							if (JResult != null) {
								JSONArray jAreas = JResult.optJSONArray("areas");
								if (jAreas != null && jAreas.length() > 0) {
									// The same endpoint returns cities when a province has been
									// chosen (stage 3), so the keys read depend on currentType. A
									// missing key throws, which drops the whole reply into the
									// catch without showing a dialog.
									switch (currentType) {
									case 3:
										for (int i = 0; i < jAreas.length(); i++) {
											ChildArea.Area area = new ChildArea().new Area();
											area.AREA_NAME = jAreas.getJSONObject(i).getString("cityName");
											area.AREA_ID = jAreas.getJSONObject(i).getString("cityId");
											areas.add(area);
										}
										break;
									default:
										for (int i = 0; i < jAreas.length(); i++) {
											ChildArea.Area area = new ChildArea().new Area();
											area.AREA_NAME = jAreas.getJSONObject(i).getString("provinceName");
											area.AREA_ID = jAreas.getJSONObject(i).getString("provinceId");
											areas.add(area);
										}
										break;
									}
								}
							}
							// This runs even when the reply has no areas, so the dialog shows
							// an empty wheel.
							showDialog(areas);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					super.onSuccess(content);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	private void searchJson(String strJson) {
		try {
			JSONObject jObj = new JSONObject(strJson);
			int status = jObj.optInt("status", 0);
			String message = jObj.optString("message");
			if (status != 200) {
				CommonUtil.showToast(getActivity(), message);
			} else {
				ArrayList<MovieBean> movieSearch=new ArrayList<MovieBean>();
				JSONObject JResult = jObj.optJSONObject("result");
				if (JResult != null) {
					JSONArray jAreas = JResult.optJSONArray("cinemaList");
					if (jAreas != null && jAreas.length() > 0) {
						for (int i = 0; i < jAreas.length(); i++) {
							MovieBean area = new MovieBean();
							JSONObject object = jAreas.optJSONObject(i);
							// optJSONObject yields null for an entry that is not an object, and
							// the call on it then throws. The catch logs it, and no cinema wheel
							// is shown.
							area.setCinemaId(object.getString("cinemaId"));
							area.setCinemaName(object.getString("cinemaName"));
							movieSearch.add(area);
						}
					}
				}
				// Shown even when cinemaList is missing or empty, which leaves an empty wheel.
				// userCheck then ignores non-negative positions.
				showDialog(movieSearch);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 异步库存查询
	 */
	protected void getStock() {
		// Nothing is queried until a cinema has been picked. The request sends the product id from
		// the arguments and the chosen cinema id.
		if (!TextUtils.isEmpty(cinema)) {
			LetvShopAcyncHttpClient client=new LetvShopAcyncHttpClient();
			RequestParams requestParams=new RequestParams();	
			requestParams.put("movieProductId", pid);
			requestParams.put("cid", cinemaId);
			client.getMethod("http://stock-service.example/movieproduct/stock.json", requestParams, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(final String content) {
					try {
						JSONObject all = new JSONObject(content);
						String state = all.optString("status");
						// Any status other than "1" is treated like zero stock: the toast is shown
						// and sendAddressNo becomes visible. A stock of "0" does the same, while
						// any other stock value hides the notice.
						if ("1".equals(state)) {
							JSONObject object = all.optJSONObject("result");
							stock = object.optString("stock");
							if("0".equals(stock)){
								
								CommonUtil.showToast(getActivity(), R.string.no_have_goods);
								sendAddressNo.setVisibility(View.VISIBLE);
							}else{
								sendAddressNo.setVisibility(View.GONE);
							}
						}else{
							CommonUtil.showToast(getActivity(), R.string.no_have_goods);
							sendAddressNo.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.showToast(getActivity(), R.string.Inventory_query_fails_please_choose_the_cinema_again);
					}
					super.onSuccess(content);
				}
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					CommonUtil.showToast(getActivity(), R.string.Inventory_query_fails_please_choose_the_cinema_again);
				}
			});
		}
	}

	@Override
	public void onStart() {
		titleBar.setTitle(getString(R.string.choose_shipping_method));
		titleBar.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.confirm));
		titleBar.setRightBtnListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first branch fires only once a stock reply has set stock to "0" or "". While
				// stock is still null, as before any stock query, it falls through to the checks
				// on the pickup fields.
				if (sendType == 1 && ("0".equals(stock) || "".equals(stock))) {
					CommonUtil.showToast(getActivity(), getString(R.string.the_current_theater_without_the_since_the_goods));
				} else if (sendType == 1 && (TextUtils.isEmpty(sendName) || TextUtils.isEmpty(provinceId) ||
						TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cinemaId))) {
					// 如果选择了到店自提，但是却不填址，则不能点击右上角的确定使用按钮
				} else if (sendType == 0) {
					// 未选择取货方式
				}
			}
		});
		titleBar.setLeftText(getString(R.string.cancel));
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root view gets no layout parameters from the container.
		// The fragment manager attaches the view itself.
		return inflater.inflate(R.layout.product_send_layout, null);
	}
}
