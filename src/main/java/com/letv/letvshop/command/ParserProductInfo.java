/*
 * Parses the order-settlement product detail reply into an OrderProductDetail. For status 1 it
 * sets sellerId to "1" and isContainsGenaralProduct to true, then walks result, each entry's
 * RELEVANCE array and each relevance's PRODUCT_INFO array. It builds one OrderCartPart per product
 * from suite-level PID and MIN_BUY_NUM plus product-level fields. Only parts with IS_REQUIRED "2"
 * or "100" are kept, and the detail is always sent from finally.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.OrderCartPart;
import com.letv.letvshop.entity.OrderProductDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单结算查看商品详情
 */
public class ParserProductInfo extends EACommand {
	/** 订单商品详情对象 */
	private OrderProductDetail orderProductDetail;
	/**
	 * 接收商品列表的封装对象
	 */
	private List<OrderCartPart> orderParts = new ArrayList<OrderCartPart>();

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		EALogger.i("http", "订单结算查看商品详情：" + strJson);
		orderProductDetail = new OrderProductDetail();
		try {
			JSONObject jo = new JSONObject(strJson);
			if (jo == null)
				return;
			orderProductDetail.setStatus(jo.optInt("status"));// 状态
			orderProductDetail.setMessage(jo.optString("message"));// 错误消息
			// Any other status returns with only status and message set, and finally still sends
			// the detail.
			if (1 != orderProductDetail.getStatus())
				return;
			orderProductDetail.setSellerId("1");
			orderProductDetail.isContainsGenaralProduct = true;
			JSONArray product_result = jo.optJSONArray("result");
			if (product_result != null) {
				for (int i = 0; i < product_result.length(); i++) {
					// getJSONObject throws JSONException for a non-object entry, unlike the opt
					// calls, ending the whole parse through the outer catch.
					JSONObject product_result_index = product_result.getJSONObject(i);
					JSONArray relevance = product_result_index.optJSONArray("RELEVANCE");
					if (relevance != null) {
						for (int j = 0; j < relevance.length(); j++) {
							JSONObject relevance_index = relevance.optJSONObject(j);
							// A missing PRODUCT_INFO array leaves proInfo null, so its length call
							// throws and the catch skips setOrderParts, dropping parts already
							// gathered.
							JSONArray proInfo = relevance_index.optJSONArray("PRODUCT_INFO");
							for (int k = 0; k < proInfo.length(); k++) {
								JSONObject proInfo_index = proInfo.optJSONObject(k);

								// 生成订单对象
								// 对商品对象进行封装
								OrderCartPart part = new OrderCartPart();
								part.setPromotionId("0");// 促销活动ID
								// The suite's own PID and minimum buy count are copied onto every
								// product under it.
								part.setSuitePid(product_result_index.optString("PID"));
								part.setPurchaseQuantity(product_result_index.optString("MIN_BUY_NUM"));// 商品数量
								part.setProductName(proInfo_index.optString("PRODUCT_NAME"));// 商品名称
								part.setImageSrc(proInfo_index.optString("IMAGE_SRC"));// 商品固定图片
								part.setProductPid(proInfo_index.optString("PID"));// 商品PID
								part.setProductQuantity(proInfo_index.optString("QUANTITY"));// 商品数量
								part.setSalePrice(proInfo_index.optString("SALE_PRICE"));// 销售价格
								part.setIS_REQUIRED(proInfo_index.optString("IS_REQUIRED"));// 商品类型

								// 下单的改变数据
								part.setIsSuiteData("1");
								part.setPurchaseQuantity(product_result_index.optString("MIN_BUY_NUM"));// 数量
								part.setProductViewType("0");
								// Example: a product with IS_REQUIRED "2" is added, while one with
								// any other value is built and dropped.
								if ("2".equals(part.getIS_REQUIRED()) || "100".equals(part.getIS_REQUIRED())) {
									orderParts.add(part);
								}
							}
						}
					}
				}
			}

			orderProductDetail.setOrderParts(orderParts);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(orderProductDetail);
		}
	}

}
