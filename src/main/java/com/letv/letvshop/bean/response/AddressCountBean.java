/*
 * Parses a count response into three string fields by going from the root's first "result" element
 * to the first element of its "count" array, then copying HADCOUNT, MORE and TOTAL from there.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressCountBean extends BaseBean<AddressCountBean> {


    private String HADCOUNT;
    private String MORE;
    private String TOTAL;

    @Override
    public AddressCountBean parse2Json(String json) throws JSONException {
        JSONObject jsonroot=new JSONObject(json);
        JSONArray result = jsonroot.optJSONArray("result");
        // If an array is missing, an empty object is used instead, so every field ends up as "".
        // If an array is present but empty, getJSONObject(0) throws JSONException out of
        // parse2Json.
        JSONObject o=result == null ? new JSONObject() : result.getJSONObject(0);
        JSONArray array = o.optJSONArray("count");
        o=array == null ? new JSONObject() : array.getJSONObject(0);
        setHADCOUNT(o.optString("HADCOUNT"));
        setMORE(o.optString("MORE"));
        setTOTAL(o.optString("TOTAL"));
        return this;
    }

    public String getHADCOUNT() {
        return HADCOUNT;
    }

    public void setHADCOUNT(String HADCOUNT) {
        this.HADCOUNT = HADCOUNT;
    }

    public String getMORE() {
        return MORE;
    }

    public void setMORE(String MORE) {
        this.MORE = MORE;
    }

    public String getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }
}
