/*
 * Parses result.leparList from the response into a BaseList of LeparItemBean entries holding name,
 * address, distance, coordinates, two phone numbers and authCode, all kept as strings. The status
 * and message are stored first. The BaseList is sent from the finally block on every path,
 * including the early return for a non-200 status.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.LeparItemBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeparExpItemList extends EACommand{
    private BaseList baseList;
    /**
     * Kept across runs and replaced only when leparList has entries.
     */
    private ArrayList<LeparItemBean> list;
    @Override
    protected void executeCommand() {
        EARequest request = this.getRequest();
        String strJson = (String)request.getData();
        try {
            baseList = new BaseList();
            JSONObject jo = new JSONObject(strJson);
            MessageInfo msgInfo = new MessageInfo();
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            baseList.setMsgInfo(msgInfo);

            // A non-200 status leaves the BaseList with message info and no entity list.
            if (msgInfo.getStatus() != 200) {
                return;
            }

            JSONObject result = jo.optJSONObject("result");
            if(result != null){
                JSONArray leparList = result.optJSONArray("leparList");
                if(leparList != null && leparList.length() > 0){
                    list = new ArrayList<LeparItemBean>();
                    for (int i = 0; i < leparList.length(); i++) {
                        // optString returns an empty string for an absent key, so a partial entry
                        // still yields a bean.
                        LeparItemBean leparBean = new LeparItemBean();
                        JSONObject lepar_index = leparList.optJSONObject(i);
                        leparBean.setName(lepar_index.optString("name"));
                        leparBean.setAddress(lepar_index.optString("address"));
                        leparBean.setDistance(lepar_index.optString("distance"));
                        leparBean.setLongitude(lepar_index.optString("longitude"));
                        leparBean.setLatitude(lepar_index.optString("latitude"));
                        leparBean.setTelephone(lepar_index.optString("telephone"));
                        leparBean.setCellphone(lepar_index.optString("cellphone"));
                        leparBean.setAuthCode(lepar_index.optString("authCode"));
                        list.add(leparBean);
                    }
                }
                // Runs whenever result exists, even when leparList is missing or empty, and in
                // that case passes the list field as it stands.
                baseList.setEntityList(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.sendSuccessMessage(baseList);
        }
    }
}
