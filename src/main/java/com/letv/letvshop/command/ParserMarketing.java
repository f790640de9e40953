/*
 * Parses the after-sales marketing reply into a BaseList whose entity list holds one MarketBean
 * per order. Each order carries its id, creation time and MarketItemBean items. Each item may in
 * turn carry RefundIconBean refund options and, for a suite, SuiteItemBean parts. Parsing runs
 * order, then item, then refund icons and suite parts, and the BaseList is sent from the finally
 * block whether parsing finished, returned early on a non-200 status or threw.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.MarketBean;
import com.letv.letvshop.bean.entity.MarketItemBean;
import com.letv.letvshop.bean.entity.RefundIconBean;
import com.letv.letvshop.bean.entity.SuiteItemBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 营销信息 本地命令
 * 
 *
 */
public class ParserMarketing extends EACommand {


	@Override
	protected void executeCommand() {

		EARequest request = getRequest();
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		try {
			JSONObject jo = new JSONObject(strJson);
			MessageInfo msgInfo = new MessageInfo();
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			if (msgInfo.getStatus() != 200) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				ArrayList<MarketBean> marketBeans = new ArrayList<MarketBean>();
				// getJSONArray throws when postMarketingList is missing, which skips setting the
				// entity list. The sent BaseList then has only its message info.
				JSONArray jsonArray = result.getJSONArray("postMarketingList");
				if(jsonArray !=null){
					for (int i = 0; i < jsonArray.length(); i++) {
						// optJSONObject returns null for a non-object entry, and the next read
						// then throws, ending all parsing. Orders built so far are not sent,
						// because setEntityList is never reached.
						JSONObject listObject = jsonArray.optJSONObject(i);
						MarketBean marketBean = new MarketBean();
						marketBean.setOrderId(listObject.optString("orderId"));
						marketBean.setCreateAt(listObject.optString("createAt"));
						ArrayList<MarketItemBean> marketItemBeans = new ArrayList<MarketItemBean>();
						// items is read with optJSONArray, so an order without items yields null,
						// and that order keeps an empty item list.
						JSONArray items = listObject.optJSONArray("items");

						for (int j = 0; items != null && j < items.length(); j++) {

							JSONObject json = items.optJSONObject(j);
							MarketItemBean marketItemBean = new MarketItemBean();
							//是否是组合商品
							marketItemBean.setIsSuite(json.optString("isSuite"));
							//是否是虚拟商品
							marketItemBean.setIsVirtual(json.optString("isVirtual"));
							//商品的编号
							marketItemBean.setMatchCode(json.optString("matchCode"));
							//商品最终的价格
							marketItemBean.setFinalPrice(json.optString("finalPrice"));
							//商品的类型
							marketItemBean.setProductType(json.optString("productType"));
							//商品数量
							marketItemBean.setQuantity(json.optString("quantity"));
							//商品剩余数量
							marketItemBean.setLeftNum(json.optString("leftNum"));
							//商品ID
							marketItemBean.setProductId(json.optString("productId"));
							//商品的名字
							marketItemBean.setProductName(json.optString("productName"));
							//商品的图片
							marketItemBean.setProductImg(json.optString("productImg"));
							//订单项ID
							marketItemBean.setOrderItemId(json.optString("orderItemId"));
							//售后商品的图标(退款)
							JSONArray refundjson = json.optJSONArray("refundIcon");
							// The refund list is attached only when refundIcon is present. An item
							// without it never gets setRefundIconBean called, while an empty array
							// attaches an empty list.
							ArrayList<RefundIconBean> refundIconBeans = new ArrayList<RefundIconBean>();
							if (refundjson != null) {
									for (int k = 0; k < refundjson.length(); k++) {
												JSONObject object = refundjson.optJSONObject(k);
												RefundIconBean refundIconBean = new RefundIconBean();
												//退款方式
											refundIconBean.setRefundType(object.optString("refundType"));
												//退款文字
											refundIconBean.setRefundText(object.optString("refundText"));
											refundIconBean.setAdvSelected(object.optString("advSelected"));
									refundIconBeans.add(refundIconBean);
									}
								marketItemBean.setRefundIconBean(refundIconBeans);
								}
							//组合商品下的商品列表
							ArrayList<SuiteItemBean> suiteItemBeans = new ArrayList<SuiteItemBean>();
							JSONArray suiteItems = json.optJSONArray("suiteItem");
							// Suite parts follow the same rule as refund icons: they are attached
							// only when a suiteItem array exists.
							if (suiteItems != null){
								for (int k = 0; k < suiteItems.length(); k++) {
									JSONObject object = suiteItems.optJSONObject(k);
									SuiteItemBean suiteItemBean = new SuiteItemBean();
									suiteItemBean.setProductId(object.optString("productId"));
									suiteItemBean.setProductName(object.optString("productName"));
									suiteItemBean.setProductImg(object.optString("productImg"));
									suiteItemBean.setQuantityInGroup(object.optString("quantityInGroup"));
									suiteItemBeans.add(suiteItemBean);
								}
								marketItemBean.setSuiteItemBeans(suiteItemBeans);
							}
							marketItemBeans.add(marketItemBean);
						}
						// For example, an order with two items, where the first has one refund
						// icon and no suiteItem, gives a MarketBean with two MarketItemBeans. The
						// first of these has a one-element refund list and no suite list set.
						marketBean.setMarketItemBean(marketItemBeans);
						marketBeans.add(marketBean);
					}
				}

				// Set inside the result check, so a 200 reply without result sends a BaseList with
				// no entity list.
				baseList.setEntityList(marketBeans);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			sendSuccessMessage(baseList);
		}
	}
}
