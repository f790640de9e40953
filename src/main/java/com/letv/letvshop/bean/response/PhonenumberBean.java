/*
 * Parses a phone-number listing reply. status and message are always read. Only when status is "1"
 * are the paging fields and the numbers under result.phoneNumbers loaded into phonelist, each
 * wrapped in a Phonenumber.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhonenumberBean extends BaseBean<PhonenumberBean> {
    public String message;
    public String status;
    public int pageCount;
    public String totalCount;
    public String page;
    public String lockedNumber;
    public  List<Phonenumber> phonelist;
    @Override
    public PhonenumberBean parse2Json(String json) throws JSONException {

        JSONObject object = new JSONObject(json);
        status = object.optString("status");
        message =object.optString("message");
        // For any other status, phonelist and the paging fields keep their earlier values (null or
        // 0 on a fresh object).
        if("1".equals(status)){
            JSONObject result = object.optJSONObject("result");
            JSONArray phoneNumbers = result.optJSONArray("phoneNumbers");
        if(phoneNumbers!=null||"".equals(phoneNumbers)){
            pageCount=result.optInt("pageCount");
            totalCount =result.optString("totalCount");
            page=result.optString("page");
            lockedNumber = result.optString("lockedNumber");
            phonelist = new ArrayList<Phonenumber>();
            for(int i=0;i<phoneNumbers.length();i++){
                JSONObject obje = phoneNumbers.optJSONObject(i);
                Phonenumber p = new Phonenumber();
                p.PHONE_NUMBER = obje.optString("PHONE_NUMBER");
                phonelist.add(p);
            }
        }
        }
        return this;
    }
    /**
     * isChecked is not read from JSON; it starts false for each parsed number.
     */
    public class Phonenumber{
        public String PHONE_NUMBER;
        public boolean isChecked;
    }
}
