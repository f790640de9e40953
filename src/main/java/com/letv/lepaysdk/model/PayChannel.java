/*
 * Serializable description of a payment channel: id, display name, description, status, type,
 * remark and icon, all kept as strings with plain accessors. The class only stores values and does
 * no parsing or validation.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;

/**
 * 支付渠道
 *
 */
public class PayChannel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * String keys for three channel kinds; nothing in this class compares any field against them.
     */
    public static final String WECHAT = "wechat";
    public static final String ALIPAY = "alipay";
    public static final String CREDIT_CARD_PAY = "creditcardpay";

    /**
     * 渠道ID
     */
    private String id;

    /**
     * 渠道名称
     */
    private String name;

    /***
     * 支付方式名称
     */
    private String description;

    /**
     * 渠道状态
     */
    private String status;

    /**
     * 类型
     */
    private String type;

    /**
     * 优惠备注信息
     */
    private String remark;
    /**
     * 渠道图标
     */
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
