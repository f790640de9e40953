/*
 * Parses the order-settlement cart response JSON into one OrderProductDetail whose parts list
 * flattens suites, regular products, add-on markup products, movie tickets and derivatives into
 * OrderCartPart rows. Each row is tagged with a view type string and a suite flag. Only the first
 * entry of "result" is read. Status and message are always recorded, but the rest is parsed only
 * when status is 1. The finally block sends the detail whether parsing returns early, completes or
 * throws. isGeneralProduct is overwritten by each classified item, so its final value comes from
 * the last section that had items.
 */
package com.letv.letvshop.command;

import android.text.TextUtils;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.OrderCartPart;
import com.letv.letvshop.entity.OrderProductDetail;
import com.letv.letvshop.util.Maths;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserOrderViewCart extends EACommand {

    /**
     * Both fields are rebuilt at the start of each executeCommand; orderParts is attached to the
     * detail only after every section has parsed.
     */
    private OrderProductDetail orderProductDetail;
    private List<OrderCartPart> orderParts;

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String data = (String) request.getData();
        // The raw response body is logged under the "http" tag before parsing.
        EALogger.i("http", "订单结算查看购物车：" + data);

        // Fresh objects on each call keep a previous response's rows out of this one.
        orderProductDetail = new OrderProductDetail();
        orderParts = new ArrayList<OrderCartPart>();
        try {
            JSONObject jo = new JSONObject(data);
            orderProductDetail.setStatus(jo.optInt("status"));
            orderProductDetail.setMessage(jo.optString("message"));
            // Any status other than 1 stops here, and the finally still sends the detail. At that
            // point it holds only status and message, with no parts list attached.
            if (1 != orderProductDetail.getStatus())
                return;
            JSONArray cart_result = jo.optJSONArray("result");
            if (cart_result != null && cart_result.length() > 0) {
                // Only the first result entry is used; any further entries are ignored.
                JSONObject cart_result_index = cart_result.getJSONObject(0);
                orderProductDetail.setProductSumPrice(cart_result_index.optString("sumPrice"));
                orderProductDetail.setSellerId(cart_result_index.optString("sellerId"));
                // 套装商品信息
                JSONArray cart_suite = cart_result_index.optJSONArray("suites");
                // A non-empty suites array resets isGeneralProduct to 0 before its rows may change
                // it to 3 or 4.
                if (cart_suite != null && cart_suite.length() > 0) {
                    orderProductDetail.isGeneralProduct = 0;
                    for (int i = 0; i < cart_suite.length(); i++) {
                        // optJSONObject returns null for a non-object element, so the next call
                        // throws and control jumps to catch. setOrderParts is then never reached,
                        // and the detail is sent without parts.
                        JSONObject cart_suite_index = cart_suite.optJSONObject(i);
                        // 必选商品信息
                        JSONArray requiredProductinfo = cart_suite_index.optJSONArray("requiredProductinfo");
                        if (requiredProductinfo != null && requiredProductinfo.length() > 0) {
                            for (int j = 0; j < requiredProductinfo.length(); j++) {
                                JSONObject requiredProductinfo_index = requiredProductinfo.optJSONObject(j);
                                // Each required product becomes its own row but carries the
                                // suite-level suiteType, suite pid, purchaseQuantity, promotionId
                                // and productTwolevelType. Every row of one suite therefore shares
                                // these values.
                                OrderCartPart orderCartPart = new OrderCartPart();
                                orderCartPart.setSuiteType(cart_suite_index.optString("suiteType"));
                                orderCartPart.setSuitePid(cart_suite_index.optString("pid"));
                                orderCartPart.setPurchaseQuantity(cart_suite_index.optString("purchaseQuantity"));
                                orderCartPart.setProductName(requiredProductinfo_index.optString("PRODUCT_NAME"));
                                orderCartPart.setImageSrc(requiredProductinfo_index.optString("IMAGE_SRC"));
                                orderCartPart.setProductPid(requiredProductinfo_index.optString("PID"));
                                orderCartPart.setSalePrice(requiredProductinfo_index.optString("SALE_PRICE"));
                                orderCartPart.setProductQuantity(requiredProductinfo_index.optString("QUANTITY"));
                                orderCartPart.setPurchaseQuantity(cart_suite_index.optString("purchaseQuantity"));
                                orderCartPart.setPromotionId(cart_suite_index.optString("promotionId"));
                                orderCartPart.setProductTwolevelType(cart_suite_index.optString("productTwolevelType"));
                                orderCartPart.setProductViewType("0");
                                orderCartPart.setIsSuiteData("1");
                                // 判断商品类型
                                if ("83".equals(orderCartPart.getProductTwolevelType())) {
                                    orderProductDetail.isGeneralProduct = 3;
                                    orderCartPart.setProductViewType("3");
                                } else if ("81".equals(orderCartPart.getProductTwolevelType())) {
                                    orderProductDetail.isGeneralProduct = 4;
                                    orderCartPart.setProductViewType("4");
                                } else {
                                    orderProductDetail.isGeneralProduct = 0;
                                    orderProductDetail.isContainsGenaralProduct = true;
                                    orderCartPart.setProductViewType("0");
                                }
                                orderParts.add(orderCartPart);
                            }
                        }
                        // Optional items selected for the suite never change isGeneralProduct or
                        // isContainsGenaralProduct, unlike required ones, and always get view type
                        // 0.
                        if (cart_suite_index.optJSONArray("selected3cEIInfo") != null) {
                            // 可选商品信息
                            JSONArray selected3cEIInfo = cart_suite_index.optJSONArray("selected3cEIInfo");
                            if (selected3cEIInfo != null && selected3cEIInfo.length() > 0) {
                                for (int j = 0; j < selected3cEIInfo.length(); j++) {
                                    JSONObject selected3cEIInfo_index = selected3cEIInfo.optJSONObject(j);
                                    OrderCartPart orderCartPart = new OrderCartPart();
                                    // A missing or empty name is stored as an empty string.
                                    if (!TextUtils.isEmpty(selected3cEIInfo_index.optString("PRODUCT_NAME"))) {
                                        orderCartPart.setProductName(selected3cEIInfo_index.optString("PRODUCT_NAME"));
                                    } else {
                                        orderCartPart.setProductName("");
                                    }
                                    orderCartPart.setSuiteType(cart_suite_index.optString("suiteType"));
                                    orderCartPart.setSuitePid(cart_suite_index.optString("pid"));
                                    orderCartPart.setPurchaseQuantity(cart_suite_index.optString("purchaseQuantity"));
                                    orderCartPart.setProductPid(selected3cEIInfo_index.optString("PID"));
                                    orderCartPart.setImageSrc(selected3cEIInfo_index.optString("IMAGE_SRC"));
                                    orderCartPart.setProductQuantity(selected3cEIInfo_index.optString("QUANTITY"));
                                    // Optional items take their price from finalPrice, whereas
                                    // required suite items use SALE_PRICE.
                                    orderCartPart.setSalePrice(selected3cEIInfo_index.optString("finalPrice"));
                                    orderCartPart.setPromotionId(cart_suite_index.optString("promotionId"));
                                    orderCartPart.setProductTwolevelType(cart_suite_index.optString("productTwolevelType"));
                                    orderCartPart.setIsSuiteData("1");
                                    orderCartPart.setProductViewType("0");
                                    orderParts.add(orderCartPart);
                                }
                            }
                        }
                    }
                }
                // 非套装普通商品信息
                JSONArray cart_products = cart_result_index.optJSONArray("products");
                if (cart_products != null && cart_products.length() > 0) {
                    // This section runs after suites, so a non-empty products list resets and then
                    // overrides any isGeneralProduct value the suites set.
                    orderProductDetail.isGeneralProduct = 0;
                    for (int i = 0; i < cart_products.length(); i++) {
                        JSONObject cart_products_index = cart_products.optJSONObject(i);
                        OrderCartPart orderCartPart = new OrderCartPart();
                        orderCartPart.setProductPid(cart_products_index.optString("pid"));
                        orderCartPart.setProductName(cart_products_index.optString("productName"));
                        orderCartPart.setImageSrc(cart_products_index.optString("imageSrc"));
                        orderCartPart.setSalePrice(cart_products_index.optString("finalPrice"));
                        orderCartPart.setProductQuantity(cart_products_index.optString("purchaseQuantity"));
                        orderCartPart.setPromotionId(cart_products_index.optString("promotionId"));
                        orderCartPart.setProductTwolevelType(cart_products_index.optString("productTwolevelType"));
                        orderCartPart.setIsSuiteData("0");
                        orderCartPart.setPromotionType(cart_products_index.optString("promotionType"));
                        // 判断商品类型
                        if ("83".equals(orderCartPart.getProductTwolevelType())) {
                            orderProductDetail.isGeneralProduct = 3;
                            orderCartPart.setProductViewType("3");
                        } else if ("81".equals(orderCartPart.getProductTwolevelType())) {
                            orderProductDetail.isGeneralProduct = 4;
                            orderCartPart.setProductViewType("4");
                        } else {
                            orderProductDetail.isGeneralProduct = 0;
                            orderProductDetail.isContainsGenaralProduct = true;
                            orderCartPart.setProductViewType("0");
                        }
                        // 判断活动类型
                        if ("3".equals(orderCartPart.getPromotionType())) {
                            orderCartPart.setDiscountprice(cart_products_index.optString("salePrice"));
                            orderCartPart.setMemberPrice(Maths.subtract(cart_products_index.optString("salePrice"),
                                    cart_products_index.optString("finalPrice")));
                            orderCartPart.setProductViewType("6");
                            orderProductDetail.isGeneralProduct = 0;
                            orderProductDetail.isContainsGenaralProduct = true;
                        } else if ("2".equals(orderCartPart.getPromotionType())) {
                            orderProductDetail.isGeneralProduct = 0;
                            orderProductDetail.isContainsGenaralProduct = true;
                            orderCartPart.setProductViewType("7");
                        }
                        // These rows always get a purchase quantity of "1"; the JSON
                        // purchaseQuantity is kept in productQuantity instead.
                        orderCartPart.setPurchaseQuantity("1");
                        orderParts.add(orderCartPart);
                    }
                }
                // 加价购商品，只保留已加入购物车的
                JSONArray markupproducts = cart_result_index.optJSONArray("markupproducts");
                if (markupproducts != null && markupproducts.length() > 0) {
                    for (int i = 0; i < markupproducts.length(); i++) {
                        JSONObject markupproducts_index = markupproducts.optJSONObject(i);
                        OrderCartPart orderCartPart = new OrderCartPart();
                        orderCartPart.setProductName(markupproducts_index.optString("productName"));
                        orderCartPart.setProductPid(markupproducts_index.optString("pid"));
                        orderCartPart.setImageSrc(markupproducts_index.optString("imageSrc"));
                        orderCartPart.setSalePrice(markupproducts_index.optString("finalPrice"));
                        orderCartPart.setPromotionId(markupproducts_index.optString("promotionId"));
                        orderCartPart.setProductQuantity(markupproducts_index.optString("purchaseQuantity"));
                        orderCartPart.setIsAddCart(markupproducts_index.optString("isAddCart"));
                        orderCartPart.setProductViewType("5");
                        orderCartPart.setIsSuiteData("0");
                        // Rows whose isAddCart is not "1" are built but dropped. Kept rows mark
                        // the cart as containing a general product and leave isGeneralProduct
                        // unchanged.
                        if ("1".equals(orderCartPart.getIsAddCart())) {
                            orderProductDetail.isContainsGenaralProduct = true;
                            orderParts.add(orderCartPart);
                        }
                    }
                }
                // 电影票
                JSONArray ticket_products = cart_result_index.optJSONArray("tickets");
                // Each ticket sets isGeneralProduct to 1, overriding the suite and product values,
                // and only derivatives parsed later can change it again. For example, one regular
                // product of type "0" plus one ticket ends with isGeneralProduct 1 and
                // isContainsGenaralProduct true.
                if (ticket_products != null && ticket_products.length() > 0) {
                    for (int i = 0; i < ticket_products.length(); i++) {
                        JSONObject ticket_products_index = ticket_products.optJSONObject(i);
                        OrderCartPart orderCartPart = new OrderCartPart();
                        orderCartPart.setPromotionId(ticket_products_index.optString("promotionId"));
                        orderCartPart.setProductName(ticket_products_index.optString("movieName"));
                        orderCartPart.setProductQuantity(ticket_products_index.optString("movieNum"));
                        orderCartPart.setImageSrc(ticket_products_index.optString("pictureUrl"));
                        orderCartPart.setSalePrice(ticket_products_index.optString("finalPrice"));
                        orderCartPart.setMovieID(ticket_products_index.optString("movieID"));
                        orderCartPart.setProductPid(ticket_products_index.optString("pid"));
                        orderCartPart.setCinemaName(ticket_products_index.optString("cinemaName"));
                        orderCartPart.setPhoneNumber(ticket_products_index.optString("phoneNumber"));
                        orderCartPart.setSeatInfoName(ticket_products_index.optString("seatInfoName"));
                        orderCartPart.setPayEndTime(ticket_products_index.optString("payEndTime"));
                        orderCartPart.setSeqDate(ticket_products_index.optString("seqDate"));
                        orderCartPart.setCinemaLatitude(ticket_products_index.optString("cinemaLatitude"));
                        orderCartPart.setCinemaLongtitude(ticket_products_index.optString("cinemaLongtitude"));
                        // The promotionId read from the ticket JSON above is replaced here, so
                        // ticket rows always carry "0".
                        orderCartPart.setPromotionId("0");
                        orderCartPart.setProductViewType("1");
                        orderProductDetail.isGeneralProduct = 1;
                        orderCartPart.setIsSuiteData("0");
                        orderParts.add(orderCartPart);

                    }
                }
                // 衍生品
                JSONArray derivatives = cart_result_index.optJSONArray("derivatives");
                // Derivatives are parsed last, so any derivative leaves isGeneralProduct at 2
                // whatever the earlier sections set.
                if (derivatives != null && derivatives.length() > 0) {
                    for (int i = 0; i < derivatives.length(); i++) {
                        JSONObject derivatives_index = derivatives.optJSONObject(i);
                        OrderCartPart orderCartPart = new OrderCartPart();
                        orderCartPart.setProductName(derivatives_index.optString("productName"));
                        orderCartPart.setProductPid(derivatives_index.optString("pid"));
                        orderCartPart.setImageSrc(derivatives_index.optString("imageSrc"));
                        orderCartPart.setProductQuantity(derivatives_index.optString("purchaseQuantity"));
                        orderCartPart.setSalePrice(derivatives_index.optString("finalPrice"));
                        orderCartPart.setPromotionId(derivatives_index.optString("promotionId"));
                        orderCartPart.setCinemaAddress(derivatives_index.optString("cinemaAddress"));
                        orderProductDetail.isGeneralProduct = 2;
                        orderCartPart.setProductViewType("2");
                        orderCartPart.setIsSuiteData("0");
                        orderParts.add(orderCartPart);
                    }
                }
                // Parts are attached only here, so an early return, an exception, or an empty or
                // missing result array leaves the detail without a parts list.
                orderProductDetail.setOrderParts(orderParts);
            }
        } catch (Exception e) {
            // Every exception is swallowed after printing its stack trace, and the finally block
            // still runs.
            e.printStackTrace();
        } finally {
            // Sending from finally means the caller gets a reply even after an early return or an
            // exception, possibly with a partly filled detail.
            sendSuccessMessage(orderProductDetail);
        }

    }

}
