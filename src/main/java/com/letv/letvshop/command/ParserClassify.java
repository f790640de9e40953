/*
 * Parses the category-page response into a BaseList of ClassifyArray, one per entry of
 * result.firstCategoryList. The separate specificCategory object becomes a single ClassifyArray
 * holding its top banner ads and a tree of second-level Advertise entries, each possibly with
 * third-level children. That ClassifyArray is attached only to the first-level entry whose id
 * matches it. The BaseList is sent from finally, so a non-200 status or a parse error still
 * delivers it with MessageInfo set.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ClassifyArray;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserClassify extends EACommand {

	@Override
	protected void executeCommand() {

		EARequest request = getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			if (msgInfo.getStatus() != 200) {
				return;
			}

			// If result is missing, the next call throws. The catch prints it and the BaseList
			// goes out carrying only MessageInfo.
			JSONObject result = jo.optJSONObject("result");

			// ----------第一次分类的标题数据---------
			JSONObject SpecificCategory = result.optJSONObject("specificCategory");

			// Holds at most the one classifyArray built below. It stays empty when
			// specificCategory is missing or has no keys.
			List<ClassifyArray> ClassifyArraylist = new ArrayList<ClassifyArray>();

			ClassifyArray classifyArray = new ClassifyArray();
			if (isJsonNotNull(SpecificCategory)) {

				classifyArray.setId(SpecificCategory.optString("categoryId"));

				classifyArray.setName(SpecificCategory.optString("categoryName"));

				// ----------第一次分类的Top轮播数据---------

				JSONObject categoryInfo = SpecificCategory.optJSONObject("categoryInfo");
				if (isJsonNotNull(categoryInfo)) {
					JSONArray advList = categoryInfo.optJSONArray("advList");
					if (isNotNull(advList)) {
						List<Advertise> ClassAdvList = new ArrayList<Advertise>();
						for (int f = 0; f < advList.length(); f++) {
							Advertise classAdvList = new Advertise();
							JSONObject object = advList.optJSONObject(f);
							// Banner fields map adCode to the picture URL and positionCode to the
							// code. Each ad also records the specific category's id.
							classAdvList.setPicUrl(object.optString("adCode"));
							classAdvList.setLink(object.optString("adLink"));
							classAdvList.setType(object.optString("adType"));
							classAdvList.setCode(object.optString("positionCode"));
							classAdvList.setClassid(classifyArray.getId());
							ClassAdvList.add(classAdvList);
						}
						classifyArray.setAdvertisementList(ClassAdvList);
					}

					// ---------第一次分类的分类-----------
					boolean ischildren = true;
					// The ischildren flag declared above records whether a second-level entry with
					// its own children has been seen since the last reset. It decides
					// setIschildren for the childless entries that follow.
					JSONArray childrenTwo = categoryInfo.optJSONArray("children");
					if (isNotNull(childrenTwo)) {
						List<Advertise> TowClass = new ArrayList<Advertise>();
						for (int f = 0; f < childrenTwo.length(); f++) {
							Advertise classTwoAdvList = new Advertise();
							JSONObject objectTow = childrenTwo.optJSONObject(f);// 取出第二次分类的集合
							classTwoAdvList.setCode(objectTow.optString("parentId"));
							classTwoAdvList.setName(objectTow.optString("categoryName"));
							classTwoAdvList.setId(objectTow.optString("categoryId"));
							classTwoAdvList.setPicUrl(objectTow.optString("logo"));
							classTwoAdvList.setLink(objectTow.optString("linkVal"));
							classTwoAdvList.setType(objectTow.optString("linkType"));
							classTwoAdvList.setCategoryIdType(objectTow.optInt("categoryIdType"));
							JSONArray childrenThree = objectTow.optJSONArray("children");
							if (isNotNull(childrenThree)) {
								ischildren = false;
								classTwoAdvList.setIsAdvertiseList(true);
								classTwoAdvList.setIschildren(false);
								List<Advertise> ThreeClass = new ArrayList<Advertise>();
								for (int g = 0; g < childrenThree.length(); g++) {
									Advertise classThreeAdvList = new Advertise();
									JSONObject objectThree = childrenThree.optJSONObject(g);
									classThreeAdvList.setCode(objectThree.optString("parentId"));
									classThreeAdvList.setName(objectThree.optString("categoryName"));
									classThreeAdvList.setPicUrl(objectThree.optString("logo"));
									classThreeAdvList.setLink(objectThree.optString("linkVal"));
									classThreeAdvList.setType(objectThree.optString("linkType"));
									classThreeAdvList.setId(objectThree.optString("categoryId"));
									classThreeAdvList.setCategoryIdType(objectThree.optInt("categoryIdType"));
									ThreeClass.add(classThreeAdvList);
								}
								classTwoAdvList.setAdvertiseList(ThreeClass);
							} else {
								// For second-level entries without, with, without and without
								// children, this gives Ischildren false, false, true, false. Only
								// the first childless entry after entries with children is marked
								// true, and the flag then resets.
								if (ischildren == true) {
									classTwoAdvList.setIschildren(false);
								} else {
									ischildren = true;
									classTwoAdvList.setIschildren(true);
								}
								classTwoAdvList.setIsAdvertiseList(false);
							}
							TowClass.add(classTwoAdvList);
						}
						classifyArray.setThreeClasslist(TowClass);
					}
				}
				ClassifyArraylist.add(classifyArray);
			}
			JSONArray firstCategoryList = result.optJSONArray("firstCategoryList");

			List<ClassifyArray> TowClass = new ArrayList<ClassifyArray>();

			if (isNotNull(firstCategoryList)) {
				for (int i = 0; i < firstCategoryList.length(); i++) {
					ClassifyArray ClassifyArrayTow = new ClassifyArray();
					JSONObject firstCategorylist = firstCategoryList.optJSONObject(i);
					ClassifyArrayTow.setId(firstCategorylist.optString("categoryId"));
					ClassifyArrayTow.setName(firstCategorylist.optString("categoryName"));
					// Any isSelect other than the string 0, including a missing key, marks the
					// entry checked.
					ClassifyArrayTow.setIsCheck(!"0".equals(firstCategorylist.optString("isSelect")));
					// The id on the left comes from optString. Only the first-level entry whose
					// categoryId equals the specific category's id receives the list built above.
					if (ClassifyArrayTow.getId().equals(classifyArray.getId())) {
						ClassifyArrayTow.setClassifyArrayTow(ClassifyArraylist);
					}
					TowClass.add(ClassifyArrayTow);
				}
			}
			baseList.setEntityList(TowClass);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(baseList);
		}
	}

	/**
	 * 判断集合是否不为空
	 */
	protected boolean isNotNull(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

	/**
	 * JSONObject.length counts keys, so an empty object {} is treated the same as null.
	 */
	protected boolean isJsonNotNull(JSONObject list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}
}
