package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class HeadCommentBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String commentContent;
	private String commentDate;
	private String commentScore;
	private String property;
	private String userImg;
	private String userName;

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}

	public String getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(String commentScore) {
		this.commentScore = commentScore;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
