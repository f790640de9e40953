/*
 * Lazily created holder for one city name; every caller of getInstance gets the same instance, and
 * so sees the same stored value.
 */
package com.letv.letvshop.message;

public class LetvShopMessage {
	private static LetvShopMessage message = null;
	private String cityName;
	public static LetvShopMessage getInstance() {
		if (message == null) {
			message = new LetvShopMessage();
		}
		return message;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
