package com.letv.loginsdk.bean;

/**
 * Bean of the account server's answer, filled by its parser.
 */
public class CurrentCountryInfoBean implements LetvBaseBean {
	private String countryCode;
	private String countryID;
	private String countryImage;
	private String countrySsoUrl;
	private String countryName;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryID() {
		return countryID;
	}

	public void setCountryID(String countryID) {
		this.countryID = countryID;
	}

	public String getCountryImage() {
		return countryImage;
	}

	public void setCountryImage(String countryImage) {
		this.countryImage = countryImage;
	}

	public String getCountrySsoUrl() {
		return countrySsoUrl;
	}

	public void setCountrySsoUrl(String countrySsoUrl) {
		this.countrySsoUrl = countrySsoUrl;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
