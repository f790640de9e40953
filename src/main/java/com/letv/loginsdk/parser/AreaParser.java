package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.AreaBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The area list: bean.result is an array of {"name", "cities": [names]}.
 */
public class AreaParser extends LetvMasterParser<AreaBean> {

    @Override
    protected AreaBean parse(JSONObject data) throws Exception {
        AreaBean bean = new AreaBean();
        JSONArray array = getJSONArray(data, "result");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            AreaBean.Province province = new AreaBean.Province();
            province.name = getString(object, "name");
            JSONArray cities = getJSONArray(object, "cities");
            for (int j = 0; cities != null && j < cities.length(); j++) {
                province.cities.add(cities.getString(j));
            }
            bean.getProvinces().add(province);
        }
        return bean;
    }
}
