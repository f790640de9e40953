/*
 * Parses the member-centre eco-coupon reply into one MyEcoBean. The bean carries status, message,
 * a title list of type/name pairs from result.couponType, and a list of coupon entries from
 * result.couponList. Both lists are instance fields filled entry by entry. The bean is sent from
 * the finally block whether the parse inside the try completes, stops at a non-200 status or
 * throws.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.MyEcoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员中心生态券列表
 * 
 * 
 */
public class ParserMyEco extends EACommand {
	private MyEcoBean myecoBean;
	private ArrayList<MyEcoBean> myecoTitleList = new ArrayList<MyEcoBean>() ;
	private List<MyEcoBean> myecoList = new ArrayList<MyEcoBean>();
	@Override
	protected void executeCommand() {
		// 获取json
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		EALogger.i("http", "会员中心生态券列表：" + strJson);
		// Json解析类
		myecoBean = new MyEcoBean();
		try {
			// 获取json
			JSONObject jo = new JSONObject(strJson);
			int status = jo.optInt("status");
			myecoBean.setStatus(status);
			myecoBean.setMessage(jo.optString("message"));
			// A missing status reads as 0 through optInt and ends parsing here with only status
			// and message set.
			if (200 != status) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				// 生态券标题
				JSONArray titleArray = result.optJSONArray("couponType");
				if (titleArray != null && titleArray.length() > 0) {
					for (int i = 0; i < titleArray.length(); i++) {
						JSONObject eco_index = titleArray.optJSONObject(i);
						MyEcoBean myEcoBean = new MyEcoBean();
						myEcoBean.setType(eco_index.optString("type"));
						myEcoBean.setName(eco_index.optString("name"));
						myecoTitleList.add(myEcoBean);
					}	
				}
				// Set even when couponType is absent or empty, so a 200 reply with a result gives
				// an empty title list rather than none.
				myecoBean.setTitle(myecoTitleList);
				// 生态券列表
				JSONArray ecoArray = result.optJSONArray("couponList");
				if (ecoArray != null && ecoArray.length() > 0) {
					for (int i = 0; i < ecoArray.length(); i++) {			
						JSONObject eco_index = ecoArray
								.optJSONObject(i);
						MyEcoBean bean = new MyEcoBean();
						bean.setCardHead(eco_index.optString("cardHead"));
						bean.setCardName(eco_index.optString("cardName"));
						bean.setCardNo(eco_index.optString("cardNo"));
						bean.setEcoBatchId(eco_index
								.optString("couponBatchId"));
						bean.setCash(eco_index.optString("cash"));
						bean.setChannel(eco_index.optString("channel"));
						bean.setUseStartDate(eco_index
								.optString("useStartDate"));
						bean.setUseEndDate(eco_index.optString("useEndDate"));
						bean.setUseQuota(eco_index.optString("useQuota"));
						bean.setUsedAmount(eco_index.optString("usedAmount"));
						// The JSON keys keep the coupon prefix while the bean names use Eco:
						// couponBatchId, couponCategory and couponType fill ecoBatchId,
						// ecoCategory and ecoType.
						bean.setEcoCategory(eco_index.optString("couponCategory"));
						bean.setRemark(eco_index.optString("remark"));
						bean.setSource(eco_index.optString("source"));
						bean.setEcoType(eco_index.optString("couponType"));
						myecoList.add(bean);
					}
					
				}
				// Also attached when couponList is empty; only a missing result object leaves both
				// lists unset on the outer bean.
				myecoBean.setMyEcoList(myecoList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(myecoBean);
		}
	}
}
