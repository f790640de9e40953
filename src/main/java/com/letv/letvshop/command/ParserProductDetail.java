/*
 * Turns the product-detail JSON carried by the request into a ProductDetailBase inside a BaseList,
 * then hands that BaseList to sendSuccessMessage. Status and message go into the BaseList first.
 * Only a status of exactly 200 with a result object leads on to the product fields, the comment
 * summary, the property options and the nested SKU tree. Every path inside the try, including the
 * early return and any exception, reaches the finally block, so callers must check the MessageInfo
 * and whether a ProductDetailBase was set.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.CommentInfoBean;
import com.letv.letvshop.bean.entity.FollowSkuGroupBean;
import com.letv.letvshop.bean.entity.FollowSkuItemBean;
import com.letv.letvshop.bean.entity.FollowSkuTagBean;
import com.letv.letvshop.bean.entity.HeadCommentBean;
import com.letv.letvshop.bean.entity.ProductDetailBase;
import com.letv.letvshop.bean.entity.PropertyBean;
import com.letv.letvshop.bean.entity.PropertyItemBean;
import com.letv.letvshop.bean.entity.SkuBean;
import com.letv.letvshop.bean.entity.SkuPropertyItemBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.util.Maths;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情数据解析
 */
public class ParserProductDetail extends EACommand {

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		// The payload is cast to String before the try, so a non-String payload throws here and no
		// message is sent.
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		try {
			JSONObject jo = new JSONObject(strJson);
			MessageInfo msgInfo = new MessageInfo();
			// optInt gives 0 when "status" is absent or not numeric, so such responses take the
			// early return below.
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			int status = msgInfo.getStatus();
			// A status other than 200 returns with only MessageInfo set; the return still runs the
			// finally block, so the BaseList is sent without a ProductDetailBase.
			if (status != 200) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				ProductDetailBase productDetailBase = new ProductDetailBase();
				// Every scalar field uses optString, which yields an empty string for a missing
				// key, so absent fields become "" rather than null.
				productDetailBase.setProNo(result.optString("proNo"));
				productDetailBase.setProMainName(result
						.optString("proMainName"));
				productDetailBase
						.setProSubName(result.optString("proSubName"));
				productDetailBase.setWarmTip(result.optString("warmTip"));
				productDetailBase.setProType(result.optString("proType"));
				productDetailBase.setPromotionTypeId(result
						.optString("promotionTypeId"));
				productDetailBase.setPromotionTypeText(result
						.optString("promotionTypeText"));
				productDetailBase.setProMinPrice(result
						.optString("proMinPrice"));
				productDetailBase.setProMaxPrice(result
						.optString("proMaxPrice"));
				productDetailBase
						.setIsShelfOn(result.optString("isShelfOn"));
				productDetailBase.setProDetailUrl(result
						.optString("proDetailUrl"));
				// optJSONArray returns null when the key is missing or not an array, and length()
				// then throws. The catch prints it, and the partly built ProductDetailBase is
				// never attached because setProductDetailBase is the last step. The same holds for
				// every nested array and object below.
				JSONArray proImgList = result.optJSONArray("proImgList");
				List<String> proImgLists = new ArrayList<String>();
				for (int i = 0; i < proImgList.length(); i++) {
					// Main product image URLs are stored exactly as sent, while SKU and follow-SKU
					// images pass through Maths.MatchImgUrl first.
					proImgLists.add(proImgList.optString(i));
				}
				productDetailBase.setProImgList(proImgLists);
				// commentInfo must be an object; if it is missing, the next call throws and
				// parsing ends as described above.
				JSONObject commentInfoJson = result
						.optJSONObject("commentInfo");
				CommentInfoBean commentInfo = new CommentInfoBean();
				commentInfo.setTotalCount(commentInfoJson
						.optString("totalCount"));
				commentInfo.setAverageScore(commentInfoJson
						.optString("averageScore"));
				JSONArray headCommentList = commentInfoJson
						.optJSONArray("headCommentList");
				List<HeadCommentBean> headCommentBeans = new ArrayList<HeadCommentBean>();
				for (int i = 0; i < headCommentList.length(); i++) {
					// optJSONObject returns null for an element that is not an object, which would
					// likewise throw on the next optString.
					JSONObject json = headCommentList.optJSONObject(i);
					HeadCommentBean headCommentBean = new HeadCommentBean();
					headCommentBean.setUserName(json.optString("userName"));
					headCommentBean.setUserImg(json.optString("userImg"));
					headCommentBean.setCommentContent(json
							.optString("commentContent"));
					headCommentBean
							.setCommentScore(json.optString("commentScore"));
					headCommentBean.setProperty(json.optString("property"));
					headCommentBean.setCommentDate(json
							.optString("commentDate"));
					headCommentBeans.add(headCommentBean);
				}
				commentInfo.setHeadCommentList(headCommentBeans);
				productDetailBase.setCommentInfo(commentInfo);

				// Each top-level property keeps its id, its name and its nested itemList in
				// response order, each item with its itemStatus string as sent.
				JSONArray propertyList = result.optJSONArray("propertyList");
				List<PropertyBean> propertyLists = new ArrayList<PropertyBean>();
				for (int i = 0; i < propertyList.length(); i++) {
					JSONObject json = propertyList.optJSONObject(i);
					PropertyBean propertyBean = new PropertyBean();
					propertyBean.setPropertyId(json.optString("propertyId"));
					propertyBean
							.setPropertyName(json.optString("propertyName"));
					JSONArray itemList = json.optJSONArray("itemList");
					List<PropertyItemBean> propertyItemBeans = new ArrayList<PropertyItemBean>();
					for (int j = 0; j < itemList.length(); j++) {
						JSONObject itemListJson = itemList.optJSONObject(j);
						PropertyItemBean propertyItemBean = new PropertyItemBean();
						propertyItemBean.setItemId(itemListJson
								.optString("itemId"));
						propertyItemBean.setItemName(itemListJson
								.optString("itemName"));
						propertyItemBean.setItemStatus(itemListJson
								.optString("itemStatus"));
						propertyItemBeans.add(propertyItemBean);
					}
					propertyBean.setItemList(propertyItemBeans);
					propertyLists.add(propertyBean);
				}
				productDetailBase.setProperty(propertyLists);

				// Each SKU carries its own prices, buy limits, identifying property items, images
				// and groups of follow SKUs.
				JSONArray skuList = result.optJSONArray("skuList");
				List<SkuBean> skuLists = new ArrayList<SkuBean>();
				for (int i = 0; i < skuList.length(); i++) {
					JSONObject json = skuList.optJSONObject(i);
					SkuBean skuBean = new SkuBean();
					skuBean.setSkuNo(json.optString("skuNo"));
					skuBean.setSkuName(json.optString("skuName"));
					skuBean.setSpuNo(json.optString("spuNo"));
					skuBean.setIsDefault(json.optString("isDefault"));
					skuBean.setIsSelected(json.optString("isSelected"));
					skuBean.setIsOptional(json.optString("isOptional"));
					skuBean.setIsShelfOn(json.optString("isShelfOn"));
					skuBean.setSalePrice(json.optString("salePrice"));
					skuBean.setFinalPrice(json.optString("finalPrice"));
					skuBean.setPromotionTypeId(json
							.optString("promotionTypeId"));
					skuBean.setPromotionTypeText(json
							.optString("promotionTypeText"));
					skuBean.setMemberDesc(json.optString("memberDesc"));
					skuBean.setDeliverDesc(json.optString("deliverDesc"));
					skuBean.setMinBuyNum(json.optString("minBuyNum"));
					skuBean.setMaxBuyNum(json.optString("maxBuyNum"));
					skuBean.setDeliverDesc(json.optString("deliverDesc"));
					// The SKU-level propertyList has a flat shape, unlike the top-level one: each
					// entry holds propertyId and propertyName plus a single propertyItemId and
					// propertyItemName, with no nested itemList.
					JSONArray skuPropertyList = json
							.optJSONArray("propertyList");
					List<SkuPropertyItemBean> skuPropertyItemBeans = new ArrayList<SkuPropertyItemBean>();
					for (int j = 0; j < skuPropertyList.length(); j++) {
						JSONObject skuPropertyListJson = skuPropertyList
								.optJSONObject(j);
						SkuPropertyItemBean skuPropertyItemBean = new SkuPropertyItemBean();
						skuPropertyItemBean.setPropertyId(skuPropertyListJson
								.optString("propertyId"));
						skuPropertyItemBean
								.setPropertyName(skuPropertyListJson
										.optString("propertyName"));
						skuPropertyItemBean
								.setPropertyItemId(skuPropertyListJson
										.optString("propertyItemId"));
						skuPropertyItemBean
								.setPropertyItemName(skuPropertyListJson
										.optString("propertyItemName"));
						skuPropertyItemBeans.add(skuPropertyItemBean);
					}
					skuBean.setPropertyList(skuPropertyItemBeans);
					JSONArray imgList = json.optJSONArray("imgList");
					ArrayList<String> imgLists = new ArrayList<String>();
					for (int j = 0; j < imgList.length(); j++) {
						imgLists.add(Maths.MatchImgUrl(imgList.optString(j)));
					}
					skuBean.setImgList(imgLists);
					// followSkuGroup nests three levels. Groups hold tags (followSkuTagList), tags
					// hold items (followSkuList), and each item has its own imgList. An absent
					// array at any level stops the whole parse, not just that SKU.
					JSONArray followSkuGroup = json
							.optJSONArray("followSkuGroup");
					List<FollowSkuGroupBean> followSkuGroups = new ArrayList<FollowSkuGroupBean>();
					for (int j = 0; j < followSkuGroup.length(); j++) {
						JSONObject followSkuGroupsJson = followSkuGroup
								.optJSONObject(j);
						FollowSkuGroupBean followSkuGroupBean = new FollowSkuGroupBean();
						followSkuGroupBean.setIsRequired(followSkuGroupsJson
								.optString("isRequired"));
						followSkuGroupBean.setGroupTypeId(followSkuGroupsJson
								.optString("groupTypeId"));
						followSkuGroupBean.setGroupName(followSkuGroupsJson
								.optString("groupName"));
						followSkuGroupBean.setGroupDesc(followSkuGroupsJson
								.optString("groupDesc"));
						JSONArray followSkuTagList = followSkuGroupsJson
								.optJSONArray("followSkuTagList");
						List<FollowSkuTagBean> followSkuTagLists = new ArrayList<FollowSkuTagBean>();
						for (int k = 0; k < followSkuTagList.length(); k++) {
							JSONObject skuTagObj = followSkuTagList
									.optJSONObject(k);
							FollowSkuTagBean tagBean = new FollowSkuTagBean();
							tagBean.setTagName(skuTagObj.optString("tagName"));
							JSONArray followSkuList = skuTagObj
									.optJSONArray("followSkuList");
							List<FollowSkuItemBean> followSkuLists = new ArrayList<FollowSkuItemBean>();
							for (int m = 0; m < followSkuList.length(); m++) {
								JSONObject followSkuListJson = followSkuList
										.optJSONObject(m);
								FollowSkuItemBean followSkuItemBean = new FollowSkuItemBean();

								followSkuItemBean.setSkuNo(followSkuListJson
										.optString("skuNo"));
								followSkuItemBean.setSkuName(followSkuListJson
										.optString("skuName"));
								followSkuItemBean.setSkuDesc(followSkuListJson
										.optString("skuDesc"));
								// Price, effectAmount and quantity stay strings; nothing here
								// converts or validates them.
								followSkuItemBean.setPrice(followSkuListJson
										.optString("price"));
								followSkuItemBean
										.setIsEffectMainSpuPrice(followSkuListJson
												.optString("isEffectMainSpuPrice"));
								followSkuItemBean
										.setEffectAmount(followSkuListJson
												.optString("effectAmount"));
								followSkuItemBean.setIsLimit(followSkuListJson
										.optString("isLimit"));
								followSkuItemBean.setQuantity(followSkuListJson
										.optString("quantity"));
								JSONArray followImgList = followSkuListJson
										.optJSONArray("imgList");
								List<String> followImgLists = new ArrayList<String>();
								for (int n = 0; n < followImgList.length(); n++) {
									followImgLists.add(Maths.MatchImgUrl(followImgList
											.optString(n)));
								}
								followSkuItemBean.setImgList(followImgLists);
								followSkuItemBean
										.setIsDefault(followSkuListJson
												.optString("isDefault"));
								followSkuLists.add(followSkuItemBean);
							}
							tagBean.setFollowSkuList(followSkuLists);
							followSkuTagLists.add(tagBean);
						}
						followSkuGroupBean
								.setFollowSkuTagList(followSkuTagLists);
						followSkuGroups.add(followSkuGroupBean);
					}
					skuBean.setFollowSkuGroup(followSkuGroups);
					skuLists.add(skuBean);
				}
				productDetailBase.setSkuLis(skuLists);
				// The product detail is attached only after every SKU has parsed, so a failure
				// anywhere leaves the BaseList with no ProductDetailBase rather than a half-filled
				// one.
				baseList.setProductDetailBase(productDetailBase);
			}
		} catch (Exception e) {
			// Errors such as malformed JSON or a missing nested array are only printed. If the
			// string itself failed to parse, MsgInfo was never set either.
			e.printStackTrace();
		} finally {
			// sendSuccessMessage runs for success, for a non-200 status and for exceptions alike,
			// so this command reports through one path only.
			sendSuccessMessage(baseList);
		}
	}
}
