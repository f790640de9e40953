/*
 * Turns a cinema-detail JSON response from the request data into one CinemaDetails object. It
 * holds the status and message, the cinema's own fields from result.cinemaInfo, and, for each
 * entry of result.movieList, a MoviceImgInfo with its own list of MovieProductBean periphery
 * products. Whatever was filled in before a non-200 status or an exception is still delivered,
 * because sendSuccessMessage sits in the finally block and runs even after the early return.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.MovieProductBean;
import com.letv.letvshop.entity.CinemaDetails;
import com.letv.letvshop.entity.MoviceImgInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CinemaDetailsItem extends EACommand {

	/**
	 * Rebuilt on every executeCommand call and handed to sendSuccessMessage whether or not parsing
	 * finished.
	 */
	private CinemaDetails cinemaDetails;
	private ArrayList<MoviceImgInfo> moviceList;
	/**
	 * Reassigned once per movie, so after a run it refers only to the last movie's products; each
	 * movie keeps its own list through setMovieProductBeans.
	 */
	private ArrayList<MovieProductBean> nearList;

	@Override
	protected void executeCommand() {
		EARequest request = this.getRequest();
		String strJson = (String) request.getData();
		cinemaDetails = new CinemaDetails();
		try {
			JSONObject jo = new JSONObject(strJson);
			// status
			cinemaDetails.setStatus(jo.optInt("status"));
			// message
			cinemaDetails.setMessage(jo.optString("message"));
			JSONObject result = jo.optJSONObject("result");
			// Status and message are set before this check, so a non-200 reply yields a
			// CinemaDetails carrying only those two values.
			if(cinemaDetails.getStatus() != 200){
				return;
			}
			JSONObject cinemaInfo =result.optJSONObject("cinemaInfo");
			if(cinemaInfo != null){			
				cinemaDetails.setBusInfo(cinemaInfo.optString("busInfo"));
				cinemaDetails.setBusinessTime(cinemaInfo.optString("businessTime"));
				cinemaDetails.setCinemaAddress(cinemaInfo.optString("cinemaAddress"));
				cinemaDetails.setCinemaScore(cinemaInfo.optString("cinemaScore"));
				cinemaDetails.setCinemaDistance(cinemaInfo.optString("cinemaDistance"));
				cinemaDetails.setCinemaName(cinemaInfo.optString("cinemaName"));
				cinemaDetails.setCinemaTelephone(cinemaInfo.optString("cinemaTelephone"));
				cinemaDetails.setLatitude(cinemaInfo.optString("latitude"));
				cinemaDetails.setLongitude(cinemaInfo.optString("longitude"));
				cinemaDetails.setSubwayInfo(cinemaInfo.optString("subwayInfo"));
			}
			JSONArray movieoptList  = result.optJSONArray("movieList");
			// moviceList is created only when movieList has entries, so with an empty array
			// setMoviceImgInfos is never called and the movie list on CinemaDetails stays unset.
			if(movieoptList.length() > 0){
				moviceList = new ArrayList<MoviceImgInfo>();
				for(int i = 0; i < movieoptList.length(); i++){
					MoviceImgInfo moviceImgInfo = new MoviceImgInfo();
					JSONObject movieObject = movieoptList.optJSONObject(i);
					moviceImgInfo.setMovieId(movieObject.optString("movieId"));
					// The image is read from the thumbUrl key, not from a key named after the
					// setter.
					moviceImgInfo.setMovieImg(movieObject.optString("thumbUrl"));
					moviceImgInfo.setMovieName(movieObject.optString("movieName"));
					moviceList.add(moviceImgInfo);
					// moviePeriphery may be absent; such a movie gets an empty periphery list
					// and parsing continues with the later movies.
					JSONArray moviePeriphery = movieObject.optJSONArray("moviePeriphery");
					// A fresh list for every movie keeps the products of different movies apart.
					nearList = new ArrayList<MovieProductBean>();
					for(int j = 0; moviePeriphery != null && j < moviePeriphery.length(); j++){
						MovieProductBean movieProductBean = new MovieProductBean();
						JSONObject peripheryObject = moviePeriphery.optJSONObject(j);
						movieProductBean.setProductID(peripheryObject.optString("productId"));
						movieProductBean.setProductImg(peripheryObject.optString("productImg"));
						movieProductBean.setProductName(peripheryObject.optString("productName"));
						movieProductBean.setPrice(peripheryObject.optString("productPrice"));
						movieProductBean.setProductUrl(peripheryObject.optString("productUrl"));
						nearList.add(movieProductBean);
						
					}
					moviceImgInfo.setMovieProductBeans(nearList);
				}
				cinemaDetails.setMoviceImgInfos(moviceList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			this.sendSuccessMessage(cinemaDetails);
		}
	}

}
