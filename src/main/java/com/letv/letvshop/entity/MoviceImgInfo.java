/*
 * Describes one movie with id, name, image and score strings, four format-support flags and a list
 * of MovieProductBean entries. All values are stored and returned as given; the support flags are
 * Strings, and nothing here turns them into booleans.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import com.letv.letvshop.bean.entity.MovieProductBean;

import java.util.ArrayList;

public class MoviceImgInfo extends EABaseEntity {
	private String movieId;
	private String movieName;
	private String movieImg;
	private String movieScore;
	private String support2D;//是否支持2D
	private String support3D;//是否支持3D
	private String supportIMAX;//是否支持IMAX
	private String support4K;//是否支持4K
	
	/**
	 * Initialised to an empty ArrayList, so getMovieProductBeans is non-null until the setter
	 * passes null; the setter keeps the caller's list, not a copy.
	 */
	private ArrayList<MovieProductBean> movieProductBeans = new ArrayList<MovieProductBean>();

	/**
	 * A fixed explicit value; keeping it unchanged keeps the serialized form identified the same
	 * way if this type is serialized.
	 */
	private static final long serialVersionUID = -4141404162059812289L;

	public String getMovieId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getMovieImg() {
		return movieImg;
	}

	public void setMovieImg(String movieImg) {
		this.movieImg = movieImg;
	}

	public String getMovieScore() {
		return movieScore;
	}

	public void setMovieScore(String movieScore) {
		this.movieScore = movieScore;
	}


	public String getSupport2D() {
		return support2D;
	}

	public void setSupport2D(String support2d) {
		support2D = support2d;
	}

	public String getSupport3D() {
		return support3D;
	}

	public void setSupport3D(String support3d) {
		support3D = support3d;
	}

	public String getSupportIMAX() {
		return supportIMAX;
	}

	public void setSupportIMAX(String supportIMAX) {
		this.supportIMAX = supportIMAX;
	}

	public String getSupport4K() {
		return support4K;
	}

	public void setSupport4K(String support4k) {
		support4K = support4k;
	}

	public ArrayList<MovieProductBean> getMovieProductBeans() {
		return movieProductBeans;
	}

	public void setMovieProductBeans(
			ArrayList<MovieProductBean> movieProductBeans) {
		this.movieProductBeans = movieProductBeans;
	}
	
	
}
