package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class IsTeacherBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String isTeacher;
	private String message;
	private int status;

	public String getIsTeacher() {
		return isTeacher;
	}

	public void setIsTeacher(String isTeacher) {
		this.isTeacher = isTeacher;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
