/*
 * Per-SKU rush-sale state: SKU number, stock and sold-out flag, all kept as raw strings with no
 * parsing or checks.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class RushInfoSkuBean extends EABaseEntity {
    private String skuNo;
    private String stock;
    private String isSoldOut;

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getIsSoldOut() {
        return isSoldOut;
    }

    public void setIsSoldOut(String isSoldOut) {
        this.isSoldOut = isSoldOut;
    }

}
