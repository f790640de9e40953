/*
 * Turns order-settlement JSON into bean lists: gift cards split into available and unavailable
 * lists, products, and coupon references. giftCard walks both card arrays through the private
 * getGiftCardInfo, which copies the same fields onto a new OrderGiftCardBean. For available cards
 * only, it also checks a second array of already-charged cards so that it can mark the card as
 * selected and take the charged used amount. Every public method returns a non-null container, and
 * a key missing from the JSON becomes the empty string that optString yields.
 */
package com.letv.letvshop.util;

import com.letv.letvshop.bean.entity.OrderProductBean;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderClearingDataParser {
    /**
     * 优惠券数据
     * 
     * @param couponObject
     * @param chargedGiftCardListArray
     * @return
     */
    public static OrderGiftCardBean giftCard(JSONObject couponObject,
        JSONArray chargedGiftCardListArray) {
        // The bean is returned even when couponObject is null, so callers get an object whose two
        // lists were never set rather than null.
        OrderGiftCardBean giftCardBean = new OrderGiftCardBean();
        if (couponObject != null) {
            ArrayList<OrderGiftCardBean> orderGiftCardBeanList = new ArrayList<OrderGiftCardBean>();
            ArrayList<OrderGiftCardBean> orderNouseGiftCardBeanList = new ArrayList<OrderGiftCardBean>();
            // Kept as a raw string; a missing key gives an empty string, not an error.
            giftCardBean.setGiftCardLimit(couponObject.optString("giftCardLimit"));
            // 可用列表
            JSONArray couponArray = couponObject.optJSONArray("availableGiftCardList");
            // optJSONArray returns null for a missing or non-array key, so this guard covers both
            // that and an empty array.
            if (couponArray != null && couponArray.length() > 0) {
                for (int i = 0; i < couponArray.length(); i++) {
                    JSONObject coupon_index = couponArray.optJSONObject(i);
                    // Passing the charged-card array here is what lets an available card come back
                    // flagged as already selected.
                    orderGiftCardBeanList.add(getGiftCardInfo(coupon_index, chargedGiftCardListArray));
                }
            }

            // 不可用列表
            JSONArray noCanUseArray = couponObject.optJSONArray("unavailableGiftCardList");
            if (noCanUseArray != null && noCanUseArray.length() > 0) {
                for (int k = 0; k < noCanUseArray.length(); k++) {
                    // Unavailable cards get a null charged array, so they are never flagged and
                    // keep the usedAmount from their own JSON.
                    orderNouseGiftCardBeanList.add(getGiftCardInfo(noCanUseArray.optJSONObject(k), null));
                }
            }

            // Both lists are set even when empty, so a coupon object with neither array still
            // yields two empty lists.
            giftCardBean.setOrderGiftCardBeanList(orderGiftCardBeanList);
            giftCardBean.setOrderNouseGiftCardBeanList(orderNouseGiftCardBeanList);
        }

        return giftCardBean;
    }

    /**
     * The JSON key couponBatchId fills cardBatchId and the key cash fills cardcash; every other
     * field keeps its JSON name.
     */
    private static OrderGiftCardBean getGiftCardInfo(JSONObject index, JSONArray chargedGiftCardListArray) {
        OrderGiftCardBean bean = new OrderGiftCardBean();
        bean.setCardBatchId(index.optString("couponBatchId"));
        bean.setUseStartDate(index.optString("useStartDate"));
        bean.setUseEndDate(index.optString("useEndDate"));
        bean.setCardNo(index.optString("cardNo"));
        bean.setUseQuota(index.optString("useQuota"));
        bean.setCardName(index.optString("cardName"));
        bean.setCardcash(index.optString("cash"));
        bean.setCardHead(index.optString("cardHead"));
        bean.setUsedAmount(index.optString("usedAmount"));
        bean.setCanUseAmount(index.optString("canUseAmount"));
        bean.setLaveAmount(index.optString("laveAmount"));
        bean.setCouponType(index.optString("couponType"));
        bean.setCouponCategory(index.optString("couponCategory"));
        // 已选中的卡：标记并使用已选中的使用金额
        if (chargedGiftCardListArray != null) {
            for (int i = 0; i < chargedGiftCardListArray.length(); i++) {
                // Cards match on exact cardNo string equality. For example, available card "A1"
                // with usedAmount "0" and a charged entry {cardNo:"A1", usedAmount:"50"} give a
                // flagged bean with usedAmount "50". The loop does not stop at the first match, so
                // if several entries share a cardNo, the last one's amount wins.
                if (chargedGiftCardListArray.optJSONObject(i).optString("cardNo")
                    .equals(index.optString("cardNo"))) {
                    bean.setIsFlag(true);
                    bean.setUsedAmount(chargedGiftCardListArray.optJSONObject(i).optString("usedAmount"));
                }
            }
        }
        return bean;
    }

    /**
     * 商品列表
     * 
     * @param productList
     * @return
     */
    public static ArrayList<OrderProductBean> product(JSONArray productList) {
        // A null or empty array gives an empty list, never null.
        ArrayList<OrderProductBean> productLists = new ArrayList<OrderProductBean>();
        if (productList != null && productList.length() > 0) {
            for (int i = 0; i < productList.length(); i++) {
                JSONObject json = productList.optJSONObject(i);
                OrderProductBean orderProductBean = new OrderProductBean();
                // Every field, including productNum and price, is copied as a string with no
                // numeric parsing.
                orderProductBean.setSkuNo(json.optString("skuNo"));
                orderProductBean.setSpuNo(json.optString("spuNo"));
                orderProductBean.setCategory1(json.optString("category1"));
                orderProductBean.setCategory2(json.optString("category2"));
                orderProductBean.setCategory3(json.optString("category3"));
                orderProductBean.setProductNum(json.optString("productNum"));
                orderProductBean.setSelectNo(json.optString("selectNo"));
                orderProductBean.setSuiteNo(json.optString("suiteNo"));
                orderProductBean.setPrice(json.optString("price"));
                orderProductBean.setMovieId(json.optString("movieId"));
                orderProductBean.setMovieName(json.optString("movieName"));
                productLists.add(orderProductBean);
            }
        }
        return productLists;
    }

    /**
     * 优惠券信息列表
     * 
     * @param couponList
     * @return
     */
    public static ArrayList<OrderCouponBean> couponList(JSONArray couponList) {
        // Only cardNo and couponBatchId are taken from each entry; a null or empty input gives an
        // empty list.
        ArrayList<OrderCouponBean> tempCouponList = new ArrayList<OrderCouponBean>();
        if (couponList != null && couponList.length() > 0) {
            for (int i = 0; i < couponList.length(); i++) {
                JSONObject json = couponList.optJSONObject(i);
                OrderCouponBean orderCouponBean = new OrderCouponBean();
                orderCouponBean.setCardNo(json.optString("cardNo"));
                orderCouponBean.setCouponBatchId(json.optString("couponBatchId"));
                tempCouponList.add(orderCouponBean);
            }
        }
        return tempCouponList;
    }

    /**
     * 优惠券信息
     * 
     * @param jsonArray
     * @return
     */
    public static ArrayList<OrderGiftCardBean> getGiftCardInfo(JSONArray jsonArray) {
        // Uses the same field mapping as the private getGiftCardInfo but with no charged-card
        // matching, so no bean is flagged and usedAmount always comes from the card's own JSON.
        ArrayList<OrderGiftCardBean> orderGiftCardBeen = new ArrayList<OrderGiftCardBean>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject index = jsonArray.optJSONObject(i);
                OrderGiftCardBean bean = new OrderGiftCardBean();
                bean.setCardBatchId(index.optString("couponBatchId"));
                bean.setUseStartDate(index.optString("useStartDate"));
                bean.setUseEndDate(index.optString("useEndDate"));
                bean.setCardNo(index.optString("cardNo"));
                bean.setUseQuota(index.optString("useQuota"));
                bean.setCardName(index.optString("cardName"));
                bean.setCardcash(index.optString("cash"));
                bean.setCardHead(index.optString("cardHead"));
                bean.setUsedAmount(index.optString("usedAmount"));
                bean.setCanUseAmount(index.optString("canUseAmount"));
                bean.setLaveAmount(index.optString("laveAmount"));
                bean.setCouponType(index.optString("couponType"));
                bean.setCouponCategory(index.optString("couponCategory"));
                bean.setUsedAmount(index.optString("usedAmount"));
                orderGiftCardBeen.add(bean);
            }
        }

        return orderGiftCardBeen;
    }
}
