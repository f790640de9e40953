package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.ArrayList;

public class CinemaDetails extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String busInfo;
	private String businessTime;
	private String cinemaAddress;
	private String cinemaDistance;
	private String cinemaName;
	private String cinemaScore;
	private String cinemaTelephone;
	private String latitude;
	private String longitude;
	private String message;
	private ArrayList<MoviceImgInfo> moviceImgInfos;
	private int status;
	private String subwayInfo;

	public String getBusInfo() {
		return busInfo;
	}

	public void setBusInfo(String busInfo) {
		this.busInfo = busInfo;
	}

	public String getBusinessTime() {
		return businessTime;
	}

	public void setBusinessTime(String businessTime) {
		this.businessTime = businessTime;
	}

	public String getCinemaAddress() {
		return cinemaAddress;
	}

	public void setCinemaAddress(String cinemaAddress) {
		this.cinemaAddress = cinemaAddress;
	}

	public void setCinemaDistance(String cinemaDistance) {
		this.cinemaDistance = cinemaDistance;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public void setCinemaScore(String cinemaScore) {
		this.cinemaScore = cinemaScore;
	}

	public String getCinemaTelephone() {
		return cinemaTelephone;
	}

	public void setCinemaTelephone(String cinemaTelephone) {
		this.cinemaTelephone = cinemaTelephone;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<MoviceImgInfo> getMoviceImgInfos() {
		return moviceImgInfos;
	}

	public void setMoviceImgInfos(ArrayList<MoviceImgInfo> moviceImgInfos) {
		this.moviceImgInfos = moviceImgInfos;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSubwayInfo() {
		return subwayInfo;
	}

	public void setSubwayInfo(String subwayInfo) {
		this.subwayInfo = subwayInfo;
	}
}
