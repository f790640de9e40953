/*
 * Parses a child-area response into a BaseList whose MessageInfo holds status and message. Its
 * entity list holds one ChildAreas per element of the result array, each with areaId and areaName.
 * The BaseList is sent from finally, so a non-200 status or a parse failure still delivers it with
 * its message but no entity list.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ChildAreas;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserChildAreas extends EACommand {
    private List<ChildAreas> list;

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
                return;
            }
            // getJSONArray throws instead of returning null when result is absent or not an array,
            // so that case ends in the catch. An empty array skips the loop, and setEntityList is
            // then never called.
            JSONArray array = jo.getJSONArray("result");
            if (array != null && array.length() > 0) {
                list = new ArrayList<ChildAreas>();
                for (int j = 0; j < array.length(); j++) {
                    ChildAreas area = new ChildAreas();
                    JSONObject object = array.optJSONObject(j);
                    area.setAreaId(object.optString("areaId"));
                    area.setAreaName(object.optString("areaName"));
                    list.add(area);
                }
                baseList.setEntityList(list);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            sendSuccessMessage(baseList);
        }

    }
}
