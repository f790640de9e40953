/*
 * Parses the movie-detail reply into a BaseList whose MessageInfo holds status and message and
 * whose data is one MovieInfoBean. On status 200, result.movieDetail fills the bean's text fields.
 * Its moviePeriphery and trailerList arrays become lists of MovieProductBean and TrailerBean
 * attached to that bean. The finally block sets the data and sends the BaseList after an early
 * return or an exception inside the try.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.MovieInfoBean;
import com.letv.letvshop.bean.entity.MovieProductBean;
import com.letv.letvshop.bean.entity.TrailerBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取影片详情及衍生品信息解析
 */
public class ParserMovieDetail extends EACommand {

	/**
	 * Created fresh at the start of each run and set to null on a non-200 reply, so the receiver
	 * then gets a message with no data.
	 */
	private MovieInfoBean movieInfoBean;
	/**
	 * Each list is created only when its JSON array has at least one entry; otherwise the bean's
	 * product or trailer list is not set by this parser.
	 */
	private ArrayList<MovieProductBean> movie_productList;
	private ArrayList<TrailerBean> movie_trailerList;

	@Override
	protected void executeCommand() {
		// 获取json数据
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		// 返回类
		BaseList baseList = new BaseList();
		movieInfoBean = new MovieInfoBean();
		try {
			// 获取json
			JSONObject jo = new JSONObject(strJson);
			MessageInfo msgInfo = new MessageInfo();
			// optInt yields 0 when status is missing or not numeric, and the check below treats
			// that as a failure.
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			EALogger.i("http", "获取影片详情及衍生品信息返回值：" + strJson);
			baseList.setMsgInfo(msgInfo);
			if (msgInfo.getStatus() != 200) {
				// Nulling the field matters because the finally block writes movieInfoBean into
				// the BaseList again after this return.
				movieInfoBean = null;
				baseList.setDataInfo(movieInfoBean);
				return;
			}
			JSONObject movie_result = jo.optJSONObject("result");
			if (movie_result != null) {
				JSONObject movie_Detail = movie_result
						.optJSONObject("movieDetail");
				if (movie_Detail != null) {
					movieInfoBean.setScore(movie_Detail
							.optString("movieScore"));
					// thumbUrl is stored as mImg and middleThumbUrl as sImg.
					movieInfoBean.setmImg(movie_Detail.optString("thumbUrl"));
					movieInfoBean.setsImg(movie_Detail
							.optString("middleThumbUrl"));
					movieInfoBean.setMovieName(movie_Detail
							.optString("movieName"));
					movieInfoBean.setMovieType(movie_Detail
							.optString("movieType"));
					movieInfoBean.setMovieTime(movie_Detail
							.optString("movieTime"));
					movieInfoBean.setPlayerType(movie_Detail
							.optString("playerType"));
					movieInfoBean.setMovieCountry(movie_Detail
							.optString("country"));
					movieInfoBean.setDirector(movie_Detail
							.optString("director"));
					movieInfoBean.setReleaseDate(movie_Detail
							.optString("releaseDate"));
					movieInfoBean.setActors(movie_Detail.optString("actors"));
					movieInfoBean.setIntroduction(movie_Detail
							.optString("moviePlot"));
				}
				JSONArray productList = movie_Detail
						.optJSONArray("moviePeriphery");
				// For example, two entries in moviePeriphery give a two-element list in JSON
				// order, with productPrice kept as a string in price and supportSelfGet in
				// selfGet.
				if (productList != null && productList.length() > 0) {
					movie_productList = new ArrayList<MovieProductBean>();
					for (int i = 0; i < productList.length(); i++) {
						MovieProductBean productDetail = new MovieProductBean();
						JSONObject product_index = productList
								.optJSONObject(i);
						productDetail.setProductID(product_index
								.optString("productId"));
						productDetail.setProductName(product_index
								.optString("productName"));
						productDetail.setProductImg(product_index
								.optString("productImg"));
						productDetail.setPrice(product_index
								.optString("productPrice"));
						productDetail.setProductUrl(product_index
								.optString("productUrl"));
						productDetail.setSelfGet(product_index
								.optString("supportSelfGet"));
						movie_productList.add(productDetail);
					}
					movieInfoBean.setMovieProductList(movie_productList);
				}
				JSONArray trailerList = movie_Detail
						.optJSONArray("trailerList");
				// Trailers follow the same pattern: each object supplies id, name, image, source
				// and URL strings, and missing keys become empty strings through optString.
				if (trailerList != null && trailerList.length() > 0) {
					movie_trailerList = new ArrayList<TrailerBean>();
					for (int i = 0; i < trailerList.length(); i++) {
						TrailerBean trailerDetail = new TrailerBean();
						JSONObject trailer_index = trailerList
								.optJSONObject(i);
						trailerDetail.setTrailerId(trailer_index
								.optString("trailerId"));
						trailerDetail.setTrailerName(trailer_index
								.optString("trailerName"));
						trailerDetail.setTrailerImg(trailer_index
								.optString("trailerImg"));
						trailerDetail.setTrailerSource(trailer_index
								.optString("trailerSource"));
						trailerDetail.setTrailerUrl(trailer_index
								.optString("trailerUrl"));
						movie_trailerList.add(trailerDetail);
					}
					movieInfoBean.setMovieTrailerlist(movie_trailerList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Also runs after the early return, so a failed status delivers the MessageInfo with
			// null data. An exception mid-parse delivers whatever fields were set before it.
			baseList.setDataInfo(movieInfoBean);
			sendSuccessMessage(baseList);
		}
	}

}
