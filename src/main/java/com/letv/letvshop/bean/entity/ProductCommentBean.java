/*
 * Carries comment statistics for a product: good, middle and poor counts, a shown count, a score,
 * a total, a proportion and a tag list, all stored and returned as given.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

public class ProductCommentBean extends EABaseEntity {
	/**
	 * Counts are Strings that callers must parse; totalCommentNum is stored on its own rather than
	 * summed from the three counts here.
	 */
	private String goodNum;
	private String middleNum;
	private String poorNum;
	private String showNum;
	private String commentScore;
	private String totalCommentNum;
	/**
	 * Proportion is text; no ratio is computed here.
	 */
	private String proportion;
	/**
	 * Null until setTagList is called.
	 */
	private List<Tag> tagList;
	public List<Tag> getTagList() {
		return tagList;
	}

	public void setTagList(List<Tag> tagList) {
		this.tagList = tagList;
	}

	public String getTotalCommentNum() {
		return totalCommentNum;
	}

	public void setTotalCommentNum(String totalCommentNum) {
		this.totalCommentNum = totalCommentNum;
	}

	public String getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(String goodNum) {
		this.goodNum = goodNum;
	}

	public String getMiddleNum() {
		return middleNum;
	}

	public void setMiddleNum(String middleNum) {
		this.middleNum = middleNum;
	}

	public String getPoorNum() {
		return poorNum;
	}

	public void setPoorNum(String poorNum) {
		this.poorNum = poorNum;
	}

	public String getShowNum() {
		return showNum;
	}

	public void setShowNum(String showNum) {
		this.showNum = showNum;
	}

	public String getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(String commentScore) {
		this.commentScore = commentScore;
	}

	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}
}
