package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class UploadBitmap extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String images;
	private String message;
	private int status;

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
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
