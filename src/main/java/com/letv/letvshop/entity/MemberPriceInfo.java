/*
 * Holds one member price tier with plain getters and setters: a name, an original price, a price
 * and a discount kept as strings, and an integer level, none of them checked or converted.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

/**
 * 会员价格等级属性
 */
public class MemberPriceInfo extends EABaseEntity{
    private static final long serialVersionUID = -4046983571855558692L;
    
    private String name;
    /**
     * Prices and discount stay strings, so nothing here does arithmetic on them; a caller that
     * compares or sums them has to parse them first.
     */
    private String originalPrice;
    private String price;
    private String discount;
    /**
     * Reads as 0 until setLevel is called.
     */
    private int level;
    
    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public String getOriginalPrice() {
        return originalPrice;
    }
    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }
    public String getDiscount() {
        return discount;
    }
    public void setDiscount(String discount) {
        this.discount = discount;
    }
    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }
   
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    
}
