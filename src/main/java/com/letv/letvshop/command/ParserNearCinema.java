/*
 * Parses the nearby-cinema JSON answer into a NearbyCinema holding the message info, a cinema
 * list, play dates and districts. Status and message are stored first, and any status other than
 * 200 stops parsing. In every case, including exceptions, the finally block sends the
 * NearbyCinema. The three arrays under "result" are read independently, so a missing one only
 * leaves its own list out.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.District;
import com.letv.letvshop.bean.entity.MovieBean;
import com.letv.letvshop.bean.entity.NearbyCinema;
import com.letv.letvshop.bean.entity.PlayDate;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.util.ContoEn;
import com.letv.letvshop.util.SortLetters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserNearCinema extends EACommand{
    /**
     * Rebuilt at the start of each run; the three list fields below are recreated only when their
     * JSON array is present, otherwise they keep the value they already hold, null on a fresh
     * command, and that value is what is set on the holder.
     */
    private NearbyCinema nearbyCinema;
    private ArrayList<PlayDate> playDate;
    private ArrayList<District> district;
    private ArrayList<MovieBean> movieList;

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        try {
            nearbyCinema = new NearbyCinema();
            JSONObject jo = new JSONObject(strJson);
            MessageInfo msgInfo = new MessageInfo();
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            EALogger.i("http","获取附近影院列表信息返回值："+strJson);
            nearbyCinema.setInfo(msgInfo);
            // Returning here still runs finally, so the caller gets a NearbyCinema whose only
            // content is the message info.
            if (msgInfo.getStatus() != 200) {
                return;
            }
            JSONObject result = jo.optJSONObject("result");
            if(result!=null){
                JSONArray cinemaList = result.optJSONArray("cinemaList");
                JSONArray playDateList = result.optJSONArray("playDateList");
                JSONArray districtList = result.optJSONArray("districtList");
                if(cinemaList!=null){
                    movieList = new ArrayList<>();
                    for(int i=0;i<cinemaList.length();i++){
                        MovieBean movieBean = new MovieBean();
                        JSONObject cinemaData = cinemaList.optJSONObject(i);
                        movieBean.setCinemaAddress(cinemaData.optString("cinemaAddress"));
                        movieBean.setCinemaDistance(cinemaData.optString("cinemaDistance"));
                        movieBean.setCinemaId(cinemaData.optString("cinemaId"));
                        movieBean.setCinemaName(cinemaData.optString("cinemaName"));
                        movieBean.setLatitude(cinemaData.optString("latitude"));
                        movieBean.setLongitude(cinemaData.optString("longitude"));
                        movieBean.setSupport2D(cinemaData.optString("support2D"));
                        movieBean.setSupport3D(cinemaData.optString("support3D"));
                        movieBean.setSupport4K(cinemaData.optString("support4K"));
                        movieBean.setSupportIMAX(cinemaData.optString("supportIMAX"));
                        movieBean.setTicketPrice(cinemaData.optString("ticketPrice"));
                        //汉字转拼音和字母检索用
                        movieBean.setCinemaPinyin(ContoEn.getFullSpell(cinemaData.optString("cinemaName")));
                        // Both the pinyin above and these sort letters come from the same cinema
                        // name, so a change to how the name is read must update both.
                        movieBean.setSortLetters(SortLetters.getInstance().getSpells(cinemaData.optString("cinemaName")));
                        movieList.add(movieBean);
                    }
                }
                if(playDateList!=null){
                    playDate = new ArrayList<>();
                    for(int i=0;i<playDateList.length();i++){
                        PlayDate date = new PlayDate();
                        JSONObject dateData = playDateList.optJSONObject(i);
                        date.setDateName(dateData.optString("dateName"));
                        date.setPlayDate(dateData.optString("playDate"));
                        // Every date starts with state false; the JSON carries no state for it.
                        date.setState(false);
                        playDate.add(date);
                    }
                }
                if(districtList!=null){
                    district = new ArrayList<>();
                    for(int i=0;i<districtList.length();i++){
                        District districts = new District();
                        JSONObject districtData = districtList.optJSONObject(i);
                        districts.setDistrictId(districtData.optString("districtId"));
                        districts.setDistrictName(districtData.optString("districtName"));
                        // Districts likewise always start with state false.
                        districts.setState(false);
                        district.add(districts);
                    }
                }
                // These setters run only when "result" exists and every loop above finished;
                // without "result" the holder keeps its own defaults for the three lists.
                nearbyCinema.setMovielist(movieList);
                nearbyCinema.setPlayDates(playDate);
                nearbyCinema.setDistricts(district);
            }

        } catch (Exception e) {
            // A malformed body or a null array element lands here; since the setters come after
            // all loops, a failure inside any loop means the holder is sent with no lists at all.
            e.printStackTrace();
        } finally {
            sendSuccessMessage(nearbyCinema);
        }
    }
}
