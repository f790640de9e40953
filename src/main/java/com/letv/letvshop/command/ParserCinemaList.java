/*
 * Parses a cinema-list response into a BaseList of MovieBean built from result.cinemas. For each
 * entry it copies address, area, areaId, name, cinemaId, latitude, longitude and distance, storing
 * distance as returned with no unit appended. Status and message go into MessageInfo, and the
 * BaseList is sent from finally on every path through the try.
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

/**
 * 影院列表
 */
public class ParserCinemaList extends EACommand{

    private MovieBean movieBean;
	/**
	 * Built when the instance is created, so repeated calls on one instance keep adding to the
	 * same list.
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
			// A missing result or cinemas key throws here, through a null dereference or a
			// JSONException. The BaseList then goes out with its MessageInfo and no entity list.
			JSONArray cinemas=jo.optJSONObject("result").getJSONArray("cinemas");
			if(isNotNull(cinemas)){
				for(int i=0;i<cinemas.length();i++){
					movieBean=new MovieBean();
					JSONObject jsonObject = cinemas.optJSONObject(i);
					movieBean.setCinemaAddress(jsonObject.optString("address"));
					movieBean.setCinemaDistance(jsonObject.optString("area"));
					movieBean.setAreaId(jsonObject.optString("areaId"));
					movieBean.setCinemaName(jsonObject.optString("name"));
					movieBean.setCinemaId(jsonObject.optString("cinemaId"));
					movieBean.setLatitude(jsonObject.optString("latitude"));
					movieBean.setLongitude(jsonObject.optString("longitude"));
					movieBean.setDistance(jsonObject.optString("distance"));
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
