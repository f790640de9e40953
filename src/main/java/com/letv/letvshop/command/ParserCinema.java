/*
 * Parses a cinema response into a BaseList with status and message in MessageInfo and one
 * MovieBean per entry of result.cinemaList. Each entry's addr, aname, aid, name, cid and dis
 * values are copied into the bean. The BaseList is sent from finally whatever the outcome of
 * parsing.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.MovieBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserCinema extends EACommand{

    private MovieBean movieBean;
    /**
     * Created once with the instance rather than on each call, so every executeCommand on the same
     * instance appends to this one list and hands it out again.
     */
    private List<MovieBean> moviceList=new ArrayList<>();

    @Override
    public void executeCommand() {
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
            // optJSONObject yields null when result is absent, and getJSONArray throws when
            // cinemaList is absent. Either way the catch runs and the BaseList is sent with no
            // entity list.
            JSONArray cinemas=jo.optJSONObject("result").getJSONArray("cinemaList");
            if(isNotNull(cinemas)){
                for(int i=0;i<cinemas.length();i++){
                    movieBean=new MovieBean();
                    JSONObject jsonObject = cinemas.optJSONObject(i);
                    movieBean.setCinemaAddress(jsonObject.optString("addr"));
                    movieBean.setCinemaDistance(jsonObject.optString("aname"));
                    movieBean.setAreaId(jsonObject.optString("aid"));
                    movieBean.setCinemaName(jsonObject.optString("name"));
                    movieBean.setCinemaId(jsonObject.optString("cid"));
                    // The aname value went into the cinema-distance field above, while dis gets a
                    // km suffix here, e.g. 3.2 becomes 3.2km.
                    movieBean.setDistance(jsonObject.optString("dis") + "km");
                    moviceList.add(movieBean);
                }
            }
            baseList.setEntityList(moviceList);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            sendSuccessMessage(baseList);
        }
    }

    /**
     * 判断集合是否不为空
     */
    protected boolean isNotNull(JSONArray list) {
        boolean falg = false;
        if (list != null && list.length() > 0) {
            falg = true;
        }
        return falg;
    }
}
