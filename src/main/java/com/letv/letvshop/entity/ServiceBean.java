package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class ServiceBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String adCode;
	private String adLink;
	private String adType;
	private List<ServiceBean> advList;
	private String jumpCode;
	private String jumpCodeVal;
	private String logo;
	private String message;
	private String name;
	private List<ServiceBean> navList;
	private int status;

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public String getAdLink() {
		return adLink;
	}

	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public List<ServiceBean> getAdvList() {
		return advList;
	}

	public void setAdvList(List<ServiceBean> advList) {
		this.advList = advList;
	}

	public String getJumpCode() {
		return jumpCode;
	}

	public void setJumpCode(String jumpCode) {
		this.jumpCode = jumpCode;
	}

	public String getJumpCodeVal() {
		return jumpCodeVal;
	}

	public void setJumpCodeVal(String jumpCodeVal) {
		this.jumpCodeVal = jumpCodeVal;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ServiceBean> getNavList() {
		return navList;
	}

	public void setNavList(List<ServiceBean> navList) {
		this.navList = navList;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
