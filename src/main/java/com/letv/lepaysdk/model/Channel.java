/*
 * Holds one payment channel sent by the platform and builds a list of them from a JSON array
 * string. listFromJson creates each instance by reflection, copying every JSON value whose key
 * equals a declared field name. It then fills appSmallImg and the nested Payment list by hand,
 * because those list fields cannot take a raw JSON value. getCardNum masks the card number for
 * display, while getEmail returns it unmasked.
 */
package com.letv.lepaysdk.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 平台下发的支付渠道信息
 *
 */
public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String appImg2x;//二倍图URL
    private int channelId;//平台标识
    private String bindId;//绑定id
    private String name;//渠道名称
    private String payType;//支付类型
    private String method;//对应实际的渠道值
    private String appImg3x;//三倍图URL
    private int cardType;//卡类型
    private String url;
    private String cardNum;//卡号
    //子渠道标识
    private String sub;
    //app客户端小图
    private List<String> appSmallImg;
    //子渠道信息
    private List<Payment> payment;


    /**
     * Returns null for a null or empty string. It returns an empty list for "[]" or for text that
     * fails to parse, and otherwise one Channel per array element, in array order. A failure
     * partway through returns the channels built so far.
     */
    public static List<Channel> listFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;

        }

        List<Channel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            int size = array.length();
            if (size <= 0) {
                return list;
            }
            for (int i = 0; i < size; i++) {
                JSONObject object = array
                        .getJSONObject(i);
                // newInstance relies on the implicit public no-argument constructor.
                Channel bankInfo = Channel.class.newInstance();
                // Every declared field is tried, including the static serialVersionUID and the two
                // list fields. Each failure is caught per field: an absent key throws from
                // object.get, and a mismatched type or the static final field throws from
                // field.set. That field keeps its default and the loop moves on.
                Field[] fields = Channel.class
                        .getDeclaredFields();
                // 按字段名从json中取值
                for (Field field : fields) {
                    try {
                        field.setAccessible(true);
                        // Example: {"name":"Card","cardType":2} sets name to "Card" and cardType
                        // to 2, and absent keys such as url stay null. If sub arrives as JSON true
                        // rather than the string "true", the Boolean cannot go into the String
                        // field, so sub stays null.
                        field.set(bankInfo, object.get(field.getName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //设置子渠道信息，分别尝试"Payment"和"payment"两种键名

                try {
                    // The images are set only when the array exists and is non-empty, so an absent
                    // or empty "appSmallImg" leaves the field null.
                    JSONArray appSmallImgs = object.optJSONArray("appSmallImg");

                    List<String> smallimg = new ArrayList<>();
                    if (appSmallImgs != null) {
                        int size2 = appSmallImgs.length();
                        if (size2 > 0) {
                            for (int i2 = 0; i2 < size2; i2++) {
                                smallimg.add(appSmallImgs.getString(i2));
                            }
                            bankInfo.setAppSmallImg(smallimg);
                        }
                    }
                    // getString throws when "Payment" is absent, which skips setPayment but keeps
                    // the appSmallImg already set above.
                    bankInfo.setPayment(
                            Payment.listFromJson(object.getString("Payment")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Repeats the image parsing, then reads the lowercase "payment" key. When both
                // keys are present, this later assignment replaces the list read from "Payment";
                // when this key is absent, the earlier list stays.
                try {
                    JSONArray appSmallImgs = object.optJSONArray("appSmallImg");
                    List<String> smallimg = new ArrayList<>();
                    if (appSmallImgs != null) {
                        int size2 = appSmallImgs.length();
                        if (size2 > 0) {
                            for (int i2 = 0; i2 < size2; i2++) {
                                smallimg.add(appSmallImgs.getString(i2));
                            }
                            bankInfo.setAppSmallImg(smallimg);
                        }
                    }
                    bankInfo.setPayment(
                            Payment.listFromJson(object.getString("payment")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bankInfo);
            }

            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getAppImg2x() {
        return appImg2x;
    }

    public void setAppImg2x(String appImg2x) {
        this.appImg2x = appImg2x;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getBindId() {
        return this.bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    /**
     * True only when sub holds exactly the string "true"; null or any other text gives false.
     */
    public boolean isSub() {
        return "true".equals(sub);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAppImg3x() {
        return appImg3x;
    }

    public void setAppImg3x(String appImg3x) {
        this.appImg3x = appImg3x;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getUrl() {
        return url;
    }

    public List<Payment> getPayment() {
        return payment;
    }

    public void setPayment(List<Payment> payment) {
        this.payment = payment;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEmail() {
        return cardNum;
    }

    /**
     * Example: "6222021234" gives "**** 1234". Null, empty, or four characters or fewer gives "".
     */
    public String getCardNum() {
        if (TextUtils.isEmpty(cardNum)){
            return "";
        }
        if (cardNum.length() > 4) {
            return "**** " + cardNum.substring(cardNum.length() - 4, cardNum.length());
        }
        return "";
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public List<String> getAppSmallImg() {
        return appSmallImg;
    }

    public void setAppSmallImg(List<String> appSmallImg) {
        this.appSmallImg = appSmallImg;
    }

    @Override
    public String toString() {
        // Prints cardNum unmasked and sub under the label isSub, and leaves out the payment list.
        return "Channel{" +
                "appImg2x='" + appImg2x + '\'' +
                ", channelId=" + channelId +
                ", bindId='" + bindId + '\'' +
                ", name='" + name + '\'' +
                ", payType='" + payType + '\'' +
                ", method='" + method + '\'' +
                ", appImg3x='" + appImg3x + '\'' +
                ", cardType=" + cardType +
                ", url='" + url + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", isSub=" + sub +
                ", appSmallImg=" + appSmallImg +
                '}';
    }
}
