/*
 * Parses a JSON reply whose "result" array holds order records into a list of order entries. It
 * stops at the first record that either carries an error message or matches one of the accepted
 * status pairs. parse2Json walks the array and hands a matching record to inte, which fills the
 * remaining fields, appends the entry to list and copies the user status onto the outer object. So
 * list ends holding at most one entry, while the order field refers to the last record examined
 * even if it was not added.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTo extends BaseBean<OrderTo> {

    public order order;
    public List<order> list;
    public int USER_STATUS;
    @Override
    public OrderTo parse2Json(String json) throws JSONException {
        JSONObject jObj = new JSONObject(json);
        // list is rebuilt on every call, so a repeated parse drops earlier results.
        list = new ArrayList<order>();
        JSONArray result = jObj.optJSONArray("result");
        // A missing result array leaves list empty rather than failing.
        for (int i = 0; result != null && i < result.length(); i++) {
            JSONObject oret = result.optJSONObject(i);
            order = new order();
            // A non-empty ERRMSG ends the scan with an entry holding only that message; its other
            // fields stay at their defaults.
            if(!"".equals(oret.optString("ERRMSG"))){
                order.ERRMSG = oret.optString("ERRMSG");
                list.add(order);
                break;
            }else{
                // Accepted (AMTSTATUSNAME, RUSHSTATUSNAME) pairs are (1,1), (2,1), (3,1), (3,2)
                // and (3,3); any other pair, e.g. (2,2), skips the record and the loop moves on to
                // the next one.
                order.RUSHSTATUSNAME = oret.optInt("RUSHSTATUSNAME");
                order.AMTSTATUSNAME = oret.optInt("AMTSTATUSNAME");
                if(order.AMTSTATUSNAME == 1 && order.RUSHSTATUSNAME == 1){
                    inte(oret,order);
                    break;
                }else  if(order.AMTSTATUSNAME == 2 && order.RUSHSTATUSNAME == 1){
                    inte(oret,order);
                    break;
                }else  if(order.AMTSTATUSNAME == 3 && order.RUSHSTATUSNAME == 1){
                    inte(oret,order);
                    break;
                }else  if(order.AMTSTATUSNAME == 3 && order.RUSHSTATUSNAME == 2){
                    inte(oret,order);
                    break;
                }else  if(order.AMTSTATUSNAME == 3 && order.RUSHSTATUSNAME == 3){
                    inte(oret,order);
                    break;
                }

            }
        }
        return this;
    }

    /**
     * One parsed order record; each field mirrors the key of the same name in a result element.
     */
    public class order{

        public String ERRMSG;//error message
        public int USER_STATUS;//用户状态
        public String SERVER_TIME;
        public String ADDRESS_ID;//地址id
        public int AMTSTATUSNAME;
        public int RUSHSTATUSNAME;
        public String PRODUCT_ID;
        public String PROMOTION_ID;
        public Long AMT_STARTTIME;//预约时间
        public Long AMT_ENDTIME;//预约结束
        public Long RUSH_STARTTIME;

    }
    /**
     * Fills o from oret, appends it to list and sets the outer USER_STATUS; list must already
     * exist, as parse2Json ensures.
     */
    public void inte(JSONObject oret,order o){
        o.ERRMSG = "";
        o.USER_STATUS = oret.optInt("USER_STATUS");
        String addressId = oret.optString("ADDRESS_ID");
        if(!"".equals(oret.optInt("USER_STATUS"))){
            USER_STATUS = oret.optInt("USER_STATUS");
        }

        o.SERVER_TIME = oret.optString("SERVER_TIME");
        // An ADDRESS_ID that is missing, empty or the literal text "null" becomes "0", so
        // ADDRESS_ID is never empty after this.
        if (!"null".equals(addressId) && !"".equals(addressId)) {
            o.ADDRESS_ID = oret.optString("ADDRESS_ID");
        } else {
            o.ADDRESS_ID = "0";
        }
        o.PRODUCT_ID = oret.optString("PRODUCT_ID");
        JSONObject obj = oret.optJSONObject("AMT_STARTTIME");
        if (obj.optString("time") != null) {
            o.AMT_STARTTIME = obj.optLong("time");
        } else {
            o.AMT_STARTTIME = 0l;
        }

        // The time fields are taken from the nested objects' "time" member; optLong gives 0 when
        // that member is absent.
        o.AMT_ENDTIME = oret.optJSONObject("AMT_ENDTIME").optLong("time");
        o.RUSH_STARTTIME = oret.optJSONObject("RUSH_STARTTIME").optLong("time");
        list.add(o);
    }
}
