/*
 * Turns the home page JSON reply into a BaseList whose map groups Advertise entries by section:
 * footer icons, middle icons, ad banners and first floor colours. Each section is read from its
 * own key under result, and each reuses the Advertise fields for whatever that section needs. The
 * status is stored but not checked, so any reply with a result object is parsed. The BaseList is
 * sent from the finally block in every case.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserHomeInfo extends EACommand {
    /**
     * Map keys for the sections: 1 middle icons, 2 ads, 3 footer icons, 4 first floor colours;
     * lookups in the map use these values.
     */
    private int middleType = 1;
    private int allAverType = 2;
    private int footType = 3;
    private int f1color = 4;

    @Override
    protected void executeCommand() {
        String jsonS = (String) getRequest().getData();
        BaseList baseList = new BaseList();
        MessageInfo info = new MessageInfo();
        Map<Integer, List<Advertise>> allMap = new HashMap<Integer, List<Advertise>>();
        try {
            JSONObject bigJs = new JSONObject(jsonS);
            info.setMessage(bigJs.optString("message"));
            info.setStatus(bigJs.optInt("status"));
            baseList.setMsgInfo(info);
            JSONObject resultObj = bigJs.optJSONObject("result");
            // Without a result object, the BaseList goes out with only status and message and no
            // map.
            if (resultObj == null) {
                return;
            }
            List<Advertise> foots = new ArrayList<Advertise>();
            JSONArray footArray = resultObj.optJSONArray("iconFooterList");
            // The footer section is put in the map only when the array has entries, so an empty
            // footer leaves key 3 absent rather than mapped to an empty list.
            if (footArray != null && footArray.length() > 0) {
                for (int j = 0; j < footArray.length(); j++) {

                    JSONObject item = footArray.optJSONObject(j);
                    Advertise adver = new Advertise();
                    adver.setName(item.optString("iconName"));
                    adver.setPicUrl(item.optString("iconLogo"));
                    adver.setCode(item.optString("jumpCode"));
                    adver.setId(item.optString("jumpCodeVal"));
                    // Footer items reuse fields: type holds fontcolor, link holds curIconLogo and
                    // skuNo holds curFontColor.
                    adver.setType(item.optString("fontcolor"));
                    adver.setLink(item.optString("curIconLogo"));
                    adver.setSkuNo(item.optString("curFontColor"));
                    foots.add(adver);
                }
                allMap.put(footType, foots);
            }
            List<Advertise> icons = new ArrayList<Advertise>();
            JSONArray iconArrays = resultObj.optJSONArray("iconList");
            if (iconArrays != null && iconArrays.length() > 0) {
                for (int i = 0; i < iconArrays.length(); i++) {

                    JSONObject item = iconArrays.optJSONObject(i);
                    Advertise adver = new Advertise();
                    adver.setName(item.optString("iconName"));
                    adver.setPicUrl(item.optString("iconLogo"));
                    adver.setCode(item.optString("jumpCode"));
                    adver.setId(item.optString("jumpCodeVal"));
                    adver.setLink(item.optString("url"));// url
                    adver.setType(item.optString("fontcolor"));
                    icons.add(adver);
                }
                allMap.put(middleType, icons);
            }

            List<Advertise> allAdver = new ArrayList<Advertise>();
            JSONArray adverArrays = resultObj.optJSONArray("advList");
            if (adverArrays != null && adverArrays.length() > 0) {
                for (int i = 0; i < adverArrays.length(); i++) {

                    JSONObject item = adverArrays.optJSONObject(i);
                    Advertise adver = new Advertise();
                    adver.setName(item.optString("adName"));
                    adver.setPicUrl(item.optString("adCode"));
                    adver.setLink(item.optString("adLink"));// url
                    adver.setId(item.optString("positionId"));
                    adver.setCode(item.optString("positionCode"));
                    adver.setType(item.optString("adType"));
                    // endAt and mediaType fall back to an explicit empty string when absent.
                    adver.setEndAt(item.optString("endAt", ""));
                    adver.setMediaType(item.optString("mediaType", ""));
                    allAdver.add(adver);
                }
                allMap.put(allAverType, allAdver);
            }
            List<Advertise> floorColor = new ArrayList<Advertise>();
            JSONObject floorInfo = resultObj.optJSONObject("homeF1Info");
            if (floorInfo != null) {
                Advertise adver = new Advertise();
                adver.setName(floorInfo.optString("homeF1FontColor"));// 字体颜色
                adver.setType(floorInfo.optString("homeF1BgColor"));// 整体背景色
                floorColor.add(adver);
            }
            // Unlike the other sections, key 4 is put whenever result exists. With homeF1Info
            // present it maps to a one-item list whose name is the font colour and whose type is
            // the background colour; otherwise it maps to an empty list.
            allMap.put(f1color, floorColor);
            baseList.setListMap(allMap);
        } catch (Exception e) {
            // A failure partway leaves the map unattached, since setListMap comes after all
            // sections.
            e.printStackTrace();
        } finally {
            sendSuccessMessage(baseList);
        }

    }

}
