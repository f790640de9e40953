/*
 * Describes one payment channel as received in JSON. fromJsonObject copies the object's keys into
 * string fields, and most getters hand those back unchanged. getChannel_id(String) picks a channel
 * ID by card type for pay type "33" using the card_2_channel JSON map. getPost_param and
 * getPostUrl rebuild the post_param JSON object into "key=value&key=value" text, either on its own
 * or appended to post_url. The static isSupportPayType checks compare a pay type code against
 * fixed lists from PayTypeCodes. Parse failures in the derived getters are caught, printed, and
 * turned into a fallback value or null instead of being thrown.
 */
package com.letv.lepaysdk.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通道信息实体类。
 * <p>
 * 包含：
 * <ol>
 * <li>通道Id</li>
 * <li>通道名称</li>
 * <li>绑定ID</li>
 * </ol>
 * </p>
 *
 */
public class Paymodes implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 描述
     */
    private String desc;
    /**
     * 绑定ID
     */
    private String bindId;
    /**
     * 支付通道类型 支付类型：详见{@link Paymodes.PayTypeCodes}
     */
    private String payType;
    /**
     * 通道名称
     */
    private String name;
    /**
     * 数据提交地址
     */
    private String postUrl;
    /**
     * 图标路径
     */
    private String iconUrl;
    /**
     * 网页连接
     */
    private String cardUrl;
    /**
     * 是否发送短信
     */
    private String sendSmsFlag;
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 通道ID:
     */
    private String channelId;
    /**
     * 电话号码
     */
    private String phoneNo;
    /**
     * Set only through setHasChecked; fromJsonObject does not fill it, so it stays null after
     * parsing.
     */
    private String hasChecked;
    private String display;
    // json数组格式数据
    private String data;
    // 提交参数(json格式)
    private String postParam;
    private String pagenotify;
    /**
     * 活动信息
     */
    private String descrip;
    private String activityId;
    private String status;
    private String subtitle;
    private String title;
    private String cardType;
    // 卡类型到通道ID的映射(json格式)
    private String card2Channel;
    private String autorenewPrice;
    // 支付宝合作者身份ID、收款账号；快钱支付令牌查询地址及扩展参数
    private String pid;
    /**
     * pid, sellerId, queryPaytokenUrl and extParams have getters but no setters, so fromJsonObject
     * is the only shown way to fill them.
     */
    private String sellerId;
    private String queryPaytokenUrl;
    private String extParams;

    public String getPid() {
        return pid;
    }

    public String getSeller_id() {
        return sellerId;
    }

    public String getQuery_paytoken_url() {
        return queryPaytokenUrl;
    }

    public String getExt_params() {
        return extParams;
    }

    public String getCard_2_channel() {
        return card2Channel;
    }

    public void setCard_2_channel(String card2Channel) {
        this.card2Channel = card2Channel;
    }

    public String getPagenotify() {
        return pagenotify;
    }

    public void setPagenotify(String pagenotify) {
        this.pagenotify = pagenotify;
    }

    /**
     * Returns the channel ID to use for a given card type. An empty card type, or any pay type
     * other than "33", yields the stored channel_id.
     */
    public String getChannel_id(String cardType) {
        if (TextUtils.isEmpty(cardType)) {
            return channelId;
        }
        // For pay type "33", card type "32" looks up key "2" and card type "31" looks up key "1"
        // in the card_2_channel JSON. Any other card type, or an empty map, falls back to
        // channel_id.
        if (Paymodes.PayTypeCodes.TYPE_33.equals(payType)) {
            if (TextUtils.isEmpty(card2Channel)) {
                return channelId;
            }
            try {
                JSONObject obj = new JSONObject(card2Channel);
                if ("32".equals(cardType)) {
                    // With card2Channel {"1":"a","2":"b"} and cardType "32", this returns "b". A
                    // missing key makes optString return "", not channel_id.
                    return obj.optString("2");
                } else if ("31".equals(cardType)) {
                    return obj.optString("1");
                } else {
                    return channelId;
                }
            } catch (Exception e) {
                // A card_2_channel string that cannot be parsed is only printed; the caller still
                // receives channel_id.
                e.printStackTrace();
                return channelId;
            }

        } else {
            return channelId;
        }
    }

    /**
     * Ignores card_2_channel. Gives the same result as getChannel_id(String) with an empty card
     * type.
     */
    public String getChannel_id() {
        return channelId;
    }

    public void setChannel_id(String channelId) {
        this.channelId = channelId;
    }

    public String getPost_url() {
        return postUrl;
    }

    public void setPost_url(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getCard_url() {
        return cardUrl;
    }

    public void setCard_url(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Backed by the manual field declared below, which fromJsonObject fills from the "manual" key.
     */
    public String getManual() {
        return manual;
    }

    public void setManual(String manual) {
        this.manual = manual;
    }

    private String manual;

    public String getBind_id() {
        return bindId;
    }

    public void setBind_id(String bindId) {
        this.bindId = bindId;
    }

    public String getPay_type() {
        return payType;
    }

    public void setPay_type(String payType) {
        this.payType = payType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return iconUrl;
    }

    public void setIcon_url(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSend_sms_flag() {
        return sendSmsFlag;
    }

    public void setSend_sms_flag(String sendSmsFlag) {
        this.sendSmsFlag = sendSmsFlag;
    }

    public String getCard_no() {
        return cardNo;
    }

    public void setCard_no(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPhone_no() {
        return phoneNo;
    }

    public void setPhone_no(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(String hasChecked) {
        this.hasChecked = hasChecked;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAutorenew_price() {
        return autorenewPrice;
    }

    public void setAutorenew_price(String autorenewPrice) {
        this.autorenewPrice = autorenewPrice;
    }

    /**
     * The stored text is expected to be a JSON object. No getter returns it raw: getPost_param and
     * getPostUrl both re-encode it.
     */
    public void setPost_param(String postParam) {
        this.postParam = postParam;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCard_type() {
        return cardType;
    }

    public void setCard_type(String cardType) {
        this.cardType = cardType;
    }

    public interface SwitchFlags {
        // 激活
        String ENABLED = "1";

        // 取消激活
        String DISABLED = "0";
    }

    /**
     * 支付类型编码
     */
    public interface PayTypeCodes {
        /**
         * The codes are strings compared with equals, and several names share a value. TYPE_100,
         * TYPE_100_ALT and TYPE_100_EXTRA are all "100", the 102 names are all "102", and
         * TYPE_1_ALT and TYPE_2_ALT equal TYPE_1 and TYPE_2. A check against one of these names
         * therefore also matches the others.
         */
        String TYPE_1 = "1";

        String TYPE_2 = "2";

        String TYPE_3 = "3";

        String TYPE_4 = "4";

        String TYPE_31 = "31";

        String TYPE_32 = "32";

        /**
         * The only pay type whose channel ID can depend on the card type, as chosen in
         * getChannel_id(String).
         */
        String TYPE_33 = "33";

        String TYPE_46 = "46";

        String TYPE_47 = "47";

        String TYPE_68 = "68";

        String TYPE_100 = "100";

        String TYPE_102 = "102";

        String TYPE_100_ALT = "100";

        String TYPE_102_ALT = "102";

        String TYPE_100_EXTRA = "100";

        String TYPE_102_EXTRA = "102";

        String TYPE_115 = "115";

        String TYPE_56 = "56";

        String TYPE_57 = "57";

        String TYPE_178 = "178";

        String TYPE_177 = "177";

        String TYPE_168 = "168";

        String TYPE_1_ALT = "1";

        String TYPE_2_ALT = "2";
    }

    /**
     * Lists only the fields from desc through post_param, with post_param printed as raw JSON
     * text. manual, pagenotify, the activity fields, card_type, card_2_channel, autorenew_price,
     * pid, seller_id, query_paytoken_url and ext_params are left out.
     */
    @Override
    public String toString() {
        return "Paymodes{" + "desc='" + desc + '\'' + ", bind_id='" + bindId + '\'' + ", pay_type='"
                + payType + '\'' + ", name='" + name + '\'' + ", post_url='" + postUrl + '\''
                + ", icon_url='" + iconUrl + '\'' + ", card_url='" + cardUrl + '\''
                + ", send_sms_flag='" + sendSmsFlag + '\'' + ", card_no='" + cardNo + '\''
                + ", channel_id='" + channelId + '\'' + ", phone_no='" + phoneNo + '\''
                + ", hasChecked='" + hasChecked + '\'' + ", display='" + display + '\''
                + ", data='" + data + '\'' + ", post_param='" + postParam + '\'' + '}';
    }

    /**
     * Builds a channel from one JSON object, which must be non-null. Each scalar field is read
     * with optString, which gives "" for a missing key, so those fields are non-null after parsing
     * even when their key is absent.
     */
    public static Paymodes fromJsonObject(JSONObject obj) {
        Paymodes paymode = new Paymodes();
        paymode.desc = obj.optString("desc");
        paymode.bindId = obj.optString("bind_id");
        paymode.payType = obj.optString("pay_type");
        paymode.name = obj.optString("name");
        paymode.postUrl = obj.optString("post_url");
        paymode.manual = obj.optString("manual");
        paymode.iconUrl = obj.optString("icon_url");
        paymode.pagenotify = obj.optString("pagenotify");
        paymode.cardUrl = obj.optString("card_url");
        // Kept as the raw string. It becomes query text only when getPost_param or getPostUrl is
        // called.
        paymode.postParam = obj.optString("post_param");
        paymode.sendSmsFlag = obj.optString("send_sms_flag");
        paymode.cardNo = obj.optString("card_no");
        paymode.channelId = obj.optString("channel_id");
        paymode.phoneNo = obj.optString("phone_no");
        paymode.display = obj.optString("display");
        paymode.card2Channel = obj.optString("card_2_channel");
        paymode.autorenewPrice = obj.optString("autorenew_price");
        paymode.cardType = obj.optString("card_type");
        paymode.pid = obj.optString("pid");
        paymode.sellerId = obj.optString("seller_id");
        paymode.queryPaytokenUrl = obj.optString("query_paytoken_url");
        paymode.extParams = obj.optString("ext_params");
        // data is set only when "data" holds a JSON array, stored as its JSON text. Otherwise it
        // stays null, unlike the optString fields.
        JSONArray dataObj = obj.optJSONArray("data");
        if (dataObj != null) {
            paymode.data = dataObj.toString();
        }
        JSONObject actinfo = obj.optJSONObject("activity");
        // The five activity fields are read from the nested "activity" object only when it exists
        // and has at least one key; otherwise all five stay null.
        if (actinfo != null && actinfo.length() > 0) {
            paymode.descrip = actinfo.optString("descrip");
            paymode.activityId = actinfo.optString("activityId");
            paymode.status = actinfo.optString("status");
            paymode.subtitle = actinfo.optString("subtitle");
            paymode.title = actinfo.optString("title");
        }
        return paymode;
    }

    /**
     * True when payType is one of the sixteen listed codes, or when qdd_type is "1" or "2". For
     * example, payType "100" with qdd_type "2" returns true. payType must be non-null; qdd_type is
     * evaluated only when payType matches none of the codes, and must then be non-null too.
     */
    public static boolean isSupportPayType(String payType, String qdd_type) {
        return payType.equals(PayTypeCodes.TYPE_1) || payType.equals(PayTypeCodes.TYPE_2)
                || payType.equals(PayTypeCodes.TYPE_3) || payType.equals(PayTypeCodes.TYPE_4)
                || payType.equals(PayTypeCodes.TYPE_31) || payType.equals(PayTypeCodes.TYPE_32)
                || payType.equals(PayTypeCodes.TYPE_33) || payType.equals(PayTypeCodes.TYPE_46)
                || payType.equals(PayTypeCodes.TYPE_47) || payType.equals(PayTypeCodes.TYPE_68)
                || payType.equals(PayTypeCodes.TYPE_115) || payType.equals(PayTypeCodes.TYPE_56)
                || payType.equals(PayTypeCodes.TYPE_57) || payType.equals(PayTypeCodes.TYPE_178)
                || payType.equals(PayTypeCodes.TYPE_177) || payType.equals(PayTypeCodes.TYPE_168)
                || qdd_type.equals(PayTypeCodes.TYPE_1) || qdd_type.equals(PayTypeCodes.TYPE_2);
    }

    /**
     * A narrower list of eleven codes: 3, 4, 31, 32 and 33 are absent, and payType alone decides
     * the result, so it must be non-null.
     */
    public static boolean isSupportPayType_half(String payType, String qdd_type) {
        return payType.equals(PayTypeCodes.TYPE_1) || payType.equals(PayTypeCodes.TYPE_2)
                || payType.equals(PayTypeCodes.TYPE_46) || payType.equals(PayTypeCodes.TYPE_47)
                || payType.equals(PayTypeCodes.TYPE_68) || payType.equals(PayTypeCodes.TYPE_115)
                || payType.equals(PayTypeCodes.TYPE_56) || payType.equals(PayTypeCodes.TYPE_57)
                || payType.equals(PayTypeCodes.TYPE_178) || payType.equals(PayTypeCodes.TYPE_177)
                || payType.equals(PayTypeCodes.TYPE_168);
    }

    /**
     * Turns the post_param JSON object into "key=value&key=value" text in the order keys() yields
     * the keys, with no URL encoding. For example, {"a":"1","b":"2"} gives "a=1&b=2".
     */
    public String getPost_param() {
        // 将json参数重新组装成 key=value&key=value 形式
        try {
            JSONObject postParamObj = new JSONObject(postParam);
            Iterator<String> fields = postParamObj.keys();
            StringBuilder tempBuffer = new StringBuilder();
            while (fields.hasNext()) {
                String key = fields.next();
                String value = postParamObj.getString(key);
                tempBuffer.append(key).append("=").append(value).append("&");
            }
            // Removes the trailing "&" left by the loop. On an object with no keys the buffer is
            // empty, so this throws, and the catch returns null.
            tempBuffer.deleteCharAt(tempBuffer.length() - 1);
            return tempBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns post_url with the post_param pairs added as a query. If post_url has no "?", one is
     * inserted; if it has one "?", the pairs follow the existing query after "&". For example,
     * post_url "x/pay?a=1" with post_param {"b":"2"} gives "x/pay?a=1&b=2".
     */
    public String getPostUrl() {
        // url+?+请求参数
        try {
            // Checked before parsing, so an empty post_param returns post_url unchanged, even when
            // post_url is null.
            if (TextUtils.isEmpty(postParam)) {
                return getPost_url();
            }
            JSONObject postParamObj = new JSONObject(postParam);
            Iterator<String> fields = postParamObj.keys();
            StringBuilder tempBuffer = new StringBuilder();
            while (fields.hasNext()) {
                String key = fields.next();
                String value = postParamObj.getString(key);
                tempBuffer.append(key).append("=").append(value).append("&");
            }
            // An object with no keys also returns post_url unchanged, and this check keeps the
            // deleteCharAt below from running on an empty buffer.
            if (tempBuffer.length() == 0) {
                return getPost_url();
            }
            tempBuffer.deleteCharAt(tempBuffer.length() - 1);
            String url = getPost_url();
            // split drops trailing empty strings, so "x/pay?" gives a single element and becomes
            // "x/pay?b=2" rather than containing "??".
            String[] urlArr = url.split("\\?");
            if (urlArr.length == 1) {
                return urlArr[0] + "?" + tempBuffer;
            } else if (urlArr.length == 2) {
                return urlArr[0] + "?" + urlArr[1] + "&" + tempBuffer;
            } else {
                // A post_url containing more than one "?" yields null rather than a guessed URL.
                return null;
            }
        } catch (Exception e) {
            // Any failure here, such as post_param JSON that cannot be parsed or a null post_url
            // when there are pairs to add, is printed and returns null.
            e.printStackTrace();
            return null;
        }
    }

}
