/*
 * Parses an offline-store address answer into a BaseList whose entity list holds one MapItem per
 * element of the top-level "item" array, each with a map LatLng built from its location string.
 * The status is stored but not checked, and the BaseList is sent from finally in every case.
 */
package com.letv.letvshop.command;

import com.amap.api.maps2d.model.LatLng;
import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MapItem;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserOfflineAddress extends EACommand {

    /**
     * Filled by parseList and handed to the BaseList as it is; entries are only appended.
     */
    public List<MapItem> mapList = new ArrayList<MapItem>();
    MapItem item;

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        item = new MapItem();
        BaseList baseList = new BaseList();
      // 实例化消息bean
        MessageInfo msgInfo = new MessageInfo();
        try {
              JSONObject jo = new JSONObject(strJson);
            // 控制接口返回信息
              msgInfo.setStatus(jo.optInt("status"));
              msgInfo.setMessage(jo.optString("message"));
              baseList.setMsgInfo(msgInfo);
            JSONArray array = jo.optJSONArray("item");
            parseList(array);
            baseList.setEntityList(mapList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(baseList);
        }

    }

    /**
     * Each element is parsed inside its own try, so one bad entry is logged and dropped while the
     * rest are still added.
     */
    private void parseList (JSONArray array) {
        if (isNotNull(array)) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject index = array.getJSONObject(i);
                    MapItem item = new MapItem();
                    item.setTitle(index.optString("title"));
                    item.setAddress(index.optString("address"));
                    item.setUpdated_at(index.optString("updated_at"));
                    item.setLocation(index.optString("location"));
                    // The location is split as "longitude,latitude": for "116.3,39.9" the
                    // longitude is 116.3 and dimension is 39.9, and LatLng gets (39.9, 116.3)
                    // because it takes latitude first. A location without a comma makes
                    // coordinates[1] throw, which drops that item.
                    String[] coordinates = item.getLocation().split(",");
                    item.setLongitude(coordinates[0]);
                    item.setDimension(coordinates[1]);
                    double dimension = Double.parseDouble(coordinates[1]);
                    double longitude = Double.parseDouble(coordinates[0]);
                    item.setLatlng(new LatLng(dimension, longitude));
                    item.getMapList().add(item);
                    // The item reaches the list only after both coordinates parse, so a failed
                    // item is never added.
                    mapList.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected boolean isNotNull (JSONArray list) {
        boolean falg = false;
        if (list != null && list.length() > 0) {
            falg = true;
        }
        return falg;
    }
}
