/*
 * Parses the JSON reply for upcoming movies into a BaseList carrying a MessageInfo, an
 * advertisement list and a movie list. After checking for status 200, executeCommand reads advList
 * and upcomingMovieList from the result object. It fills advs itself and hands the movie array to
 * parserMovieList, which appends to movieInfos. The finally block sends the BaseList on every
 * path, including failures, with whatever was attached by then.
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

public class ParserUpcomingMovieList extends EACommand {
    /**
     * Both lists are created with the instance and are only appended to. They are fields so that
     * parserMovieList can add to movieInfos without returning anything.
     */
    private ArrayList<MovieInfoBean> movieInfos = new ArrayList<MovieInfoBean>();
    private ArrayList<Advertise> advs = new ArrayList<Advertise>();

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        BaseList baseList = new BaseList();
        MessageInfo msgInfo = new MessageInfo();
        try {
            JSONObject jo = new JSONObject(strJson);
            msgInfo.setStatus(jo.optInt("status"));
            String msg = jo.optString("message");
            msgInfo.setMessage(msg);
            baseList.setMsgInfo(msgInfo);
            if (msgInfo.getStatus() != 200) {
                return;
            }
            // If result is absent, optJSONObject returns null and the next line throws. The catch
            // swallows it, and the finally block sends the BaseList with only msgInfo set.
            JSONObject result = jo.optJSONObject("result");
            JSONArray advJsonArray = result.optJSONArray("advList");
            JSONArray upcomingMovieJsonArray = result.optJSONArray("upcomingMovieList");

            if (isNotNull(advJsonArray)) {
                for (int i = 0; i < advJsonArray.length(); i++) {
                    Advertise homeInfo = new Advertise();
                    JSONObject homeinfo_index = advJsonArray.optJSONObject(i);
                    // The ad image address is taken from adCode and stored as the picture URL.
                    // optString yields an empty string for a missing key rather than throwing.
                    homeInfo.setPicUrl(homeinfo_index.optString("adCode"));
                    homeInfo.setLink(homeinfo_index.optString("adLink"));
                    homeInfo.setType(homeinfo_index.optString("adType"));
                    advs.add(homeInfo);
                }
            }
            // 设置图片广告
            baseList.setEntityList(advs);

            parserMovieList(upcomingMovieJsonArray, true);

            baseList.setEntityList2(movieInfos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(baseList);
        }
    }

    /**
     * Maps each array element to a MovieInfoBean and appends it to movieInfos. thumbUrl,
     * middleThumbUrl and bigThumbUrl go to the small, middle and large image setters. A null or
     * empty array adds nothing.
     */
    private void parserMovieList(JSONArray movielistJsonArray, boolean isUpcomingMovie) {
        if (isNotNull(movielistJsonArray)) {
            for (int i = 0; i < movielistJsonArray.length(); i++) {
                MovieInfoBean movieInfoBean = new MovieInfoBean();
                JSONObject movieinfo_index = movielistJsonArray.optJSONObject(i);
                movieInfoBean.setMovieId(movieinfo_index.optString("movieId"));
                movieInfoBean.setMovieName(movieinfo_index.optString("movieName"));
                movieInfoBean.setsImg(movieinfo_index.optString("thumbUrl"));
                movieInfoBean.setmImg(movieinfo_index.optString("middleThumbUrl"));
                movieInfoBean.setbImg(movieinfo_index.optString("bigThumbUrl"));
                movieInfoBean.setScore(movieinfo_index.optString("movieScore"));
                movieInfoBean.setPlayerType(movieinfo_index.optString("playerType"));
                movieInfoBean.setSaleType(movieinfo_index.optString("saleType"));
                movieInfoBean.setDirector(movieinfo_index.optString("director"));
                movieInfoBean.setActors(movieinfo_index.optString("actors"));
                movieInfoBean.setReleaseDate(movieinfo_index.optString("releaseDate"));

                movieInfos.add(movieInfoBean);
            }
        }
    }

    /**
     * This is true only for a non-null array with at least one element.
     */
    protected boolean isNotNull(JSONArray list) {
        boolean falg = false;
        if (list != null && list.length() > 0) {
            falg = true;
        }
        return falg;
    }
}
