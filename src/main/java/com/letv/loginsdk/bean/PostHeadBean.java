package com.letv.loginsdk.bean;

/**
 * Bean of the account server's answer, filled by its parser.
 */
public class PostHeadBean implements LetvBaseBean {
	public String size298;
}
