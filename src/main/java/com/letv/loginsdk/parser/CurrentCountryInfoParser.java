/*
 * Copies the current country's id, name, code, SSO URL and flag image from the response bean into
 * a CurrentCountryInfoBean, logging the raw object under the "YDD" tag first.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.CurrentCountryInfoBean;
import com.letv.loginsdk.utils.LogInfo;

import org.json.JSONObject;

public class CurrentCountryInfoParser extends
		LetvMasterParser<CurrentCountryInfoBean> {

	@Override
	protected CurrentCountryInfoBean parse(JSONObject data) throws Exception {
		LogInfo.log("YDD", "CurrentCountryInfoBean data==" + data);
		CurrentCountryInfoBean aBean = new CurrentCountryInfoBean();
		// Keys map to differently named setters; for example, "sso_url" fills CountrySsoUrl and
		// "country_flag" fills CountryImage.
		aBean.setCountryID(getString(data, "country_id"));
		aBean.setCountryName(getString(data, "country_name"));
		aBean.setCountryCode(getString(data, "country_code"));
		aBean.setCountrySsoUrl(getString(data, "sso_url"));
		aBean.setCountryImage(getString(data, "country_flag"));
		return aBean;
	}

}
