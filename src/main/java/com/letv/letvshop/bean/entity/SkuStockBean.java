/*
 * Per-SKU purchase limits held as raw strings: SKU number, maximum buy count and on-shelf flag.
 * Nothing here is parsed or range-checked.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

/**
 * 库存信息
 */
public class SkuStockBean extends EABaseEntity {

    private String skuNo;
    private String maxBuyNum;
    private String isShelfOn;

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getMaxBuyNum() {
        return maxBuyNum;
    }

    public void setMaxBuyNum(String maxBuyNum) {
        this.maxBuyNum = maxBuyNum;
    }

    public String getIsShelfOn() {
        return isShelfOn;
    }

    public void setIsShelfOn(String isShelfOn) {
        this.isShelfOn = isShelfOn;
    }

}
