/*
 * Parses an address-list response into AddressManagementItem beans returned in a BaseList
 * alongside status and message. executeCommand sets the MessageInfo first, then for status 200 or
 * 1002 hands result.addressList to parseList. parseList fills the addressList field, which is then
 * attached as the entity list. sendSuccessMessage in finally delivers the BaseList on every path.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserAddressManagement extends EACommand {

	/**
	 * Filled by parseList and attached to the BaseList; created once per command instance, so
	 * entries are appended to the same list.
	 */
	public List<AddressManagementItem> addressList = new ArrayList<AddressManagementItem>();

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			EALogger.i("http", "订单提交地址列表数据返回值：" + strJson);
			// Both 200 and 1002 go on to parse the list; any other status sends only the
			// MessageInfo.
			if (msgInfo.getStatus() != 200 && msgInfo.getStatus()!=1002) {
				return;
			}
			// getJSONObject throws when result is absent or not an object; the catch then skips
			// setEntityList, leaving only the MessageInfo.
			JSONArray result = jo.getJSONObject("result").optJSONArray(
					"addressList");
			parseList(result);
			baseList.setEntityList(addressList);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}

	/**
	 * Does nothing for a null or empty array, so addressList stays as it was and that list is
	 * attached unchanged.
	 */
	private void parseList(JSONArray array) {
		if (isNotNull(array)) {
			for (int i = 0; i < array.length(); i++) {
				AddressManagementItem bean = new AddressManagementItem();
				JSONObject index = array.optJSONObject(i);
				bean.setAddressId(index.optString("addressId"));
				bean.setReceiverName(index.optString("receiverName"));
				// A provinceId that TextTools.isNotNULL rejects is replaced with "1", so each item
				// carries a province id.
				if (TextTools.isNotNULL(index.optString("provinceId"))) {
					bean.setProvinceId(index.optString("provinceId"));
				} else {
					bean.setProvinceId("1");
				}
				bean.setCountryId(index.optString("countryId"));
				bean.setCountryName(index.optString("countryName"));
				bean.setProvinceName(index.optString("provinceName"));
				bean.setCityId(index.optString("cityId"));
				bean.setCityName(index.optString("cityName"));
				bean.setDistrictId(index.optString("districtId"));
				bean.setDistrictName(index.optString("districtName"));
				bean.setDetailAddress(index.optString("detailAddress"));
				bean.setMobile(index.optString("mobile"));
				bean.setPhone(index.optString("phone"));
				bean.setPostcode(index.optString("postcode"));
				bean.setIsDefault(index.optString("isDefault"));
				bean.setIsSelected(index.optString("isSelected"));
				addressList.add(bean);
			}
		}
	}
	/**
	 * True only for a non-null array with one or more elements.
	 */
	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
