/*
 * Flattens a country list grouped by continent into one ordered list of CountryAreaBean. Each
 * continent header bean is followed by the beans of its own countries.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.CountryAreaBeanList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryAreaParser extends LetvMasterParser<CountryAreaBeanList> {

	
	@Override
	protected CountryAreaBeanList parse(JSONObject data) throws Exception {
		CountryAreaBeanList result = new CountryAreaBeanList();
		ArrayList<CountryAreaBeanList.CountryAreaBean> beanList= new ArrayList<CountryAreaBeanList.CountryAreaBean>();
		CountryAreaBeanList.CountryAreaBean bean;

		// getData below returns the whole response, so "bean" is looked up at the top level rather
		// than unwrapped by LetvMasterParser.
		JSONArray array = getJSONArray(data, BEAN);
		for (int i = 0; i < array.length(); i++) {

			JSONObject object = array.getJSONObject(i);

			bean = new CountryAreaBeanList.CountryAreaBean();
			bean.setCountryBelongContinent(object.getString("continent"));
			//洲
			beanList.add(bean);
			// Each country is read with strict getters, so any missing field aborts the whole
			// parse.
			JSONArray contries = object.getJSONArray("contries");
			for (int j = 0; j < contries.length(); j++) {
				JSONObject contriesJson = contries.getJSONObject(j);
				bean = new CountryAreaBeanList.CountryAreaBean();
				bean.setCountryShortName(contriesJson.getString("countryId"));
				bean.setCountryAreaId(contriesJson.getString("code"));
				bean.setCountryAreaName(contriesJson.getString("name"));
				bean.setCountryAreaImage(contriesJson.getString("flag_url"));

				beanList.add(bean);

			}
		}

		result.setCountryAreaBeanList(beanList);
		return result;

	}

	/**
	 * Overrides the base so that no "bean" unwrapping happens before parse.
	 */
	@Override
	protected JSONObject getData(String data) throws Exception {
		return new JSONObject(data);
	}
}
