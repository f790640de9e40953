/*
 * Holds one installment option, with every count, rate and amount kept as text, and turns a JSON
 * array string into a list of these options. fromJsonObject walks the array in order and hands
 * each element to parseFromJson, which copies seven keys one by one.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 花呗分期信息
 */
public class HBZfInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String num;// 分期个数
    private String desc;// 描述
    private String rate;// 费率
    private String account;// 手续费
    private String sum;// 总计
    private String seller_percent;// 商家贴息
    private String rateAccount;// 商家承担的手续费

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getSeller_percent() {
        return seller_percent;
    }

    public void setSeller_percent(String seller_percent) {
        this.seller_percent = seller_percent;
    }

    public String getRateAccount() {
        return rateAccount;
    }

    public void setRateAccount(String rateAccount) {
        this.rateAccount = rateAccount;
    }

    /**
     * optString gives "" for an absent key, so a missing value shows as an empty string rather
     * than null.
     */
    private static HBZfInfo parseFromJson(JSONObject jsonObject) {
        HBZfInfo info = new HBZfInfo();
        info.desc = jsonObject.optString("desc");
        info.num = jsonObject.optString("num");
        info.rate = jsonObject.optString("rate");
        info.account = jsonObject.optString("account");
        info.sum = jsonObject.optString("sum");
        info.seller_percent = jsonObject.optString("seller_percent");
        info.rateAccount = jsonObject.optString("rateAccount");
        return info;
    }

    /**
     * Text that is not a JSON array ends in a caught JSONException and returns an empty list, so a
     * returned list is never null. Example: [{"num":"3","rate":"0.023"}] yields one item with num
     * "3", rate "0.023" and the other five fields "".
     */
    public static List<HBZfInfo> fromJsonObject(String object) {
        List<HBZfInfo> lists = new ArrayList<>();
        HBZfInfo bean;
        JSONArray array = null;
        try {
            array = new JSONArray(object);
            for (int i = 0, size = array.length(); i < size; i++) {
                bean = parseFromJson(array.optJSONObject(i));
                lists.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return lists;

    }

    /**
     * Debug text listing all seven fields as stored.
     */
    @Override
    public String toString() {
        return "HBZfInfo{" +
                "num='" + num + '\'' +
                ", desc='" + desc + '\'' +
                ", rate='" + rate + '\'' +
                ", account='" + account + '\'' +
                ", sum='" + sum + '\'' +
                ", seller_percent='" + seller_percent + '\'' +
                ", rateAccount='" + rateAccount + '\'' +
                '}';
    }
}
