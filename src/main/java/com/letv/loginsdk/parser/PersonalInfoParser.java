/*
 * Maps the user profile in the response bean onto a PersonalInfoBean. It also builds a display
 * address from province and city, and splits the comma-separated picture field into its image
 * sizes.
 */
package com.letv.loginsdk.parser;

import android.text.TextUtils;

import com.letv.loginsdk.bean.PersonalInfoBean;

import org.json.JSONObject;

public class PersonalInfoParser extends LetvMasterParser<PersonalInfoBean> {

	@Override
	protected PersonalInfoBean parse(JSONObject data) throws Exception {

		PersonalInfoBean result = new PersonalInfoBean();

		result.setUid(getString(data, "uid"));
		result.setUsername(getString(data, "username"));
		result.setStatus(getInt(data, "status"));
		result.setGender(getInt(data, "gender"));
		result.setQq(getInt(data, "qq"));
		result.setBirthday(getString(data, "birthday"));
		result.setNickname(getString(data, "nickname"));
		result.setEmail(getString(data, "email"));
		result.setMobile(getString(data, "mobile"));
		result.setProvince(getString(data, "province"));
		result.setCity(getString(data, "city"));
		// The address is built only when province is non-empty; for example, "A" and "B" give "A
		// B", with the city appended as returned.
		if (!TextUtils.isEmpty(result.getProvince())) {
			result.setAddress(result.getProvince() + " " + result.getCity());
		}

		// picture为逗号分隔的图片地址，依次为原图、200x200、70x70、50x50
		String picture = getString(data, "picture");
		if(!TextUtils.isEmpty(picture)){
			// Exactly four parts set every size, and any other count sets only the original; for
			// example, "a,b" fills Picture with "a", while a value of only commas splits into zero
			// parts and sets nothing.
			String[] imageArrays = picture.split(",");
			if(imageArrays.length>0){
				result.setPicture(imageArrays[0]);
				if(imageArrays.length == 4){
					result.setPicture200x200(imageArrays[1]);
					result.setPicture70x70(imageArrays[2]);
					result.setPicture50x50(imageArrays[3]);
				}
			}

		}

		return result;
	}
}
