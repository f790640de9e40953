/*
 * Wraps the recommended suite list and the multi-choice flag. The list is not initialized, so
 * getRecommentSuiteList returns null until it is set, and isMultiChoose stays a raw string.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

public class RecommendProductInfoBase extends EABaseEntity {

	/** 推荐套装信息列表 */
	private List<RecommentSuiteBase> recommentSuiteList;
	/** 是否多选 */
	private String isMultiChoose;

	public List<RecommentSuiteBase> getRecommentSuiteList() {
		return recommentSuiteList;
	}

	public void setRecommentSuiteList(List<RecommentSuiteBase> recommentSuiteList) {
		this.recommentSuiteList = recommentSuiteList;
	}

	public String getIsMultiChoose() {
		return isMultiChoose;
	}

	public void setIsMultiChoose(String isMultiChoose) {
		this.isMultiChoose = isMultiChoose;
	}

}
