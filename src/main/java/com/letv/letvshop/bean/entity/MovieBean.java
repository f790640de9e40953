/*
 * Holds one cinema entry as text fields: ids, name, address, pinyin and sort letters, coordinates,
 * ticket price, two distances and per-format support flags, plus a public itemType number. No
 * value is parsed or checked, so callers convert coordinates and price themselves.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class MovieBean extends EABaseEntity {
	/**
	 * Pins the Java serialization version id so it does not change when the class is edited.
	 */
	private static final long serialVersionUID = -3371152480515757229L;
	private String areaId;
	private String cinemaAddress;
	/**
	 * cinemaDistance and distance are two separate fields with their own accessors; setting one
	 * leaves the other as it was.
	 */
	private String cinemaDistance;
	private String cinemaId;
	private String cinemaName;
	private String ticketPrice;
	private String latitude;
	private String longitude;
	/**
	 * Format flags are Strings, not booleans; this class attaches no meaning to their text.
	 */
	private String support2D;
	private String support3D;
	private String support4K;
	private String supportIMAX;
	private String cinemaPinyin;
	private String sortLetters;
	private String distance;
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getCinemaAddress() {
		return cinemaAddress;
	}
	public void setCinemaAddress(String cinemaAddress) {
		this.cinemaAddress = cinemaAddress;
	}
	public String getCinemaDistance() {
		return cinemaDistance;
	}
	public void setCinemaDistance(String cinemaDistance) {
		this.cinemaDistance = cinemaDistance;
	}
	public String getCinemaId() {
		return cinemaId;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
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
	public String getSupport2D() {
		return support2D;
	}
	/**
	 * The parameter differs from the field only in letter case, so the plain assignment still
	 * targets the field.
	 */
	public void setSupport2D(String support2d) {
		support2D = support2d;
	}
	public String getSupport3D() {
		return support3D;
	}
	public void setSupport3D(String support3d) {
		support3D = support3d;
	}
	public String getSupport4K() {
		return support4K;
	}
	public void setSupport4K(String support4k) {
		support4K = support4k;
	}
	public String getSupportIMAX() {
		return supportIMAX;
	}
	public void setSupportIMAX(String supportIMAX) {
		this.supportIMAX = supportIMAX;
	}
	public String getTicketPrice() {
		return ticketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
	public String getCinemaPinyin() {
		return cinemaPinyin;
	}
	public void setCinemaPinyin(String cinemaPinyin) {
		this.cinemaPinyin = cinemaPinyin;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	/**
	 * Public and mutable, unlike the private fields above, and starts at 1 for every new instance;
	 * code may read or change it directly without an accessor.
	 */
	public int itemType = 1;
	
	
}
