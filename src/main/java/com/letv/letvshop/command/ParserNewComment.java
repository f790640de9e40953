/*
 * Parses a product comment answer into a BaseList: result.headComment becomes its data as a
 * ProductCommentBean with counts, score, proportion and tags, and result.commentList becomes its
 * entity list of CommentItemBean. Status and message are stored first, and parsing stops on any
 * status other than 200. The finally block sends the BaseList in every case. The summary and the
 * list are read independently, so either may be absent.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.CommentItemBean;
import com.letv.letvshop.bean.entity.ProductCommentBean;
import com.letv.letvshop.bean.entity.Tag;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.util.Maths;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserNewComment extends EACommand{

	@Override
	protected void executeCommand() {

        EARequest request=getRequest();
        String strJson=(String)request.getData();
        BaseList baseList = new BaseList();
        try {
            JSONObject jo = new JSONObject(strJson);
            MessageInfo msgInfo = new MessageInfo();
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            baseList.setMsgInfo(msgInfo);
            // Returning here still runs finally, so a non-200 answer reaches the caller with only
            // the message info set.
            if (msgInfo.getStatus() != 200) {
                return;
            }
            JSONObject result = jo.optJSONObject("result");
            if(result!=null){
                JSONObject jsonObject = result.optJSONObject("headComment");
                if(jsonObject!=null){
                	ProductCommentBean commentBean = new ProductCommentBean();
                	commentBean.setTotalCommentNum(jsonObject.optString("totalCommentNum"));
                	commentBean.setGoodNum(jsonObject.optString("goodNum"));
                	commentBean.setMiddleNum(jsonObject.optString("middleNum"));
                	commentBean.setPoorNum(jsonObject.optString("poorNum"));
                	commentBean.setShowNum(jsonObject.optString("showNum"));
					commentBean.setCommentScore(jsonObject.optString("commentScore"));
					commentBean.setProportion(jsonObject.optString("proportion"));
                	JSONArray tagJArray = jsonObject.optJSONArray("tagList");
                	if(tagJArray!=null){
                		// An empty tagList is treated like a missing one: setTagList is not
                		// called, so the bean keeps its default.
                		if(tagJArray.length()>0){
                			ArrayList<Tag> taglist = new ArrayList<Tag>();
                			for(int i=0;i<tagJArray.length();i++){
                				// A tagList element that is not an object gives null here and the
                				// next access throws; the outer catch then ends parsing, so the
                				// comment list is not read.
                				JSONObject tagJson = tagJArray.optJSONObject(i);
                				Tag tag = new Tag();
                				tag.setTagId(tagJson.optString("tagId"));
                				tag.setTagName(tagJson.optString("tagName"));
                				tag.setTagNum(tagJson.optString("tagNum"));
                				taglist.add(tag);
                			}
                			commentBean.setTagList(taglist);
                		}
                	}
                	// Data is set only when headComment exists; the comment list below does not
                	// depend on it.
                	baseList.setData(commentBean);
                }
                JSONArray jsonArray = result.optJSONArray("commentList");
                if(jsonArray!=null){
                	// Unlike tagList, an empty commentList still yields an empty entity list on
                	// the BaseList.
                	List<CommentItemBean> commentItemBeans = new ArrayList<CommentItemBean>();
                	for(int i=0;i<jsonArray.length();i++){
                		JSONObject object = jsonArray.optJSONObject(i);
                		CommentItemBean commentItemBean = new CommentItemBean();
                		commentItemBean.setUserName(object.optString("userName"));
                		commentItemBean.setUserImg(object.optString("userImg"));
                		commentItemBean.setUserScore(object.optString("userScore"));
                		commentItemBean.setSkuNo(object.optString("skuNo"));
                		commentItemBean.setCommentContent(object.optString("commentContent"));
                		commentItemBean.setCommentTime(object.optString("commentTime"));
                		commentItemBean.setReplyTime(object.optString("replyTime"));
                		commentItemBean.setReplyContent(object.optString("replyContent"));
                		//晒单列表
                		JSONArray showList = object.optJSONArray("showList");
                		if(showList!= null){
                			ArrayList<String> showLists = new ArrayList<String>();
                			for(int j=0;j<showList.length();j++){
                				// Each show image URL goes through Maths.MatchImgUrl before it is
                				// stored; an empty showList still sets an empty list on the item.
                				showLists.add(Maths.MatchImgUrl(showList.optString(j)));
                			}
                			commentItemBean.setShowList(showLists);
                		}
                		commentItemBeans.add(commentItemBean);
                	}
                	// The entity list is set only after the whole loop, so an exception on any
                	// comment leaves the BaseList without comments.
                	baseList.setEntityList(commentItemBeans);
                }
            }
        } catch (Exception e) {
              e.printStackTrace();
        }finally {
            sendSuccessMessage(baseList);
        }
	
	}

}
