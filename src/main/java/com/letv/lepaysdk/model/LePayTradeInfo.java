/*
 * Holds the fields of one payment request as strings and turns them, through toString, into a
 * signed query string of key=value pairs joined by "&". The setters fill the fields in any order.
 * Call toString only once every field, the app key included, is set: it reads each field once,
 * signs the text built so far with the app key, and appends the result as the final "sign" pair.
 * toString never reads the sign field, so a value set through setSign does not appear in that
 * string.
 */
package com.letv.lepaysdk.model;

import android.text.TextUtils;

import com.letv.lepaysdk.utils.HashUtils;
import com.letv.lepaysdk.utils.SignUtils;

import java.io.Serializable;

/**
 * 交易基本信息实体类。
 * <p>
 * 包含：
 * <ol>
 * <li>必要交易信息:商户业务号，版本，接口类型, 商户订单号及金额，货币币种</li>
 * <li>非必要交易信息:过期时间，商品链接</li>
 * <li>安全信息</li>
 * <li>其它信息</li>
 * </ol>
 * </p>
 */
public class LePayTradeInfo implements Serializable{

    /**
     * Fixed serial version, so serialized instances stay readable across builds for as long as
     * this value is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 版本
     */
    private String version;

    /**
     * 接口类型
     */
    private String service;

    /**
     * 分配给商户的商户业务ID
     */
    private String merchantBusinessId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 异步通知地址
     */
    private String notifyUrl;
    /**
     * 商户编号
     */
    private String merchantNo;
    /**
     * 外部交易号
     */
    private String outTradeNo;
    /**
     * 商品价格
     */
    private String price;
    /**
     * 货币
     */
    private String currency;
    /**
     * 支付过期时间
     */
    private String payExpire;
    /**
     * 商品ID
     */
    private String productId;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品描述
     */
    private String productDesc;
    /**
     * 商品链接
     */
    private String productUrls;

    /**
     * Optional flag written under the key "isContinuousmonth". Unlike the other keys it keeps
     * camel case in the signed string, and the pair is dropped when the value is empty.
     */
    private String isContinuousmonth;

    /**
     * 时间戳
     */
    private String timestamp;
    /**
     * 密钥索引
     */
    private String keyIndex;
    /**
     * 输入字符集
     */
    private String inputCharset;
    /**
     * IP地址
     */
    private String ip;
    /**
     * 签名
     */
    private String sign;
    /**
     * 签名类型
     */
    private String signType;

    /***************************** 以下字段不属于sign内容数据中 ***********************************************/

    /**
     * 应用秘钥
     */
    private String appKey = "";

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getMerchant_business_id() {
        return merchantBusinessId;
    }

    public void setMerchant_business_id(String merchantBusinessId) {
        this.merchantBusinessId = merchantBusinessId;
    }

    public String getUser_id() {
        return userId;
    }

    public void setUser_id(String userId) {
        this.userId = userId;
    }

    public String getUser_name() {
        return userName;
    }

    public void setUser_name(String userName) {
        this.userName = userName;
    }

    public String getNotify_url() {
        return notifyUrl;
    }

    public void setNotify_url(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getMerchant_no() {
        return merchantNo;
    }

    public void setMerchant_no(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getOut_trade_no() {
        return outTradeNo;
    }

    public void setOut_trade_no(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPay_expire() {
        return payExpire;
    }

    public void setPay_expire(String payExpire) {
        this.payExpire = payExpire;
    }

    public String getProduct_id() {
        return productId;
    }

    public void setProduct_id(String productId) {
        this.productId = productId;
    }

    public String getProduct_name() {
        return productName;
    }

    public void setProduct_name(String productName) {
        this.productName = productName;
    }

    public String getProduct_desc() {
        return productDesc;
    }

    public void setProduct_desc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProduct_urls() {
        return productUrls;
    }

    /**
     * The getters and setters use snake_case suffixes that match the keys toString writes, except
     * for isContinuousmonth, which matches its own key.
     */
    public String getIsContinuousmonth() {
        return isContinuousmonth;
    }

    public void setIsContinuousmonth(String isContinuousmonth) {
        this.isContinuousmonth = isContinuousmonth;
    }

    public void setProduct_urls(String productUrls) {
        this.productUrls = productUrls;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getKey_index() {
        return keyIndex;
    }

    public void setKey_index(String keyIndex) {
        this.keyIndex = keyIndex;
    }

    public String getInput_charset() {
        return inputCharset;
    }

    public void setInput_charset(String inputCharset) {
        this.inputCharset = inputCharset;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign_type() {
        return signType;
    }

    public void setSign_type(String signType) {
        this.signType = signType;
    }

    /**
     * Read only by toString as the signing key; it never appears as a key=value pair in the
     * output.
     */
    public String getApp_key() {
        return appKey;
    }

    public void setApp_key(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        // The order of the appends below fixes the order of the pairs. The signature is computed
        // over exactly this text, so reordering, adding or renaming a pair changes the sign value.
        StringBuffer tradeInfoBuffer = new StringBuffer();

        // Required pairs are appended even when the field is null; StringBuffer then writes the
        // literal text "null" as the value.
        tradeInfoBuffer.append("version").append("=").append(getVersion());
        tradeInfoBuffer.append("&").append("service").append("=").append(getService());
        tradeInfoBuffer.append("&").append("merchant_business_id").append("=")
                .append(getMerchant_business_id());
        tradeInfoBuffer.append("&").append("user_id").append("=").append(getUser_id());

        // user_name is optional. A null or empty name drops the whole pair, so it is also left out
        // of the text that gets signed.
        if (!TextUtils.isEmpty(getUser_name())) {
            tradeInfoBuffer.append("&").append("user_name").append("=").append(getUser_name());
        }

        tradeInfoBuffer.append("&").append("notify_url").append("=").append(getNotify_url());
        tradeInfoBuffer.append("&").append("merchant_no").append("=").append(getMerchant_no());
        tradeInfoBuffer.append("&").append("out_trade_no").append("=").append(getOut_trade_no());
        tradeInfoBuffer.append("&").append("price").append("=").append(getPrice());
        tradeInfoBuffer.append("&").append("currency").append("=").append(getCurrency());

        // pay_expire follows the same optional rule. With payExpire empty, "...&currency=CNY" is
        // followed directly by "&product_id=...".
        if (!TextUtils.isEmpty(getPay_expire())) {
            tradeInfoBuffer.append("&").append("pay_expire").append("=").append(getPay_expire());
        }
        tradeInfoBuffer.append("&").append("product_id").append("=").append(getProduct_id());
        tradeInfoBuffer.append("&").append("product_name").append("=").append(getProduct_name());
        tradeInfoBuffer.append("&").append("product_desc").append("=").append(getProduct_desc());
        // product_urls and, below, isContinuousmonth are likewise left out entirely when null or
        // empty.
        if (!TextUtils.isEmpty(getProduct_urls())) {
            tradeInfoBuffer.append("&").append("product_urls").append("=")
                    .append(getProduct_urls());
        }
        if (!TextUtils.isEmpty(getIsContinuousmonth())) {
            tradeInfoBuffer.append("&").append("isContinuousmonth").append("=")
                    .append(getIsContinuousmonth());
        }
        tradeInfoBuffer.append("&").append("timestamp").append("=").append(getTimestamp());
        tradeInfoBuffer.append("&").append("key_index").append("=").append(getKey_index());
        tradeInfoBuffer.append("&").append("input_charset").append("=")
                .append(getInput_charset());
        tradeInfoBuffer.append("&").append("ip").append("=").append(getIp());
        // sign_type is the last pair included in the signed text. Nothing may be appended between
        // here and the signing step without changing the signature.
        tradeInfoBuffer.append("&").append("sign_type").append("=").append(getSign_type());

        // 用应用秘钥生成签名
        String signStr = SignUtils.sign(tradeInfoBuffer.toString(), getApp_key());
        // The text returned by SignUtils.sign, given the pairs so far and the app key, goes
        // through HashUtils.hash. That hash becomes the value sent as sign.
        String sign = HashUtils.hash(signStr);

        // Appended only after signing, so the signature never covers its own value.
        tradeInfoBuffer.append("&").append("sign").append("=").append(sign);

        // Each call builds and signs a fresh string from the current field values, so changes made
        // through setters after one call show up in the next.
        return tradeInfoBuffer.toString();
    }

}
