/*
 * Parses the return-goods product-info JSON string into one RefundProductInfo, which the finally
 * block always sends through sendSuccessMessage. Message and status are always copied; only status
 * 200 with a result object leads on to the marketing product list. Each list entry becomes a
 * MarketItemBean, and an entry with a non-empty suiteItem array also gets its own list of
 * SuiteItemBean children. The finished beans go into the productInfos field, which is attached to
 * the result only when at least one entry was read.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.MarketItemBean;
import com.letv.letvshop.bean.entity.SuiteItemBean;
import com.letv.letvshop.entity.RefundProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 退货获取商品信息接口
 */
public class ParserRefundProductInfo extends EACommand {

	/**
	 * Created once per instance, so a second executeCommand on the same object appends to the
	 * beans from the first call.
	 */
	private List<MarketItemBean> productInfos = new ArrayList<MarketItemBean>();
	/**
	 * Reassigned for every suite entry below, so this initial list is never the one handed to a
	 * bean.
	 */
	private ArrayList<SuiteItemBean> suiteContainList = new ArrayList<SuiteItemBean>();
	RefundProductInfo productInfoBean;

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		// Built before parsing, so even unparseable input sends a non-null object, with message
		// and status left unset.
		productInfoBean = new RefundProductInfo();
		String strJson = (String) request.getData();
		EALogger.i("http", "退货获取商品信息接口返回数据===>：" + strJson);
		try {
			JSONObject jo = new JSONObject(strJson);
			productInfoBean.setMessage(jo.optString("message"));

			int status = jo.optInt("status");
			productInfoBean.setStatus(status);
			// A non-200 status skips all product parsing but still sends the message and status.
			if (status == 200) {

				JSONObject result = jo.optJSONObject("result");
				if (result != null) {
					JSONArray postMarketingList = result
							.optJSONArray("postMarketingList");// 营销商品列表
					if (postMarketingList != null
							&& postMarketingList.length() > 0) {
						for (int i = 0; i < postMarketingList.length(); i++) {
							MarketItemBean bean = new MarketItemBean();
							JSONObject index = postMarketingList
									.optJSONObject(i);

							bean.setIsSuite(index.optString("isSuite"));
							bean.setIsVirtual(index.optString("isVirtual"));
							bean.setMatchCode(index.optString("matchCode"));
							bean.setFinalPrice(index.optString("finalPrice"));
							bean.setProductType(index.optString("productType"));
							bean.setQuantity(index.optString("quantity"));
							bean.setLeftNum(index.optString("leftNum"));
							bean.setProductId(index.optString("productId"));
							bean.setProductName(index.optString("productName"));
							bean.setProductImg(index.optString("productImg"));

							JSONArray suites = index.optJSONArray("suiteItem");// 营销商品属于套装时返回套装内部商品
							// Entries with a missing or empty suiteItem array get no suite list
							// set at all, not an empty one.
							if (suites != null && suites.length() > 0) {
								// 每个套装商品使用各自的内部商品列表
								suiteContainList = new ArrayList<SuiteItemBean>();
								for (int j = 0; j < suites.length(); j++) {
									SuiteItemBean suiteBean = new SuiteItemBean();
									JSONObject suite_index = suites
											.optJSONObject(j);

									suiteBean.setOrderItemId(suite_index
											.optString("orderItemId"));
									suiteBean.setProductId(suite_index
											.optString("productId"));
									suiteBean.setProductName(suite_index
											.optString("productName"));
									suiteBean.setProductImg(suite_index
											.optString("productImg"));
									suiteBean
											.setQuantityInGroup(suite_index
													.optString("quantityInGroup"));

									suiteContainList.add(suiteBean);
								}
								bean.setSuiteItemBeans(suiteContainList);
							}

							productInfos.add(bean);
						}
						// Only reached for a non-empty array, so an empty postMarketingList leaves
						// productInfos unset on the result.
						productInfoBean.setProductInfos(productInfos);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sent on the status early skip, on success and after a caught exception alike.
			sendSuccessMessage(productInfoBean);
		}
	}

}
