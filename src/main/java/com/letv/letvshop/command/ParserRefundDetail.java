/*
 * Turns the after-sales detail JSON string carried as the request data into one RefundDetail,
 * which the finally block passes to sendSuccessMessage even when status isn't 200 or parsing
 * throws. Message and status are copied first, and only a status of 200 lets the result's
 * logistics provider, post-order fields, product array and schedule array be read. Product entries
 * become extra RefundDetail beans in productInfoList, and schedule entries become LogisticsItem
 * objects in logisticList. Both lists are instance fields created once, so calling executeCommand
 * again on the same instance adds to the earlier entries.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.LogisticsItem;
import com.letv.letvshop.entity.RefundDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析售后详情接口
 */
public class ParserRefundDetail extends EACommand {

	/**
	 * Filled from the result's schedule array, one LogisticsItem per entry, in array order.
	 */
	private List<LogisticsItem> logisticList = new ArrayList<LogisticsItem>();// 物流信息
	private RefundDetail refundDetail;
	/**
	 * Each element is a separate RefundDetail that holds only a product name, an image and an
	 * old/new label, not a full refund record.
	 */
	private List<RefundDetail> productInfoList = new ArrayList<RefundDetail>();// 商品信息

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		EALogger.i("http", "售后详情接口返回信息===>：" + strJson);
		try {
			// Created before the JSON is parsed, so malformed input that throws in the constructor
			// below still leaves an empty object for the finally block to send.
			refundDetail = new RefundDetail();
			JSONObject jo = new JSONObject(strJson);

			refundDetail.setMessage(jo.optString("message"));
			int status = jo.optInt("status");
			refundDetail.setStatus(status);
			// Any other status returns early, and the finally block then sends an object holding
			// only message and status; for example, status 500 yields no products and no schedule.
			if (status != 200) {
				return;
			}

			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				refundDetail.setIsDiffChange(result.optString("isDiffChange"));

				JSONObject logisticProviders = result
						.optJSONObject("logisticProviders");
				if (logisticProviders != null) {// 物流信息
					refundDetail.setProviderName(logisticProviders
							.optString("providerName"));
					refundDetail.setLogisticOrderId(logisticProviders
							.optString("logisticOrderId"));
				}
				JSONObject postOrderInfo = result
						.optJSONObject("postOrderInfo");
				if (postOrderInfo != null) {
					refundDetail.setAmount(postOrderInfo.optString("amount"));
					refundDetail.setIsInvoice(postOrderInfo
							.optString("isInvoice"));
					refundDetail.setOrderId(postOrderInfo.optString("orderId"));
					refundDetail.setProductCode(postOrderInfo
							.optString("productCode"));
					refundDetail.setProductType(postOrderInfo
							.optString("productType"));
					refundDetail.setReasonDesc(postOrderInfo
							.optString("reasonDesc"));
					refundDetail
							.setRefundId(postOrderInfo.optString("refundId"));
					refundDetail.setRefundType(postOrderInfo
							.optString("refundType"));
					refundDetail.setRefundAmount(postOrderInfo
							.optString("refundAmount"));
					refundDetail.setRefundStatus(postOrderInfo
							.optString("refundStatus"));
					refundDetail.setRefundStatusCode(postOrderInfo
							.optString("refundStatusCode"));
					refundDetail.setRefundWay(postOrderInfo.optString("refundWay"));
					refundDetail.setUserPostImg(postOrderInfo.optString("userPostImg"));
				}

				JSONArray productInfo = result.optJSONArray("productInfo");
				// An empty or missing array leaves productInfoList unset on refundDetail rather
				// than setting an empty list.
				if(productInfo!=null && productInfo.length()>0){
					for (int i = 0; i < productInfo.length(); i++) {
						RefundDetail bean = new RefundDetail();
						// optJSONObject returns null for a non-object element, so the next line
						// throws; the catch absorbs it and refundDetail is sent with only the
						// fields set so far.
						JSONObject product_index = productInfo.optJSONObject(i);
						
						bean.setProductName(product_index.optString("productName"));
						bean.setProductImg(product_index.optString("productImg"));
						
						// Position alone decides the label: index 0 is the old product, and every
						// later index is a new one, so an array of three gives old, new, new.
						if (i == 0) {
							bean.setProductneworold("旧商品信息");
						}else {
							bean.setProductneworold("新商品信息");
						}
						productInfoList.add(bean);
					}
					refundDetail.setProductInfoList(productInfoList);
				}

				JSONArray schedule = result.optJSONArray("schedule");
				// As with products, the logistics list is attached only when the schedule array
				// has at least one entry.
				if (schedule != null && schedule.length() > 0) {
					for (int i = 0; i < schedule.length(); i++) {
						LogisticsItem scheduleBean = new LogisticsItem();
						JSONObject schedule_index = schedule.optJSONObject(i);
						// The JSON "content" becomes the description and "timestamp" becomes the
						// operate time, both kept as strings.
						scheduleBean.setDescription(schedule_index
								.optString("content"));
						scheduleBean.setOperateTime(schedule_index
								.optString("timestamp"));
						logisticList.add(scheduleBean);
					}
					refundDetail.setLogisticList(logisticList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Running in finally means the caller is sent a result on the early return and after a
			// caught exception alike.
			sendSuccessMessage(refundDetail);
		}
	}

}
