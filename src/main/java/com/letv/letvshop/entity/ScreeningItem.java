/*
 * Holds one showing as twelve string fields: an id, start and end times, hall, language, type,
 * date, three prices, a sold-out flag and a purchase cap. No value is parsed or checked here, so
 * each field keeps exactly what was set and stays null until then.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class ScreeningItem  extends EABaseEntity{

	private String seqId;
	private String movieStartTime;
	private String movieEndTime;
	private String movieHall;
	private String movieLanguage;
	private String movieType;
	/**
	 * The three price fields are all strings, so any comparison or arithmetic between them needs
	 * the caller to parse them first.
	 */
	private String originTicketPrice;
	private String ticketPrice;
	private String movieDate;
	private String ticketLetvPrice; 
	/**
	 * The sold-out flag and the purchase cap are Strings too, so a caller must parse maxBuyNum
	 * before using it as a limit and must handle null or non-numeric text.
	 */
	private String isSoldout;
	private String maxBuyNum;
	public String getSeqId() {
		return seqId;
	}
	public void setSeqId(String seqId) {
		this.seqId = seqId;
	}
	public String getMovieStartTime() {
		return movieStartTime;
	}
	public void setMovieStartTime(String movieStartTime) {
		this.movieStartTime = movieStartTime;
	}
	public String getMovieEndTime() {
		return movieEndTime;
	}
	public void setMovieEndTime(String movieEndTime) {
		this.movieEndTime = movieEndTime;
	}
	public String getMovieHall() {
		return movieHall;
	}
	public void setMovieHall(String movieHall) {
		this.movieHall = movieHall;
	}
	public String getMovieLanguage() {
		return movieLanguage;
	}
	public void setMovieLanguage(String movieLanguage) {
		this.movieLanguage = movieLanguage;
	}
	public String getMovieType() {
		return movieType;
	}
	public void setMovieType(String movieType) {
		this.movieType = movieType;
	}
	public String getOriginTicketPrice() {
		return originTicketPrice;
	}
	public void setOriginTicketPrice(String originTicketPrice) {
		this.originTicketPrice = originTicketPrice;
	}
	public String getTicketPrice() {
		return ticketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
	public String getMovieDate() {
		return movieDate;
	}
	public void setMovieDate(String movieDate) {
		this.movieDate = movieDate;
	}
	public String getTicketLetvPrice() {
		return ticketLetvPrice;
	}
	public void setTicketLetvPrice(String ticketLetvPrice) {
		this.ticketLetvPrice = ticketLetvPrice;
	}
	public String getIsSoldout() {
		return isSoldout;
	}
	public void setIsSoldout(String isSoldout) {
		this.isSoldout = isSoldout;
	}
	public String getMaxBuyNum() {
		return maxBuyNum;
	}
	public void setMaxBuyNum(String maxBuyNum) {
		this.maxBuyNum = maxBuyNum;
	}
	
	
}
