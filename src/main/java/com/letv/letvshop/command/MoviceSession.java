/*
 * Parses a movie-session response into a MoviceSessionTitle holding the status, the message, the
 * list of screening dates and the list of screenings. Each list is built only when isNotNull finds
 * a non-empty array. The title object is sent through sendSuccessMessage from the finally block on
 * every path, so a non-200 status or a malformed element still delivers whatever was filled in up
 * to that point.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.MoviceSessionTitle;
import com.letv.letvshop.entity.ScreeningDateItem;
import com.letv.letvshop.entity.ScreeningItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoviceSession extends EACommand {

	/**
	 * New for each run and sent even if parsing stopped early.
	 */
	private MoviceSessionTitle moviceSessionTitle;
	private ArrayList<ScreeningDateItem> screeningDateItems;
	private ArrayList<ScreeningItem> screeningItems;

	@Override
	public void executeCommand() {
		EARequest request = this.getRequest();
		String strJson = (String) request.getData();
		moviceSessionTitle = new MoviceSessionTitle();
		try {
			JSONObject jo = new JSONObject(strJson);
			moviceSessionTitle.setStatus(jo.optInt("status"));
			moviceSessionTitle.setMessage(jo.optString("message"));
			if(moviceSessionTitle.getStatus() != 200){
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if(result != null){
				JSONArray screeningDateList = result.optJSONArray("screeningDateList");
				// An absent or empty screeningDateList leaves the date list on the title unset,
				// and parsing moves on to screeningList.
				if (isNotNull(screeningDateList)) {
					screeningDateItems = new ArrayList<ScreeningDateItem>();
					for (int i = 0; i < screeningDateList.length(); i++) {
						ScreeningDateItem screeningDateItem = new ScreeningDateItem();
						// getJSONObject throws if an element is not an object, which ends the
						// whole parse; dates read so far are not attached, because
						// setScreeningDateItems comes after the loop.
						JSONObject pObject = screeningDateList.getJSONObject(i);
						screeningDateItem.setDateDesc(pObject.optString("dateDesc"));
						screeningDateItem.setPlayDate(pObject.optString("playDate"));
						screeningDateItem.setIsSelected(pObject.optString("isSelected"));
						screeningDateItems.add(screeningDateItem);
					}
					moviceSessionTitle.setScreeningDateItems(screeningDateItems);
				}
				JSONArray screeningList = result.optJSONArray("screeningList");
				if(isNotNull(screeningList)){
					screeningItems = new ArrayList<ScreeningItem>();
					for(int i = 0; i < screeningList.length(); i++){
						ScreeningItem screeningItem = new ScreeningItem();
						JSONObject pObject = screeningList.getJSONObject(i);
						screeningItem.setSeqId(pObject.optString("seqId"));
						screeningItem.setMovieStartTime(pObject.optString("movieStartTime"));
						screeningItem.setMovieEndTime(pObject.optString("movieEndTime"));
						screeningItem.setMovieHall(pObject.optString("movieHall"));
						screeningItem.setMovieLanguage(pObject.optString("movieLanguage"));
						screeningItem.setMovieType(pObject.optString("movieType"));
						screeningItem.setOriginTicketPrice(pObject.optString("originTicketPrice"));
						// The three prices (originTicketPrice, ticketPrice and ticketLetvPrice)
						// are kept as separate strings, with no numeric conversion here.
						screeningItem.setTicketPrice(pObject.optString("ticketPrice"));
						screeningItem.setMovieDate(pObject.optString("movieDate"));
						screeningItem.setTicketLetvPrice(pObject.optString("ticketLetvPrice"));
						screeningItem.setIsSoldout(pObject.optString("isSoldout"));
						// maxBuyNum is stored as a string, so any numeric limit check happens
						// wherever the item is read.
						screeningItem.setMaxBuyNum(pObject.optString("maxBuyNum"));
						
						screeningItems.add(screeningItem);
					}
					
					moviceSessionTitle.setScreeningItems(screeningItems);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			this.sendSuccessMessage(moviceSessionTitle);
		}
	}
     /**
      * 判断JSONArray是否为空
      * @param list json数据list
      * @return
      */
     protected boolean isNotNull(JSONArray list) {
		// Null gives false, an array of length 0 gives false, and any length of 1 or more gives
		// true.
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}
}
