/*
 * Parses the gift card list reply into one MyGiftCardBean that carries the status, message,
 * per-state card counts and, when present, a list of per-card beans. The reply text comes from the
 * request data and is logged. It is then read top-down: the envelope first, then result.cardCount,
 * then result.cardList. Whatever was filled in by the time parsing stops is sent back.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.MyGiftCardBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析礼品卡列表数据
 */
public class ParserGiftCardList extends EACommand {
    private MyGiftCardBean myGiftCardBean;
    private List<MyGiftCardBean> giftCardList;

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        EALogger.i("http", "个人中心我的礼品卡：" + strJson);
        try {
            // Created inside the try before any parsing, so the finally block has a bean to send
            // even when the JSON is malformed.
            myGiftCardBean = new MyGiftCardBean();
            JSONObject object = new JSONObject(strJson);
            myGiftCardBean.setMessage(object.optString("message"));
            int status = object.optInt("status");
            myGiftCardBean.setStatus(status);
            // On a non-200 status only status and message are set; the finally block still sends
            // the bean.
            if (200 != status) {
                return;
            }

            JSONObject result = object.optJSONObject("result");
            if (null != result) {

                JSONObject cardCount = result.optJSONObject("cardCount");
                if (null != cardCount) {
                    // Counts are kept as strings, and a missing key comes back from optString as
                    // an empty string.
                    myGiftCardBean.setUnUseCount(cardCount.optString("unUseCount"));
                    myGiftCardBean.setUseCount(cardCount.optString("useCount"));
                    myGiftCardBean.setExpiredCount(cardCount.optString("expiredCount"));
                }

                JSONArray cardArray = result.optJSONArray("cardList");
                // The list is created and attached only when cardList has at least one entry, so
                // for an empty or absent array the bean's card list is left unset.
                if (null != cardArray && cardArray.length() > 0) {
                    giftCardList = new ArrayList<MyGiftCardBean>();

                    for (int i = 0; i < cardArray.length(); i++) {
                        JSONObject card_index = cardArray.optJSONObject(i);
                        MyGiftCardBean bean = new MyGiftCardBean();

                        bean.setCardName(card_index.optString("cardName"));
                        bean.setCardNo(card_index.optString("cardNo"));
                        bean.setCardBatchId(card_index.optString("cardNo"));
                        bean.setCardcash(card_index.optString("cash"));
                        bean.setUsedAmount(card_index.optString("usedAmount"));
                        bean.setRemark(card_index.optString("remark"));
                        bean.setGiftCardBalance(card_index.optString("giftCardBalance"));

                        bean.setExpiryDate(card_index.optString("expiryDate"));

                        giftCardList.add(bean);
                    }

                    myGiftCardBean.setGiftCardList(giftCardList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(myGiftCardBean);
        }
    }
}
