package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.ArrayList;

public class MovieInfoBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String actors;
	private String director;
	private String introduction;
	private String movieCountry;
	private String movieId;
	private String movieName;
	private ArrayList<MovieProductBean> movieProductList;
	private String movieTime;
	private ArrayList<TrailerBean> movieTrailerlist;
	private String movieType;
	private String playerType;
	private String releaseDate;
	private String saleType;
	private String score;
	private String bImg;
	private String mImg;
	private String sImg;

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getMovieCountry() {
		return movieCountry;
	}

	public void setMovieCountry(String movieCountry) {
		this.movieCountry = movieCountry;
	}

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

	public ArrayList<MovieProductBean> getMovieProductList() {
		return movieProductList;
	}

	public void setMovieProductList(ArrayList<MovieProductBean> movieProductList) {
		this.movieProductList = movieProductList;
	}

	public String getMovieTime() {
		return movieTime;
	}

	public void setMovieTime(String movieTime) {
		this.movieTime = movieTime;
	}

	public ArrayList<TrailerBean> getMovieTrailerlist() {
		return movieTrailerlist;
	}

	public void setMovieTrailerlist(ArrayList<TrailerBean> movieTrailerlist) {
		this.movieTrailerlist = movieTrailerlist;
	}

	public String getMovieType() {
		return movieType;
	}

	public void setMovieType(String movieType) {
		this.movieType = movieType;
	}

	public String getPlayerType() {
		return playerType;
	}

	public void setPlayerType(String playerType) {
		this.playerType = playerType;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getSaleType() {
		return saleType;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setbImg(String bImg) {
		this.bImg = bImg;
	}

	public String getmImg() {
		return mImg;
	}

	public void setmImg(String mImg) {
		this.mImg = mImg;
	}

	public String getsImg() {
		return sImg;
	}

	public void setsImg(String sImg) {
		this.sImg = sImg;
	}
}
