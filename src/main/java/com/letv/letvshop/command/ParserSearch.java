/*
 * Turns a search response JSON string into a BaseList holding a MessageInfo, report fields, a list
 * of SearchProduct items and a tree of SearchFilter entries. executeCommand reads the request data
 * and builds the products first. It then builds the filters in one of two ways: from a filter
 * object, using the recursive parseInner for categories and parseClassify for property groups, or
 * from a filter array handed straight to parseClassify. The BaseList is sent through
 * sendSuccessMessage in a finally block, so the caller receives it on success, on a non-200 status
 * and on parse errors. It sets the status to -200 when result is missing or parsing throws.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.SearchFilter;
import com.letv.letvshop.entity.SearchProduct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索列表返回数据
 */
public class ParserSearch extends EACommand {
	/**
	 * Product items from result.productList; set to null when the status is not 200, otherwise
	 * recreated empty on each run that has a result object.
	 */
	private List<SearchProduct> productLists;
	/**
	 * Top-level filter entries: when a filter object is present, the category 'all' root (type 8)
	 * comes first, then one type-9 entry per property group.
	 */
	private List<SearchFilter> filterList;
	private BaseList baseList;
	/**
	 * Labels for the synthetic 'all' entries, loaded from resources at the start of every run
	 * because parseClassify and parseInner read them.
	 */
	private  String allText;
	private  String allTextClassify;

	@Override
	protected void executeCommand() {
		allText = AppApplication.getContext().getResources().getString(R.string.search_all);
		allTextClassify =  AppApplication.getContext().getResources().getString(R.string.search_all_classify);

		EARequest request = this.getRequest();
		String strJson = (String)request.getData();
		baseList = new BaseList();
		try {
			JSONObject jo = new JSONObject(strJson);
			MessageInfo msgInfo = new MessageInfo();
			// optInt gives 0 when status is absent, so such a reply fails the 200 check below.
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			// Only status 200 goes on; otherwise the BaseList carries just the message info, and
			// the finally block still sends it.
			if(!(msgInfo.getStatus() == 200)){
				productLists = null;
				return;
			}
			JSONObject searchResult = jo.optJSONObject("result");
			if(searchResult != null){
				// When report info is missing, the three report fields are set to empty strings
				// rather than left unset.
				JSONObject reportInfo = searchResult.optJSONObject("reprotInfo");
				if (reportInfo != null) {
					baseList.setEid(reportInfo.optString("eid"));
					baseList.setExperimentBucket(reportInfo.optString("experimentBucket"));
					baseList.setTrigger(reportInfo.optString("trigger"));
				} else {
					baseList.setEid("");
					baseList.setExperimentBucket("");
					baseList.setTrigger("");
				}
				productLists = new ArrayList<SearchProduct>();
				JSONArray jsonArray = searchResult.optJSONArray("productList");
				// An absent or empty productList leaves an empty, non-null product list.
				if(jsonArray != null && jsonArray.length() > 0){
					for(int i=0; i<jsonArray.length(); i++){
						SearchProduct product = new SearchProduct();
						JSONObject object = jsonArray.optJSONObject(i);
						product.setProductId(object.optString("productId"));
						product.setCommentNum(object.optString("commentNum"));
						product.setDiscount(object.optString("discount"));
						product.setFinalPrice(object.optString("finalPrice"));
						product.setOriginalPrice(object.optString("originalPrice"));
						product.setProductImg(object.optString("productImg"));
						product.setProductName(object.optString("productName"));
						product.setProductTypeId(object.optString("productTypeId"));
						product.setProductTypeText(object.optString("productTypeText"));
						product.setProductUrl(object.optString("productUrl"));
						product.setProductUrlAppType(object.optString("productUrlAppType"));
						product.setPromotionTypeId(object.optString("promotionTypeId"));
						product.setScore(object.optString("score"));
						product.setMemberDesc(object.optString("memberDesc"));
						product.setProductLevel(object.optString("productLevel"));
						product.setTagname(object.optString("tagName"));
						product.setTagtype(object.optString("tagType"));
						product.setGlobalId(object.optString("globalId"));
						productLists.add(product);
					}
				}

				filterList = new ArrayList<SearchFilter>();
				JSONObject filter = searchResult.optJSONObject("filter");
				// Two response shapes are accepted under the key filter: an object with
				// categoryList and property arrays, or a plain array of property groups.
				if(filter != null){
					//分类筛选
					List<SearchFilter> all = new ArrayList<SearchFilter>();
					// The root 'all categories' entry is checked and gets the parsed category tree
					// as its children; parseInner also puts its own checked 'all' item first in
					// that child list when categoryList is non-empty.
					SearchFilter allObj = new SearchFilter();
					allObj.setFilterType(8);
					allObj.setCategoryName(allTextClassify);
					allObj.setDescript(allTextClassify);
					allObj.setAllItem(true);
					allObj.setCheck(true);
					allObj.setIsChoose("0");
					allObj.setCategoryIdType("1");
					JSONArray jsonCategoryList = filter.optJSONArray("categoryList");
					parseInner(jsonCategoryList,all,true);
					allObj.setChildren(all);
					filterList.add(allObj);

					JSONArray property = filter.optJSONArray("property");
                    parseClassify(property, filterList);
				}else{
					// When filter is neither an object nor an array, optJSONArray returns null,
					// parseClassify adds nothing and filterList stays empty.
					JSONArray jsonArray2 = searchResult.optJSONArray("filter");
                    parseClassify(jsonArray2, filterList);

				}
			} else {
				// A 200 reply without a result object is downgraded to -200 so callers treat it as
				// a failure.
				baseList.getMsgInfo().setStatus(-200);
			}
			baseList.setEntityList(productLists);
			baseList.setEntityList2(filterList);

		} catch (Exception e) {
			e.printStackTrace();
			baseList.getMsgInfo().setStatus(-200);
		} finally {
			// Runs after the early return as well, so every path delivers exactly one message.
			this.sendSuccessMessage(baseList);
		}
	}

	/**
	 * 解析属性筛选
	 * @param jsonMdInfo2
	 * @param categoryList
	 * @throws JSONException
	 */
	private void parseClassify(JSONArray jsonMdInfo2, List<SearchFilter> categoryList) throws JSONException {
		// Appends one type-9 entry per property group. A group with a non-empty item list gets
		// children: a checked 'all' item first, then one child per item carrying its isSelected
		// flag, id, name and hit count. A group with no items is still added, with no children.
		// Example: two groups, the first with 3 items and the second with none, give two entries;
		// the first has 4 children and the second has none.
		if(null != jsonMdInfo2 && jsonMdInfo2.length() > 0) {
			for (int j = 0; j < jsonMdInfo2.length(); j++) {
				SearchFilter property = new SearchFilter();
				JSONObject jsonMd = jsonMdInfo2.optJSONObject(j);
				property.setCategoryId(jsonMd.optString("propertyTypeId"));//属性类型Id
				property.setCategoryName(jsonMd.optString("propertyTypeName"));//属性类型名
				property.setFilterType(9);
				// The group description starts as the 'all' label, matching the 'all' child that
				// is checked by default.
				property.setDescript(allText);
				property.setIsChoose("0");
				property.setCategoryIdType("1");
				JSONArray propertyList = jsonMd.optJSONArray("propertyItemList");
				if (null != propertyList && propertyList.length() > 0) {
					List<SearchFilter> third = new ArrayList<SearchFilter>();
					//"全部"
					SearchFilter allObj = new SearchFilter();
					allObj.setFilterType(9);
					allObj.setCategoryName(allText);
					allObj.setAllItem(true);
					allObj.setCheck(true);
					allObj.setIsChoose("0");
					allObj.setCategoryIdType("1");
					third.add(allObj);
					for (int k = 0; k < propertyList.length(); k++) {
						JSONObject object = propertyList.optJSONObject(k);
						SearchFilter propertyIn = new SearchFilter();
						propertyIn.setIsChoose(object.optString("isSelected"));
						propertyIn.setCategoryId(object.optString("itemId"));
						propertyIn.setCategoryName(object.optString("itemName"));
						propertyIn.setHitCount(object.optString("hitCount"));
						propertyIn.setFilterType(9);
						third.add(propertyIn);
					}
					property.setChildren(third);
				}
				categoryList.add(property);
			}
		}
	}

    /**
     * 递归解析分类筛选
     *
     * @param jsonCgList
     * @param categoryList
     * @throws JSONException
     */
	private void parseInner(JSONArray jsonCgList, List<SearchFilter> categoryList,
			boolean isHasAll) throws JSONException {
		// Builds the category tree depth-first. Only the top call (isHasAll true) puts a checked
		// type-8 'all' item first, and recursive calls pass false, so nested levels have no 'all'
		// item. A missing or empty array adds nothing, not even the 'all' item.
		if (null != jsonCgList && jsonCgList.length() > 0) {
			if (isHasAll) {
				SearchFilter allObj = new SearchFilter();
				allObj.setFilterType(8);
				allObj.setCategoryName(allTextClassify);
				allObj.setAllItem(true);
				allObj.setCheck(true);
				allObj.setIsChoose("0");
				allObj.setCategoryIdType("1");
				categoryList.add(allObj);
			}
			for (int i = 0; i < jsonCgList.length(); i++) {
				SearchFilter cate = new SearchFilter();
				JSONObject jsonCg = jsonCgList.optJSONObject(i);
				cate.setIsChoose(jsonCg.optString("isSelected"));
				cate.setCategoryIdType(jsonCg.optString("categoryIdType"));
				cate.setCategoryName(jsonCg.optString("categoryName"));
				cate.setCategoryId(jsonCg.optString("categoryId"));
				cate.setHitCount(jsonCg.optString("hitCount"));
				cate.setParentId(jsonCg.optString("parentId"));
				cate.setFilterType(8);
				JSONArray jsonChild = jsonCg.optJSONArray("children");
				if (null != jsonChild && jsonChild.length() > 0) {
					List<SearchFilter> third = new ArrayList<SearchFilter>();
					// The child list is attached before the recursion fills it; because it is the
					// same list object, the children appear on cate.
					cate.setChildren(third);
					parseInner(jsonChild, third, false);
				}
				categoryList.add(cate);
			}
		}
	}
}
