/*
 * Parses a single-address response into one AddressManagementItem and always sends it from the
 * finally block. Status and message are set first. The address fields from "result" are copied
 * only for status 200 with a result object, so other responses reach callers with just status and
 * message.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.util.TextTools;

import org.json.JSONObject;

public class ParserGetAddress extends EACommand {

	private AddressManagementItem bean;
	
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson= (String)request.getData();
		try{
			// Created inside the try before parsing, so an unparseable body still sends a bean,
			// but with no status or message set.
			bean = new AddressManagementItem();
			JSONObject jo = new JSONObject(strJson);
			bean.setStatus(jo.optInt("status"));
			bean.setMessage(jo.optString("message"));
		
			if ((bean.getStatus() == 200)) {
				JSONObject result = jo.optJSONObject("result");
				if (result != null) {
					bean.setAddressId(result.optString("addressId"));
					bean.setReceiverName(result.optString("receiverName"));
					// 没有省份时默认为 "1"
					if(TextTools.isNotNULL(result.optString("provinceId"))){
						// The choice rests on TextTools.isNotNULL applied to the optString value,
						// which is "" when the key is missing.
						bean.setProvinceId(result.optString("provinceId"));
					}else{
						bean.setProvinceId("1");
					}
					bean.setCountryId(result.optString("countryId"));
					bean.setCountryName(result.optString("countryName"));
					bean.setProvinceName(result.optString("provinceName"));
					bean.setCityId(result.optString("cityId"));
					bean.setCityName(result.optString("cityName"));
					bean.setDistrictId(result.optString("districtId"));
					bean.setDistrictName(result.optString("districtName"));
					bean.setDetailAddress(result.optString("detailAddress"));
					bean.setMobile(result.optString("mobile"));
					bean.setPhone(result.optString("phone"));
					bean.setPostcode(result.optString("postcode"));
					bean.setIsDefault(result.optString("isDefault"));
					bean.setIsSelected(result.optString("isSelected"));
				}
			} else {
				// finally still sends the bean after this return, carrying only status and
				// message.
				return;
			}
	
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			sendSuccessMessage(bean);
		}
	}

}
