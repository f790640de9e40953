/*
 * Parses the member center reply into one MemberCenterInfoItem and sends it from the finally
 * block. The item holds status and message, coupon and gift card counts, profile and level data,
 * and the birthday and upgrade package flags.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.MemberCenterInfoItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员个人中心
 * 
 *
 */
public class ParserMemberCenterInfo extends EACommand {

	private MemberCenterInfoItem item;

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		item = new MemberCenterInfoItem();
		try {
			JSONObject jo = new JSONObject(strJson);
			item.setStatus(jo.optInt("status"));
			item.setMessage(jo.optString("message"));

			// Success here is status 1. Any other status sends the item with only status and
			// message set.
			if (item.getStatus() != 1) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			// Every value is read into locals before any setter runs. If result or any of its
			// three sub-objects is missing, the null dereference throws before the setters, and
			// the item is sent with just status and message.
			JSONObject couponAndGiftInfo = result
					.optJSONObject("couponAndGiftInfo");
			JSONObject memberInfo = result.optJSONObject("memberInfo");
			JSONObject packageInfo = result.optJSONObject("packageInfo");
			String couponNum = couponAndGiftInfo.optString("couponNum");
			String giftCardNum = couponAndGiftInfo.optString("giftCardNum");

			String birthday = memberInfo.optString("birthday");
			String email = memberInfo.optString("email");
			// optInt gives 0 when a key is missing or not numeric, so an absent binding flag reads
			// as 0.
			int isBindingEmail = memberInfo.optInt("isBindingEmail");
			int isBindingPhone = memberInfo.optInt("isBindingPhone");
			String levelStartDate = memberInfo.optString("levelStartDate");
			String levelEndDate = memberInfo.optString("levelEndDate");
			String memberGrowth = memberInfo.optString("memberGrowth");
			String memberLevel = memberInfo.optString("memberLevel");
			String mobile = memberInfo.optString("mobile");
			String nickName = memberInfo.optString("nickName");
			String picture = memberInfo.optString("picture");
			int userId = memberInfo.optInt("userId");
			String userName = memberInfo.optString("userName");

			int isBirthdayPackage = packageInfo.optInt("isBirthdayPackage");
			int isUpgradePackage = packageInfo.optInt("isUpgradePackage");
		
			item.setCouponNum(couponNum);
			item.setGiftCardNum(giftCardNum);

			item.setBirthday(birthday);
			item.setEmail(email);
			item.setIsBindingEmail(isBindingEmail);
			item.setIsBindingPhone(isBindingPhone);
			item.setLevel_start_date(levelStartDate);
			item.setLevel_end_date(levelEndDate);
			item.setMemberGrowth(memberGrowth);
			item.setMemberLevel(memberLevel);
			item.setMobile(mobile);
			item.setNickname(nickName);
			item.setPicture(picture);
			item.setUserId(userId);
			item.setUsername(userName);

			item.setIsBirthdayPackage(isBirthdayPackage);
			item.setIsUpgradePackage(isUpgradePackage);

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			sendSuccessMessage(item);
		}
	}

	/** 判断是否为非空数组 */
	protected boolean isNotNull(JSONArray list) {
		// Returns true only for a non-null array with at least one element.
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
