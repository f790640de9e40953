/*
 * Plain holder for one shopping item: its display strings for price and original price, an image
 * URL, an item ID, an opaque tag and two click listeners. Each is written and read only through
 * its accessor pair, and nothing is validated, parsed or derived here. The fields other than
 * itemTag are package-private, so classes in this package can also reach them directly.
 */
package com.lecloud.interact.module.part.Zalvozo.entity;

import android.view.View;

public class ZalvozoItemEntity {

    /**
     * 购物时候的附加数据
     */
    private Object itemTag;

    /**
     * 购物车价格
     */
    String zalvozoCarText;
    /**
     * 购物车原价
     */
    String zalvozoCarOriginalPriceText;
    /**
     * 商品网络路径
     */
    String zalvozoItemImageUrl;
    /**
     * 商品ID
     */
    String zalvozoItemID;
    /**
     * 商品价格
     */
    String zalvozoItemPriceText;
    /**
     * 某些模式下 某项商品单独处理，而不是进商城
     */
    View.OnClickListener itemClick;

    /**
     * 进购物车
     */
    View.OnClickListener carClick;

    /**
     * 是否可以点击进购物车
     */
    Boolean isClick ;

    /**
     * itemTag is typed Object, so a caller must cast it back to whatever type it stored; it stays
     * null until setItemTag runs.
     */
    public Object getItemTag() {
        return itemTag;
    }

    public void setItemTag(Object itemTag) {
        this.itemTag = itemTag;
    }

    /**
     * The price values are kept as ready-made display text, so formatting such as a currency sign
     * must already be in the string.
     */
    public String getZalvozoCarText() {
        return zalvozoCarText;
    }

    public void setZalvozoCarText(String zalvozoCarText) {
        this.zalvozoCarText = zalvozoCarText;
    }
    public String getZalvozoCarOriginalPriceText() {
        return zalvozoCarOriginalPriceText;
    }
    public void setZalvozoCarOriginalPriceText(String zalvozoCarOriginalPriceText) {
        this.zalvozoCarOriginalPriceText = zalvozoCarOriginalPriceText;
    }
    public String getZalvozoItemImageUrl() {
        return zalvozoItemImageUrl;
    }


    public void setZalvozoItemImageUrl(String zalvozoItemImageUrl) {
        this.zalvozoItemImageUrl = zalvozoItemImageUrl;
    }

    public String getZalvozoItemID() {
        return zalvozoItemID;
    }

    public void setZalvozoItemID(String zalvozoItemID) {
        this.zalvozoItemID = zalvozoItemID;
    }

    public String getZalvozoItemPriceText() {
        return zalvozoItemPriceText;
    }

    public void setZalvozoItemPriceText(String zalvozoItemPriceText) {
        this.zalvozoItemPriceText = zalvozoItemPriceText;
    }

    /**
     * Both listeners stay null until set, and a reader must check for null before calling them.
     */
    public View.OnClickListener getItemClick() {
        return itemClick;
    }

    public void setItemClick(View.OnClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public View.OnClickListener getCarClick() {
        return carClick;
    }

    public void setCarClick(View.OnClickListener carClick) {
        this.carClick = carClick;
    }

    /**
     * isClick is a boxed Boolean that starts out null, so getClick returns null until setClick
     * runs, and unboxing that null into a boolean throws.
     */
    public void setClick(Boolean click) {
        isClick = click;
    }

    public Boolean getClick() {
        return isClick;
    }
}
