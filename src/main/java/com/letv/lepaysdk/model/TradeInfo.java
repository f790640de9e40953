package com.letv.lepaysdk.model;

import com.letv.lepaysdk.utils.CacheMap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One order as the cashier server describes it (the "data" of the showcashier answer): the cashier
 * order number, amount, the channels it may be paid with and the colours of the cashier.
 */
public class TradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The cashier's colours when an order brings none of its own. */
    public static CacheMap skinMaps = new CacheMap();
    static {
        skinMaps.put("mainBackColor", "#F0F0F0");
        skinMaps.put("contentBackColor", "#FFFFFF");
        skinMaps.put("paytypeColor", "#333333");
        skinMaps.put("paytypeSubColor", "#999999");
        skinMaps.put("cutOffColor", "#E5E5E5");
        skinMaps.put("priceColor", "#333333");
        skinMaps.put("priceNoColor", "#FF6A00");
        skinMaps.put("footPriceColor", "#F8F4F2");
        skinMaps.put("footButtonColor", "#FF6A00");
        skinMaps.put("payButtonTextColor", "#FFFFFF");
        skinMaps.put("protocolColor", "#3A8EE6");
        skinMaps.put("tipsTextColor", "#999999");
        skinMaps.put("checkedBoxImg", "");
    }

    private String lepay_order_no;
    private String merchant_business_id;
    private String merchant_no;
    private String merchantId;
    private String price;
    private String amount;
    private String currency_symbol;
    private String sign;
    private String userId;
    private String notify_url;
    private String isContinuousmonth;
    private String product_urls;
    private String product_name;
    private String product_id;
    private String product_desc;
    private String order_time;
    private String locale;
    private String language;
    private String tradeKey;
    private int orderstatus;
    private int trackCode;
    private int trackType;
    private boolean isLastPay;
    private List<Paymodes> paylist = new ArrayList<Paymodes>();
    private CacheMap skin;

    /**
     * Reads the "data" object of the showcashier answer. Colours the order does not name are taken
     * from the default skin.
     */
    public static TradeInfo fromJsonObject(JSONObject obj) {
        TradeInfo info = new TradeInfo();
        info.lepay_order_no = obj.optString("lepay_order_no");
        info.merchant_business_id = obj.optString("merchant_business_id");
        info.merchant_no = obj.optString("merchant_no");
        info.merchantId = obj.optString("merchant_id");
        info.price = obj.optString("price");
        info.amount = obj.optString("amount", info.price);
        info.currency_symbol = obj.optString("currency_symbol");
        info.sign = obj.optString("sign");
        info.userId = obj.optString("user_id");
        info.notify_url = obj.optString("notify_url");
        info.product_urls = obj.optString("product_urls");
        info.product_name = obj.optString("product_name");
        info.product_id = obj.optString("product_id");
        info.product_desc = obj.optString("product_desc");
        info.order_time = obj.optString("order_time");
        info.tradeKey = obj.optString("trade_key");
        info.orderstatus = obj.optInt("orderstatus");
        info.trackCode = obj.optInt("track_code");
        info.trackType = obj.optInt("track_type");
        JSONArray list = obj.optJSONArray("paylist");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    info.paylist.add(Paymodes.fromJsonObject(item));
                }
            }
        }
        info.skin = new CacheMap();
        info.skin.putAll(skinMaps);
        JSONObject skin = obj.optJSONObject("skin");
        if (skin != null) {
            Iterator<String> keys = skin.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                info.skin.put(key, skin.optString(key));
            }
        }
        return info;
    }

    /** The order of a JSON object text; an empty order when the text is none. */
    public static TradeInfo parse(String json) {
        try {
            return fromJsonObject(new JSONObject(json));
        } catch (Exception e) {
            return new TradeInfo();
        }
    }

    public CacheMap getSkinMaps() { return skin != null ? skin : skinMaps; }
    public List<Paymodes> getPaylist() { return paylist; }
    public String getLepay_order_no() { return lepay_order_no; }
    public String getMerchant_business_id() { return merchant_business_id; }
    public String getMerchant_no() { return merchant_no; }
    public void setMerchant_no(String v) { merchant_no = v; }
    public String getMerchantId() { return merchantId; }
    public String getPrice() { return price; }
    public String getAmount() { return amount; }
    public String getCurrency_symbol() { return currency_symbol; }
    public String getSign() { return sign; }
    public String getUserId() { return userId; }
    public void setUserId(String v) { userId = v; }
    public String getNotify_url() { return notify_url; }
    public String getIsContinuousmonth() { return isContinuousmonth; }
    public void setIsContinuousmonth(String v) { isContinuousmonth = v; }
    public String getProduct_urls() { return product_urls; }
    public String getProduct_name() { return product_name; }
    public String getProduct_id() { return product_id; }
    public void setProduct_id(String v) { product_id = v; }
    public String getProduct_desc() { return product_desc; }
    public void setProduct_desc(String v) { product_desc = v; }
    public String getOrder_time() { return order_time; }
    public String getLocale() { return locale; }
    public void setLocale(String v) { locale = v; }
    public String getLanguage() { return language; }
    public void setLanguage(String v) { language = v; }
    public String getTradeKey() { return tradeKey; }
    public int getOrderstatus() { return orderstatus; }
    public int getTrackCode() { return trackCode; }
    public int getTrackType() { return trackType; }
    public boolean isLastPay() { return isLastPay; }
    public void setIsLastPay(boolean v) { isLastPay = v; }
}
