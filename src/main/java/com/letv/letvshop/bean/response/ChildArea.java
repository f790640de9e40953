/*
 * Turns a response's "result" array into a list of area name and ID pairs.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildArea extends BaseBean<ChildArea> {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null when the result array is missing or empty, because the list is created only once
     * at least one element exists, so callers must check for null.
     */
    public List<Area> areaLists;

    @Override
    public ChildArea parse2Json(String json) throws JSONException {
        JSONArray jsonArray = gengralParse(json).optJSONArray("result");

        if (jsonArray != null) {
            if (jsonArray.length() > 0) {

                areaLists = new ArrayList<ChildArea.Area>();
                Area area;
                for (int i = 0; i < jsonArray.length(); i++) {
                    area = new Area();
                    JSONObject obj = jsonArray.optJSONObject(i);
                    // The JSON keys are camelCase areaName and areaId; optString gives an empty
                    // string for an absent key.
                    area.AREA_NAME = (obj.optString("areaName"));
                    area.AREA_ID = (obj.optString("areaId"));
                    areaLists.add(area);
                }
            }
        }
        return this;
    }

    public class Area {
        public String AREA_NAME ;
        public String AREA_ID ;
    }
}
