/*
 * Parses a product comment reply into a total count and a list of CommentInfo rows. The top-level
 * object comes from the base class helper gengralParse, and only the first "result" entry is read,
 * for its "allCount" and its "commentInfo" array. Each comment copies its text fields, turns an
 * empty score into "0" and collects image URLs from "displayList". commentList is created with the
 * bean and only appended to, so parsing twice into one instance adds the rows again.
 */
package com.letv.letvshop.bean.response;

import android.text.Spannable;
import android.text.TextUtils;

import com.letv.letvshop.bean.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentBean extends BaseBean<CommentBean> {

	private static final long serialVersionUID = 1L;

	/**
	 * ALLCOUNT starts as "0" so it still reads as zero when no result entry is parsed.
	 */
	public String ALLCOUNT = "0";
	public String allCountText;
	public List<CommentInfo> commentList = new ArrayList<CommentBean.CommentInfo>();

	@Override
	public CommentBean parse2Json(String json) throws JSONException {
		JSONObject startObj = gengralParse(json);

		JSONArray resultArray = startObj.optJSONArray("result");
		if (isNotNull(resultArray)) {

			JSONObject commentObj = resultArray.optJSONObject(0);
			ALLCOUNT = commentObj.optString("allCount", "0");
			// A missing "commentInfo" array leaves the comment list empty.
			JSONArray commentArray = commentObj.optJSONArray("commentInfo");
			// 评论条数
			for (int i = 0; commentArray != null && i < commentArray.length(); i++) {

				CommentInfo comment = new CommentInfo();

				JSONObject jsonobj = commentArray.optJSONObject(i);
				// 评论
				comment.content = jsonobj.optString("content");
				// 评论时间
				comment.createAt = jsonobj.optString("createAt");
				// 评论用户
				comment.userName = jsonobj.optString("userName");
				// 产品id
				comment.pid = jsonobj.optString("pid");
				// 评论id
				comment.commentId = jsonobj.optString("commentId");
				// 评分
				if (!TextUtils.isEmpty(jsonobj.optString("score"))) {
					// A missing score and an empty one both reach the else branch, because
					// optString returns an empty string for a missing key.
					comment.score = jsonobj.optString("score");
				}else{
					comment.score = "0";
				}
				// 是否是标头
				comment.isHead = jsonobj.optString("isHead");
				// 评论回复内容
				comment.replyContent = jsonobj.optString("replyContent");
				// 评论用户图片
				comment.userImg = jsonobj.optString("userImg");

				// Comment 晒图
				JSONArray baskArray = jsonobj.optJSONArray("displayList");
				if (baskArray != null) {
					int length1 = baskArray.length();
					for (int m = 0; m < length1; m++) {
						// Each displayList entry is an object whose "IMG" value is taken as the
						// URL; a missing IMG adds an empty string.
						String imgUrl = baskArray.optJSONObject(m).optString(
								"IMG");
						comment.baskImgs.add(imgUrl);
					}
				}
				commentList.add(comment);
			}
		}

		return this;

	}

	public class CommentInfo implements Serializable {
		public String content;
		public String createAt;
		public String replyTime;
		public String userName;
		public String pid;
		public String commentId;
		public String score;
		/**
		 * parse2Json never sets scoreF, isShowReply, isShowBask or wordToSpan, so they keep their
		 * defaults until other code assigns them.
		 */
		public float scoreF;

		public String isHead;
		public String replyContent;
		public String userImg;

		public ArrayList<String> baskImgs = new ArrayList<String>();

		public boolean isShowReply;
		public boolean isShowBask;

		public Spannable wordToSpan;
	}

}
