package com.letv.loginsdk.bean;

/**
 * Cell and location data sent with a login.
 */
public class GSMInfo implements LetvBaseBean {
	public int cid;
	public int lac;
	public double latitude;
	public double longitude;
}
