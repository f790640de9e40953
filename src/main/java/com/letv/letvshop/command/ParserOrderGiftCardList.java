/*
 * Parses the checkout gift-card response into one OrderGiftCardBean that carries status, message,
 * a card limit and two card lists, and the finally block always sends it. Entries of
 * availableGiftCardList and unavailableGiftCardList go through the same getGiftCardInfo mapping
 * and are appended to the matching list field. A non-200 status, a missing result or an exception
 * sends the bean with whatever was set before that point.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 结算页选择礼品卡
 * 
 * 
 */
public class ParserOrderGiftCardList extends EACommand {

    /**
     * The bean sent to the receiver; it also serves as the container for both card lists.
     */
    private OrderGiftCardBean giftCardBean;
    /**
     * 能使用的礼品卡
     */
    private ArrayList<OrderGiftCardBean> orderGiftCardBeanList = new ArrayList<OrderGiftCardBean>();
    /**
     * 不能使用的礼品卡
     */
    private ArrayList<OrderGiftCardBean> orderNouseGiftCardBeanList = new ArrayList<OrderGiftCardBean>();

    @Override
    protected void executeCommand() {

        EARequest request = getRequest();
        String strJson = (String) request.getData();

        giftCardBean = new OrderGiftCardBean();

        try {
            JSONObject jo = new JSONObject(strJson);
            // Status is read as an int; optInt gives 0 for an absent or non-numeric value, which
            // the check below treats as a failure.
            giftCardBean.setStatus(jo.optInt("status"));
            giftCardBean.setMessage(jo.optString("message"));
            EALogger.i("http", "订单提交礼品卡列表数据返回值：" + strJson);

            if (giftCardBean.getStatus() != 200) {
                return;
            }

            JSONObject result = jo.optJSONObject("result");
            if (result != null) {
            	
            	giftCardBean.setGiftCardLimit(result.optString("giftCardLimit"));
            	
                JSONArray canUseArray = result.optJSONArray("availableGiftCardList");
                if (canUseArray != null && canUseArray.length() > 0) {
                    for (int i = 0; i < canUseArray.length(); i++) {
                        JSONObject canUse_index = canUseArray.optJSONObject(i);
                        orderGiftCardBeanList.add(getGiftCardInfo(canUse_index));
                    }
                }

                JSONArray noCanUseArray = result.optJSONArray("unavailableGiftCardList");
                if (noCanUseArray != null && noCanUseArray.length() > 0) {
                    for (int k = 0; k < noCanUseArray.length(); k++) {
                        JSONObject noCanUse_index = noCanUseArray.optJSONObject(k);
                        orderNouseGiftCardBeanList.add(getGiftCardInfo(noCanUse_index));
                    }
                }

                // Both lists are attached whenever result exists, even when empty, because they
                // start as empty ArrayLists; without result neither is set.
                giftCardBean.setOrderGiftCardBeanList(orderGiftCardBeanList);
                giftCardBean.setOrderNouseGiftCardBeanList(orderNouseGiftCardBeanList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(giftCardBean);
        }
    }

    /**
     * Maps one card object onto a new bean, and absent keys become "" through optString. Note the
     * key couponBatchId feeds setCardBatchId and the key cash feeds setCardcash.
     */
    private OrderGiftCardBean getGiftCardInfo(JSONObject index) {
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
        // isSelect drives the flag: "0" gives false, any other value that TextTools.isNotNULL
        // accepts gives true (for example "1"), and a value it rejects gives false.
        if (TextTools.isNotNULL(index.optString("isSelect"))) {
            if (index.optString("isSelect").equals("0")) {
                bean.setIsFlag(false);
            } else {
                bean.setIsFlag(true);
            }
        } else {
            bean.setIsFlag(false);
        }
        bean.setCouponCategory(index.optString("couponCategory"));
        return bean;
    }
}
