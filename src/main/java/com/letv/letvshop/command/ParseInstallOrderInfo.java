/*
 * Parses an order-info JSON response into an InstallOrderInfoBean and delivers it through
 * sendSuccessMessage. executeCommand reads the raw string from the request and copies status and
 * message onto a top-level bean. Only when status is 200 does it walk result.recieverInfo, turning
 * each element into its own InstallOrderInfoBean with contact, region, address, product and
 * creation fields. Those beans are collected in orderInfoList, which is then attached to the
 * top-level bean. The finally block sends the top-level bean on every path, so listeners get
 * status and message even when parsing stops early or throws.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.InstallOrderInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseInstallOrderInfo extends EACommand{

	/**
	 * Top-level result, created fresh in each executeCommand call; carries status, message and, on
	 * success, the per-entry list.
	 */
	private InstallOrderInfoBean orderInfoBean;
	/**
	 * Created once per command instance; parsed entries are appended here and this same list
	 * object is attached to the top-level bean.
	 */
	private List<InstallOrderInfoBean> orderInfoList = new ArrayList<InstallOrderInfoBean>();
	
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		try {
			orderInfoBean = new InstallOrderInfoBean();
			JSONObject jo = new JSONObject(strJson);
			EALogger.i("安装维修订单信息列表====================================》", strJson);
			int status = jo.optInt("status");
			String message = jo.optString("message");
			orderInfoBean.setStatus(status);
			orderInfoBean.setMessage(message);
			// Any status other than 200 stops here, so the bean holds only status and message and
			// no list is attached.
			if(200 != status){
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if(result != null){
				JSONArray recieverInfo = result.optJSONArray("recieverInfo");
				// The list is attached only when recieverInfo has at least one element; an empty
				// or missing array leaves it unset.
				if(recieverInfo != null && recieverInfo.length() > 0){
					for(int i=0; i<recieverInfo.length(); i++){
						InstallOrderInfoBean bean = new InstallOrderInfoBean();
						JSONObject orderInfo_Index = recieverInfo.optJSONObject(i);
						bean.setContactPerson(orderInfo_Index.optString("contactPerson"));
						bean.setPhone(orderInfo_Index.optString("phone"));
						bean.setProvinceId(orderInfo_Index.optString("provinceId"));
						bean.setProvinceName(orderInfo_Index.optString("provinceName"));
						bean.setCityId(orderInfo_Index.optString("cityId"));
						bean.setCityName(orderInfo_Index.optString("cityName"));
						bean.setDistrictId(orderInfo_Index.optString("districtId"));
						bean.setDistrictName(orderInfo_Index.optString("districtName"));
						bean.setAddress(orderInfo_Index.optString("address"));
						bean.setProductName(orderInfo_Index.optString("productName"));
						bean.setProductImg(orderInfo_Index.optString("productImg"));
						bean.setCreateAt(orderInfo_Index.optString("createAt"));
						orderInfoList.add(bean);
					}
					orderInfoBean.setOrderInfosList(orderInfoList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after a normal end, an early return or an exception alike; if the JSON fails to
			// parse, the bean goes out without any status or message from the response.
			sendSuccessMessage(orderInfoBean);
		}
		
	}

}
