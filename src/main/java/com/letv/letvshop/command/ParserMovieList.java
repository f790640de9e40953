/*
 * Parses the movie home reply into a BaseList. Its MessageInfo carries status and message,
 * entityList holds banner Advertise items from result.advList, and entityList2 holds MovieInfoBean
 * items from result.hotMovieList. Both lists are instance fields that the parse steps append to,
 * and executeCommand sends the BaseList from its finally block after an early return or an
 * exception inside the try.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.MovieInfoBean;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserMovieList extends EACommand {

	private ArrayList<MovieInfoBean> movieInfos = new ArrayList<MovieInfoBean>();

	private ArrayList<Advertise> advs = new ArrayList<Advertise>();

	@Override
	protected void executeCommand() {

		// 获取json数据
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		// 返回类
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			// 获取json
			JSONObject jo = new JSONObject(strJson);

			msgInfo.setStatus(jo.optInt("status"));
			String msg = jo.optString("message");
			msgInfo.setMessage(msg);
			baseList.setMsgInfo(msgInfo);
			// On any status but 200 the BaseList is sent with only the MessageInfo, and neither
			// entity list is set.
			if (msgInfo.getStatus() != 200) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			JSONArray advJsonArray = result.optJSONArray("advList");
			JSONArray hotMovieList = result.optJSONArray("hotMovieList");
			// 解析banner的数据
			if (isNotNull(advJsonArray)) {
				// Each banner maps adCode to picUrl, adLink to link and adType to type.
				for (int i = 0; i < advJsonArray.length(); i++) {

					Advertise homeInfo = new Advertise();
					JSONObject homeinfo_index = advJsonArray.optJSONObject(i);
					homeInfo.setPicUrl(homeinfo_index.optString("adCode"));
					homeInfo.setLink(homeinfo_index.optString("adLink"));
					homeInfo.setType(homeinfo_index.optString("adType"));
					advs.add(homeInfo);
				}
			}
			// Set even when advList is absent or empty, so the receiver gets an empty list rather
			// than none.
			baseList.setEntityList(advs);
			// 解析正在热映的数据
			parserMovieList(hotMovieList, false);
			baseList.setEntityList2(movieInfos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}

	/**
	 * 公共解析电影列表数据
	 * 
	 * @param movielistJsonArray
	 * @param isUpcomingMovie
	 */
	private void parserMovieList(JSONArray movielistJsonArray,
			boolean isUpcomingMovie) {

		// Does nothing for a null or empty array. Otherwise it appends one bean per entry to
		// movieInfos in JSON order, mapping thumbUrl to sImg, middleThumbUrl to mImg and
		// bigThumbUrl to bImg.
		if (isNotNull(movielistJsonArray)) {

			for (int i = 0; i < movielistJsonArray.length(); i++) {
				MovieInfoBean movieInfoBean = new MovieInfoBean();
				JSONObject movieinfo_index = movielistJsonArray
						.optJSONObject(i);
				movieInfoBean.setMovieId(movieinfo_index.optString("movieId"));
				movieInfoBean.setMovieName(movieinfo_index
						.optString("movieName"));
				movieInfoBean.setsImg(movieinfo_index.optString("thumbUrl"));
				movieInfoBean.setmImg(movieinfo_index
						.optString("middleThumbUrl"));
				movieInfoBean.setbImg(movieinfo_index
						.optString("bigThumbUrl"));
				movieInfoBean.setScore(movieinfo_index.optString("movieScore"));
				
				movieInfoBean.setPlayerType(movieinfo_index
						.optString("playerType"));
				movieInfoBean.setSaleType(movieinfo_index.optString("saleType"));
				movieInfoBean
						.setDirector(movieinfo_index.optString("director"));
				movieInfoBean.setActors(movieinfo_index.optString("actors"));
				movieInfoBean.setReleaseDate(movieinfo_index
						.optString("releaseDate"));
				movieInfos.add(movieInfoBean);
			}
		}

	}
	/**
	 * Returns true only for a non-null array with at least one element; for example, an empty []
	 * gives false.
	 */
	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}
}
