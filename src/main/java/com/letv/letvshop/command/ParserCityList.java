/*
 * Parses the movie city-list response into a ResBean carrying a timestamp, the full city list and
 * a hot-city list. Both lists are built from entries with cityId, cityName, cityPinyin and
 * cityPinyinSimple. Status and message are read into a local MessageInfo that is used only for the
 * 200 check and is not attached to the ResBean. The ResBean is sent from finally, so a non-200
 * status, a missing result or a parse error delivers it with whichever fields were set.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.CityBean;
import com.letv.letvshop.bean.entity.ResBean;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserCityList extends EACommand {

    private CityBean cityBean;
    /**
     * Reused for both lists. Each branch assigns a fresh ArrayList before filling it, so the city
     * list already handed to the ResBean is not changed by the hot-city loop.
     */
    private ArrayList<CityBean> list;
    private ResBean resultBean;

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        resultBean = new ResBean();
        try {
            JSONObject jo = new JSONObject(strJson);
            MessageInfo msgInfo = new MessageInfo();
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            EALogger.i("http", "电影-获取城市列表返回值：" + strJson);
            if (msgInfo.getStatus() != 200) {
                return;
            }
            JSONObject result = jo.optJSONObject("result");
            if(result!=null){
                String timestamp = result.optString("timestamp");
                if(timestamp!=null){
                    resultBean.setTimestamp(timestamp);
                }
                JSONArray cityList = result.optJSONArray("cityList");
                // A missing or empty cityList skips this block, leaving setCityList uncalled.
                if (cityList!=null && cityList.length()>0){
                    list = new ArrayList<>();
                    for (int i = 0 ;i <cityList.length(); i++){
                        CityBean cityBean = new CityBean();
                        JSONObject city_index =cityList.optJSONObject(i);
                        cityBean.setCityId(city_index.optString("cityId"));
                        cityBean.setCityName(city_index.optString("cityName"));
                        cityBean.setCityPinyin(city_index.optString("cityPinyin"));
                        cityBean.setCityPinyinSimple(city_index.optString("cityPinyinSimple"));
                        list.add(cityBean);
                    }
                    resultBean.setCityList(list);
                }
                JSONArray hotHityList  = result.optJSONArray("hotCityList");
                // A missing or empty hotCityList likewise leaves setHotCityList uncalled.
                if(hotHityList!=null && hotHityList.length() > 0){
                    list = new ArrayList<>();
                    for (int i = 0; i <hotHityList.length(); i++){
                        CityBean cityBean = new CityBean();
                        JSONObject city_index = hotHityList.optJSONObject(i);
                        cityBean.setCityId(city_index.optString("cityId"));
                        cityBean.setCityName(city_index.optString("cityName"));
                        cityBean.setCityPinyin(city_index.optString("cityPinyin"));
                        cityBean.setCityPinyinSimple(city_index.optString("cityPinyinSimple"));
                        // 在集合0处添加
                        list.add(0,cityBean);
                    }
                    // Each hot city was inserted at index 0, so the list is in reverse of the
                    // response order: entries A, B, C arrive as C, B, A.
                    resultBean.setHotCityList(list);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(resultBean);
        }
    }
}
