package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class TrailerBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String trailerId;
	private String trailerImg;
	private String trailerName;
	private String trailerSource;
	private String trailerUrl;

	public void setTrailerId(String trailerId) {
		this.trailerId = trailerId;
	}

	public String getTrailerImg() {
		return trailerImg;
	}

	public void setTrailerImg(String trailerImg) {
		this.trailerImg = trailerImg;
	}

	public String getTrailerName() {
		return trailerName;
	}

	public void setTrailerName(String trailerName) {
		this.trailerName = trailerName;
	}

	public void setTrailerSource(String trailerSource) {
		this.trailerSource = trailerSource;
	}

	public String getTrailerUrl() {
		return trailerUrl;
	}

	public void setTrailerUrl(String trailerUrl) {
		this.trailerUrl = trailerUrl;
	}
}
