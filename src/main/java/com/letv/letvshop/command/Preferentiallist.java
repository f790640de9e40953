/*
 * Parses a coupon response into a BaseList holding a MessageInfo. For status 200 with a non-empty
 * result, it also holds a one-element list of Preferentialutl built from the result object's
 * activity and coupon fields. The BaseList is sent from the finally block on every path through
 * the try, including the early return for other statuses.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.Preferentialutl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 优惠信息
 *
 */
public class Preferentiallist extends EACommand {

    /**
     * Filled by parseList and read right afterwards by executeCommand; parseList leaves it
     * unchanged when the result is missing or empty.
     */
    public List<Preferentialutl> Preferentialutlist;

    @SuppressWarnings("unchecked")
    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();

        BaseList baseList = new BaseList();
        MessageInfo msgInfo = new MessageInfo();
        try {
            JSONObject jo = new JSONObject(strJson);
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            baseList.setMsgInfo(msgInfo);
            if (msgInfo.getStatus() != 200) {
                // Returning here still runs the finally block, so the caller receives the message
                // without an entity list.
                return;
            }

            JSONObject result = jo.optJSONObject("result");
            parseList(result);

            baseList.setEntityList(Preferentialutlist);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(baseList);
        }

    }

    private void parseList(JSONObject result) {
        if (isNotNull(result)) {
            // The single item is built directly from the result object's own fields, not from an
            // array.
            Preferentialutlist = new ArrayList<Preferentialutl>();
            Preferentialutl Share = new Preferentialutl();
            Share.setActivityId(result.optString("activityId"));
            Share.setCouponDesc(result.optString("couponDesc"));
            Share.setCouponTitle(result.optString("couponTitle"));
            Share.setGiveCoupon(result.optString("giveCoupon"));
            Preferentialutlist.add(Share);
        }
    }

    protected boolean isNotNull(JSONObject list) {
        boolean flag = false;
        if (list != null && list.length() > 0) {
            flag = true;
        }
        return flag;
    }

}
