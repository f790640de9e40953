/*
 * Turns a city-list response into a BaseList of SortModelBean entries, each with an id, a name, a
 * pinyin and a one-character sort letter taken from the simple pinyin. The status and message go
 * into the BaseList first. The BaseList is sent from the finally block even after a non-200 return
 * or an exception.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.SortModelBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeparCityList extends EACommand{
    /**
     * Replaced at the start of each run, before the JSON is parsed, so the object sent never comes
     * from an earlier run.
     */
    private BaseList baseList;
    private ArrayList<SortModelBean> list;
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

            EALogger.i("http", "lepar-获取城市列表返回值：" + strJson);

            if (msgInfo.getStatus() != 200) {
                return;
            }

            JSONObject result = jo.optJSONObject("result");
            if (result != null) {
                JSONArray cityList = result.optJSONArray("cityList");
                if(cityList != null && cityList.length() > 0){
                    // A new list is made for a run only when cityList has entries; otherwise
                    // setEntityList is not called.
                    list = new ArrayList<>();
                    for (int i = 0; i < cityList.length(); i++) {
                        SortModelBean cityBean = new SortModelBean();
                        JSONObject city_index = cityList.optJSONObject(i);
                        cityBean.setCityId(city_index.optString("cityId"));
                        cityBean.setName(city_index.optString("cityName"));
                        cityBean.setCityPinyin(city_index.optString("cityPinyin"));
                        // The first character of cityPinyinSimple is upper-cased: "bj" gives "B"
                        // and is kept, while a value starting with a digit, such as "3x", fails
                        // [A-Z] and goes into the "#" bucket.
                        if(city_index.optString("cityPinyinSimple").substring(0, 1).toUpperCase().matches("[A-Z]")){
                            cityBean.setSortLetters(city_index.optString("cityPinyinSimple").substring(0, 1).toUpperCase());
                        }else{
                            cityBean.setSortLetters("#");
                        }
                        list.add(cityBean);
                    }
                    baseList.setEntityList(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.sendSuccessMessage(baseList);
        }
    }
}
