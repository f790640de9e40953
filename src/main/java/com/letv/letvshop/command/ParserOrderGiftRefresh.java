/*
 * Parses the response sent after a gift card is chosen at checkout. Status and message go into a
 * MessageInfo, and the recalculated cards go into a CouponGiftBean. Both travel in a BaseList that
 * the finally block always sends. getGiftCardInfo reduces each giftCardList entry to its card
 * number, cash, useAmount and laveAmount values.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.CouponGiftBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.OrderGiftCardBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 结算详情选择礼品卡计算卡片所能使用的金额
 */
public class ParserOrderGiftRefresh extends EACommand {

    private CouponGiftBean couponGiftBean;
    /**
     * Filled by the loop below; it starts empty when the command object is created and the parse
     * appends to it.
     */
    private ArrayList<OrderGiftCardBean> orderGiftCardBeanList = new ArrayList<OrderGiftCardBean>();
    private ArrayList<OrderGiftCardBean> orderCouponBeanList = new ArrayList<OrderGiftCardBean>();

    @Override
    protected void executeCommand() {

        EARequest request = getRequest();
        String strJson = (String) request.getData();

        couponGiftBean = new CouponGiftBean();
        BaseList baseList = new BaseList();
        MessageInfo msgInfo = new MessageInfo();
        try {
            JSONObject jo = new JSONObject(strJson);
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            EALogger.i("http", "结算页选择礼品卡计算卡片所能使用的金额：" + strJson);

            // Message info is attached before the status check, so a refusal keeps its status and
            // message.
            baseList.setMsgInfo(msgInfo);

            if (msgInfo.getStatus() != 200) {
                return;
            }

            JSONObject result = jo.optJSONObject("result");
            if (result != null) {

                // The bean's gift card list is set only when this array has entries; an empty or
                // absent array leaves it unset.
                JSONArray giftCardArray = result.optJSONArray("giftCardList");
                if (giftCardArray != null && giftCardArray.length() > 0) {
                    for (int k = 0; k < giftCardArray.length(); k++) {
                        JSONObject giftCard_index = giftCardArray.optJSONObject(k);
                        orderGiftCardBeanList.add(getGiftCardInfo(giftCard_index));
                    }


                    couponGiftBean.setGiftCardList(orderGiftCardBeanList);
                }
            }
            // Data is attached whenever status is 200 and no exception occurred, even when result
            // was missing, so the receiver may get a CouponGiftBean with no list.
            baseList.setData(couponGiftBean);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // baseList is always sent, including after a non-200 status or an exception. After a
            // non-200 status it carries the status and message but no data; after an exception it
            // may carry no message info or no data.
            sendSuccessMessage(baseList);

        }
    }

    /**
     * Copies four fields per card. The response key useAmount, not usedAmount, feeds
     * setUsedAmount, and cash feeds setCardcash. Absent keys become "" through optString.
     */
    private OrderGiftCardBean getGiftCardInfo(JSONObject index) {
        OrderGiftCardBean bean = new OrderGiftCardBean();
        bean.setCardNo(index.optString("cardNo"));
        bean.setCardcash(index.optString("cash"));
        bean.setUsedAmount(index.optString("useAmount"));
        bean.setLaveAmount(index.optString("laveAmount"));
        return bean;
    }


}
