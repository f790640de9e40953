/*
 * Holds one user's profile as Serializable data that RegisterMessage and SetUserInfoMessage embed,
 * with accessors that store and return values unchanged.
 */
package com.melrevia.common.socket.entity;

import java.io.Serializable;

/**
 * Plain holder of user profile fields; every field, level included, is null until set.
 */
public class FullUserInfo implements Serializable {

	String userId;
	String nickname;
	String faceLink;
	String levelLink;
	/**
	 * Boxed, so a missing level reads as null rather than 0, and callers that unbox it must check
	 * first.
	 */
	Integer level;

	public String getFaceLink() {
		return faceLink;
	}

	public Integer getLevel() {
		return level;
	}

	public String getLevelLink() {
		return levelLink;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserId() {
		return userId;
	}

	public void setFaceLink(String faceLink) {
		this.faceLink = faceLink;
	}

	/**
	 * No bounds check is applied to the level.
	 */
	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setLevelLink(String levelLink) {
		this.levelLink = levelLink;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
