/*
 * Parses the checkout answer that gives the usable amounts of the chosen coupons and gift cards
 * into one ChoseGiftCardBean holding status, message and two lists of per-card beans. Any status
 * other than 200 stops parsing, and the finally block sends the bean in every case. Coupons and
 * gift cards share one element format, so the same helper builds both lists.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.ChoseGiftCardBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserOrderChoiceGiftCard extends EACommand{

    private ChoseGiftCardBean choseGiftCardBean;
    /**
     * Both list fields are only appended to; each is attached to the result bean only when its
     * JSON array has at least one element.
     */
    private List<ChoseGiftCardBean> giftCardList = new ArrayList<ChoseGiftCardBean>();
    private List<ChoseGiftCardBean> couponList = new ArrayList<ChoseGiftCardBean>();

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        choseGiftCardBean = new ChoseGiftCardBean();
        try {
            JSONObject json = new JSONObject(strJson);
            choseGiftCardBean.setStatus(json.optInt("status"));
           choseGiftCardBean.setMessage(json.optString("message"));
            EALogger.i("http",
                    "结算页选择礼品卡计算卡片所能使用的金额数据返回值："+strJson);

            // Returning here still runs finally, so a non-200 answer is sent with only status and
            // message set.
            if (choseGiftCardBean.getStatus() != 200) {
                return;
            }
            JSONObject result = json.optJSONObject("result");
            if (result != null) {

                //优惠券类型
                JSONArray couponArray = result.optJSONArray("couponList");
                if(couponArray != null ){
                    if(couponArray.length() > 0){
                        for(int i = 0;i < couponArray.length();i++){
                        	JSONObject coupon_index = couponArray.optJSONObject(i);
                            couponList.add(setChoseGiftCardBean(coupon_index));
                        }
                        choseGiftCardBean.setCouponList(couponList);
                    }
                }

                //礼品卡类型
                JSONArray giftcardArray = result.optJSONArray("giftCardList");
                if(giftcardArray != null ){
                    if(giftcardArray.length()>0){
                        for(int i = 0;i < giftcardArray.length();i++){
                        	JSONObject giftcard_index = giftcardArray.optJSONObject(i);
                            giftCardList.add(setChoseGiftCardBean(giftcard_index));
                        }
                        // Gift cards are read after coupons, so an exception while reading coupons
                        // leaves the gift card list unset as well.
                        choseGiftCardBean.setGiftCardList(giftCardList);
                    }
                }
            }
        } catch (Exception e) {
              e.printStackTrace();
        } finally {
            sendSuccessMessage(choseGiftCardBean);
        }

    }

    /**
     * Copies cardNo, cash, useAmount and laveAmount as strings; a null array element makes this
     * throw, which ends parsing through the outer catch.
     */
    private ChoseGiftCardBean setChoseGiftCardBean(JSONObject object){
    	ChoseGiftCardBean bean = new ChoseGiftCardBean();
    	bean.setCardNo(object.optString("cardNo"));
    	bean.setCash(object.optString("cash"));
        bean.setUseAmount(object.optString("useAmount"));
        bean.setLaveAmount(object.optString("laveAmount"));
        return  bean;
    }
}
