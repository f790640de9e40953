/*
 * Parses the order-detail response held as the request's string data into one OrderDetail, and the
 * finally block always passes that object to sendSuccessMessage. Top-level status and message are
 * stored first. Only when status is the string "200" and a result object exists are the orderInfo
 * fields copied onto that same object, and each productList entry turned into its own OrderDetail
 * with nested ticket and code lists. An early return or an exception still sends whatever was
 * filled in up to that point.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.OrderDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情解析
 * 
 */
public class ParserOrderDetail extends EACommand {
	/**
	 * Reassigned at the start of every run; this is the object that finally sends.
	 */
	private OrderDetail orderDetail;
	/**
	 * Created only when productList has entries, so no product list is attached when the array is
	 * absent or empty.
	 */
	private List<OrderDetail> order_productList;
	/**
	 * Rebuilt for each product that has ticket entries; a product without tickets never has
	 * setTicketInfoList called.
	 */
	private List<OrderDetail.TicketInfo> ticketInfoList;
	private List<OrderDetail.TicketInfo> codeList;

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		orderDetail = new OrderDetail();
		try {
			JSONObject jo = new JSONObject(strJson);
			// Status is kept as a string and compared with "200" below; optString turns a numeric
			// 200 into "200", while an absent key gives "" and fails the check.
			orderDetail.setStatus(jo.optString("status"));
			orderDetail.setMessage(jo.optString("message"));
			EALogger.i("http", "订单详情返回值：" + strJson);
			// Both early returns still pass through finally, so the receiver gets an OrderDetail
			// carrying only status and message.
			if (!"200".equals(orderDetail.getStatus()))
				return;
			JSONObject order_result = jo.optJSONObject("result");
			if (order_result == null)
				return;
			// A missing orderInfo skips only the order-level fields; products are still parsed
			// from the same result.
			JSONObject orderInfo = order_result.optJSONObject("orderInfo");
			if (orderInfo != null) {
				orderDetail.setOrderId(orderInfo.optString("orderId"));
				orderDetail.setOrderStatusId(orderInfo.optString("orderStatusId"));
				orderDetail.setOrderStatusText(orderInfo.optString("orderStatusText"));
				orderDetail.setReceiverName(orderInfo.optString("receiverName"));
				orderDetail.setReceiverMobile(orderInfo.optString("receiverMobile"));
				orderDetail.setReceiverAddress(orderInfo.optString("receiverAddress"));
				orderDetail.setOrderTrack(orderInfo.optString("orderTrack"));
				orderDetail.setTotalProductNum(orderInfo.optString("totalProductNum"));
				orderDetail.setProductTotalPrice(orderInfo.optString("productTotalPrice"));
				orderDetail.setDiscountPrice(orderInfo.optString("discountPrice"));
				orderDetail.setShipmentFee(orderInfo.optString("shipmentFee"));
				orderDetail.setOrderPrice(orderInfo.optString("orderPrice"));
				orderDetail.setOrderTime(orderInfo.optString("orderTime"));
				orderDetail.setPaymentName(orderInfo.optString("paymentName"));
				orderDetail.setShipmentName(orderInfo.optString("shipmentName"));
				orderDetail.setInvoiceTypeText(orderInfo.optString("invoiceTypeText"));
				orderDetail.setOrderTypeText(orderInfo.optString("orderTypeText"));
				orderDetail.setOrderTypeId(orderInfo.optString("orderTypeId"));
				orderDetail.setInvoiceTitle(orderInfo.optString("invoiceTitle"));
				orderDetail.setInvoiceContent(orderInfo.optString("invoiceContent"));
				orderDetail.setIsShowDownLoadButton(orderInfo.optString("isShowDownLoadButton"));
				orderDetail.setInvoiceUrl(orderInfo.optString("invoiceUrl"));
				orderDetail.setInvoiceDesc(orderInfo.optString("invoiceDesc"));
				orderDetail.setRemainPaySecond(orderInfo.optString("remainPaySecond"));
				orderDetail.setContainsVirtual(orderInfo.optString("containsVirtual"));
				orderDetail.setIsVirtual(orderInfo.optString("isVirtual"));
				orderDetail.setReminder(orderInfo.optString("reminder"));
				orderDetail.setGoodsSendDesc(orderInfo.optString("goodsSendDesc"));
				orderDetail.setBtnType(orderInfo.optString("btnType"));
				orderDetail.setPointFee(orderInfo.optString("pointFee"));
				orderDetail.setEsAmount(orderInfo.optString("esAmount"));
				orderDetail.setGiftCardAmount(orderInfo.optString("giftCardAmount"));
				orderDetail.setAdvanceAmount(orderInfo.optString("advanceAmount"));
				orderDetail.setDiscountAmount(orderInfo.optString("discountAmount"));
				orderDetail.setLeftAmount(orderInfo.optString("leftAmount"));
				orderDetail.setIsSelectDiscount(orderInfo.optString("isSelectDiscount"));
			}
			JSONArray productList = order_result.optJSONArray("productList");

			if (productList != null && productList.length() > 0) {
				order_productList = new ArrayList<OrderDetail>();
				for (int i = 0; i < productList.length(); i++) {
					// Each product is a separate OrderDetail that uses only the product-level
					// setters; the order-level fields above live on orderDetail alone.
					OrderDetail productDetail = new OrderDetail();
					// Unlike the opt calls, getJSONObject throws when the entry is not an object,
					// and the exception ends parsing in the catch block.
					JSONObject product_index = productList.getJSONObject(i);
					productDetail.setProductId(product_index.optString("productId"));
					productDetail.setProductName(product_index.optString("productName"));
					productDetail.setImgSrc(product_index.optString("imgSrc"));
					productDetail.setProductPrice(product_index.optString("productPrice"));
					productDetail.setQuantity(product_index.optString("quantity"));
					productDetail.setPromotionId(product_index.optString("promotionId"));
					productDetail.setPromotionText(product_index.optString("promotionText"));
					productDetail.setTagName(product_index.optString("tagName"));
					productDetail.setDiscountPrice(product_index.optString("discountPrice"));
					productDetail.setFinalPrice(product_index.optString("finalPrice"));
					productDetail.setProductUrl(product_index.optString("productUrl"));
					// productTypeId is read as an int; optInt yields 0 when the key is absent or
					// not numeric.
					productDetail.setProductTypeId(product_index.optInt("productTypeId"));
					productDetail.setTelephone(product_index.optString("telephone"));
					productDetail.setAddress(product_index.optString("address"));
					productDetail.setScreening(product_index.optString("screening"));
					productDetail.setSeatInfo(product_index.optString("seatInfo"));
					productDetail.setMovieName(product_index.optString("movieName"));
					JSONArray ticketInfo = product_index.optJSONArray("ticketInfo");
					if (ticketInfo != null && ticketInfo.length() > 0) {
						ticketInfoList = new ArrayList<OrderDetail.TicketInfo>();
						for (int j = 0; j < ticketInfo.length(); j++) {
							JSONObject ticketInfo_index = ticketInfo.optJSONObject(j);
							// TicketInfo is an inner class, so each instance needs an enclosing
							// OrderDetail, and a throwaway one is created for it. The same type
							// also holds the code entries parsed below.
							OrderDetail.TicketInfo ticketInfoBean = new OrderDetail().new TicketInfo();
							ticketInfoBean.setTicketPlace(ticketInfo_index.optString("ticketPlace"));
							JSONArray codeInfo = ticketInfo_index.optJSONArray("codeInfo");
							// Without this reset, a ticket lacking codes would be given the
							// previous ticket's list.
							codeList = null;
							// codeList is rebuilt only when codeInfo has entries. A ticket
							// without codes receives null.
							if(codeInfo != null && codeInfo.length() > 0){
								codeList = new ArrayList<OrderDetail.TicketInfo>();
								for (int k = 0; k < codeInfo.length(); k++) {
									OrderDetail.TicketInfo codeBean = new OrderDetail().new TicketInfo();
									JSONObject codeInfo_index = codeInfo.optJSONObject(k);
									codeBean.setCodeText(codeInfo_index.optString("codeText"));
									codeBean.setCodeValue(codeInfo_index.optString("codeValue"));
									codeList.add(codeBean);
								}
							}
							ticketInfoBean.setCodeList(codeList);
							ticketInfoList.add(ticketInfoBean);
						}
						productDetail.setTicketInfoList(ticketInfoList);
					}
					// exchangeCode is read as an array, not as a single string.
					JSONArray exchangeCodes = product_index.optJSONArray("exchangeCode");
					if (exchangeCodes != null && exchangeCodes.length() > 0) {
						// Only the first element is kept; for ["A1","B2"] the product stores "A1".
						productDetail.setExchangeCode(exchangeCodes.optString(0));
					}
					productDetail.setEndDate(product_index.optString("endDate"));
					productDetail.setLongitude(product_index.optString("longitude"));
					productDetail.setLatitude(product_index.optString("latitude"));
					productDetail.setStartDate(product_index.optString("startDate"));
					productDetail.setUseInstruction(product_index.optString("useInstruction"));
					productDetail.setExchangeUrl(product_index.optString("exchangeUrl"));
					productDetail.setSkuNo(product_index.optString("skuNo"));
					productDetail.setSpuNo(product_index.optString("spuNo"));
					productDetail.setCategory1(product_index.optString("category1"));
					productDetail.setCategory2(product_index.optString("category2"));
					productDetail.setCategory3(product_index.optString("category3"));
					productDetail.setSuiteNo(product_index.optString("suiteNo"));
					productDetail.setSelectNo(product_index.optString("selectNo"));
					productDetail.setMovieId(product_index.optString("movieId"));
					order_productList.add(productDetail);
				}
				// The list is attached only after the whole loop finishes, so a failure in any
				// entry leaves orderDetail with no products at all.
				orderDetail.setProductList(order_productList);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(orderDetail);
		}
	}
}
