/*
 * Groups a cinema list, a district list, a play-date list and a MessageInfo into one Serializable
 * object; every field starts null, changes only through its setter, and getters return the stored
 * lists themselves.
 */
package com.letv.letvshop.bean.entity;

import com.letv.letvshop.entity.MessageInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class NearbyCinema implements Serializable {
	private ArrayList<MovieBean> movielist;
	private ArrayList<District> districts;
	private ArrayList<PlayDate> playDates;
	/**
	 * info is kept alongside the lists; nothing here links its contents to them.
	 */
	private MessageInfo info;

	public ArrayList<MovieBean> getMovielist() {
		return movielist;
	}

	public void setMovielist(ArrayList<MovieBean> movielist) {
		this.movielist = movielist;
	}

	public ArrayList<District> getDistricts() {
		return districts;
	}

	public void setDistricts(ArrayList<District> districts) {
		this.districts = districts;
	}

	public ArrayList<PlayDate> getPlayDates() {
		return playDates;
	}

	public void setPlayDates(ArrayList<PlayDate> playDates) {
		this.playDates = playDates;
	}

	public MessageInfo getInfo() {
		return info;
	}

	public void setInfo(MessageInfo info) {
		this.info = info;
	}

}
