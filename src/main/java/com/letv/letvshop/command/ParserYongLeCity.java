/*
 * Parses a city-list JSON response into a BaseList: a MessageInfo from status and message, all
 * cities as SortModelBeans in the entity list, and hot cities in the second entity list. Each city
 * gets its id, name, pinyin, hot flag and the spell list that SortLetters returns for its name;
 * only cities in the full list also get a single index letter. The BaseList is sent from the
 * finally block even if parsing fails partway.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.SortModelBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.util.SortLetters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 乐游派 获取城市列表
 *
 */
public class ParserYongLeCity extends EACommand {

    /**
     * Assigned at the start of the try, so it is set before any parsing step can throw.
     */
    private BaseList baseList;

    @SuppressWarnings("unchecked")
    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();

        try {
            baseList = new BaseList();
            JSONObject jo = new JSONObject(strJson);

            MessageInfo msgInfo = new MessageInfo();
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            baseList.setMsgInfo(msgInfo);

            // Logs the whole raw response under the "http" tag.
            EALogger.i("http", "获取城市列表和热门城市：" + strJson);

            JSONObject result = jo.optJSONObject("result");
            if (result != null) {
                JSONArray cityList = result.optJSONArray("cityList");
                // A missing or empty cityList leaves the entity list unset rather than empty.
                if (cityList != null && cityList.length() > 0) {
                    ArrayList<SortModelBean> list = new ArrayList<>();
                    for (int i = 0; i < cityList.length(); i++) {
                        SortModelBean cityBean = new SortModelBean();
                        JSONObject city_index = cityList.optJSONObject(i);
                        cityBean.setCityId(city_index.optString("cityId"));
                        cityBean.setName(city_index.optString("cityName"));
                        cityBean.setCityPinyin((city_index.optString("pinyin")));
                        cityBean.setHot(city_index.optString("hot"));
                        // The index letter is the upper-cased first pinyin character when it is
                        // A–Z and "#" otherwise. Example: pinyin "beijing" gives "B"; an empty
                        // pinyin or "1abc" gives "#".
                        if (city_index.optString("pinyin").length() > 0 && city_index.optString("pinyin").substring(0, 1).toUpperCase().matches("[A-Z]")) {
                            cityBean.setSortLetters(city_index.optString("pinyin").substring(0, 1).toUpperCase());
                        } else {
                            cityBean.setSortLetters("#");
                        }

                        cityBean.setSortLettersList(SortLetters.getInstance().getSpells(city_index.optString("cityName")));
                        list.add(cityBean);
                    }
                    baseList.setEntityList(list);
                }

                // Hot cities are built the same way but get no index letter, and they are stored
                // separately in the second entity list.
                JSONArray hotCityList = result.optJSONArray("hotCityList");
                if (hotCityList != null && hotCityList.length() > 0) {
                    ArrayList<SortModelBean> list = new ArrayList<>();
                    for (int i = 0; i < hotCityList.length(); i++) {
                        SortModelBean cityBean = new SortModelBean();
                        JSONObject city_index = hotCityList.optJSONObject(i);
                        cityBean.setCityId(city_index.optString("cityId"));
                        cityBean.setName(city_index.optString("cityName"));
                        cityBean.setCityPinyin((city_index.optString("pinyin")));
                        cityBean.setHot(city_index.optString("hot"));
                        cityBean.setSortLettersList(SortLetters.getInstance().getSpells(city_index.optString("cityName")));
                        list.add(cityBean);
                    }

                    baseList.setEntityList2(list);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(baseList);
        }

    }

}
