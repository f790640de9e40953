/*
 * Parses a reply whose result array lists areas into Address objects. Each area's nested sub-areas
 * under "details" become that Address's own City list. A missing result leaves Addresslist
 * unchanged.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnicomBean extends BaseBean<UnicomBean> {
    public List<Address> Addresslist;
    public List<City> Citylist;
    public String status;
    @Override
    public UnicomBean parse2Json(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // status is stored without being checked; the areas are parsed whatever its value.
        status =object .optString("status");
        JSONArray result = object.optJSONArray("result");
        if(result!=null || "".equals(result)){
            Addresslist= new ArrayList<Address>();
            for(int i=0;i<result.length();i++ ){
                JSONObject obje = result.optJSONObject(i);
                Address address = new Address();
                address.areaName = obje.optString("areaName");
                address.areaId = obje.optString("areaId");
                JSONArray details = obje.optJSONArray("details");
                if(details!=null||"".equals(details)){
                    // A new City list is made per area, so Citylist ends referring to the list of
                    // the last area that had details.
                    Citylist = new ArrayList<City>();
                    for (int j=0;j<details.length();j++){
                        JSONObject objetrc  = details.optJSONObject(j);
                        City c = new City();
                        c.areaId = objetrc.optString("areaId");
                        c.areaName = objetrc.optString("areaName");
                        Citylist.add(c );
                    }
                    address.city = Citylist;
                }
                // An area without details is still added, with city left null.
                Addresslist.add(address);
            }
        }

return this;
    }

    public class  Address{
        public String areaName;
        public String areaId;
        public List<City> city;
    }
    public class City{
        public String areaName;
        public String areaId;

    }
}
