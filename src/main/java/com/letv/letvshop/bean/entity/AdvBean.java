package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.ArrayList;

public class AdvBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private ArrayList<AdvBean> advBeans;
	private String advImgUrl;
	private String advLinkUrl;
	private String totalAdvNum;

	public ArrayList<AdvBean> getAdvBeans() {
		return advBeans;
	}

	public void setAdvBeans(ArrayList<AdvBean> advBeans) {
		this.advBeans = advBeans;
	}

	public String getAdvImgUrl() {
		return advImgUrl;
	}

	public void setAdvImgUrl(String advImgUrl) {
		this.advImgUrl = advImgUrl;
	}

	public void setAdvLinkUrl(String advLinkUrl) {
		this.advLinkUrl = advLinkUrl;
	}

	public void setTotalAdvNum(String totalAdvNum) {
		this.totalAdvNum = totalAdvNum;
	}
}
