package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class CommentInfoBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String averageScore;
	private List<HeadCommentBean> headCommentList;
	private String totalCount;

	public String getAverageScore() {
		return averageScore;
	}

	public void setAverageScore(String averageScore) {
		this.averageScore = averageScore;
	}

	public List<HeadCommentBean> getHeadCommentList() {
		return headCommentList;
	}

	public void setHeadCommentList(List<HeadCommentBean> headCommentList) {
		this.headCommentList = headCommentList;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
