package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class RecommentSuiteBase extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private boolean isAddMore;
	private boolean isSelected;
	private String proLevel;
	private List<RecommendProductBase> recommendProductList;
	private String suiteDesc;
	private String suiteId;
	private String suiteName;
	private String suitePrice;

	public boolean isAddMore() {
		return isAddMore;
	}

	public void setIsAddMore(boolean isAddMore) {
		this.isAddMore = isAddMore;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setProLevel(String proLevel) {
		this.proLevel = proLevel;
	}

	public List<RecommendProductBase> getRecommendProductList() {
		return recommendProductList;
	}

	public void setRecommendProductList(List<RecommendProductBase> recommendProductList) {
		this.recommendProductList = recommendProductList;
	}

	public String getSuiteDesc() {
		return suiteDesc;
	}

	public void setSuiteDesc(String suiteDesc) {
		this.suiteDesc = suiteDesc;
	}

	public String getSuiteId() {
		return suiteId;
	}

	public void setSuiteId(String suiteId) {
		this.suiteId = suiteId;
	}

	public String getSuiteName() {
		return suiteName;
	}

	public void setSuiteName(String suiteName) {
		this.suiteName = suiteName;
	}

	public String getSuitePrice() {
		return suitePrice;
	}

	public void setSuitePrice(String suitePrice) {
		this.suitePrice = suitePrice;
	}
}
