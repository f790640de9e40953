/*
 * A sale item attached to an ad, passed between Android components as a Parcelable. Nested
 * interfaces hold the integer and string codes stored in showType, googsSource, tmpStyle, spStyle
 * and jumpType, as well as the keys used for link fields. The Parcel constructor and writeToParcel
 * must handle the same fields in the same order and with the same types. CREATOR rebuilds an
 * object through that constructor. AdGoodsInfo entries are stored in the three lists as
 * Serializable values.
 */
package com.letv.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 广告的卖品信息
 */
public class AdGoods implements Parcelable {
    /**
     * 卖品类型
     */
    public interface ShowType {
        /**
         * 乐视商品
         */
        public int SHOWTYPE_LEMAIL = 1;
        /**
         * 阿里商品
         */
        public int SHOWTYPE_ALI = 2;
        /**
         * 卡片
         */
        public int SHOWTYPE_CARD = 3;
        /**
         * 商品
         */
        public int SHOWTYPE_GOODS = 4;

    }
    /**
     * 商品来源
     */
    public interface GoodsSource {
        /**
         * 乐视
         */
        public String GOODS_SOURCE_ZALVOZO_STR = "lemail";
        public String GOODS_SOURCE_WANGJIUWANG_STR = "wangjiu";
        /**
         * 第三方
         */
        public String GOODS_SOURCE_THIRDPARTY_STR = "thirdparty";

    }
    /**
     * 商品类型
     */
    public interface GoodsType {
        /**
         * 单品
         */
        public int SINGLE_PRODUCT = 1;
        /**
         * 套装
         */
        public int SUIT = 3;
        /**
         * 附加价格
         */
        public int ADDITIONAL_PRICE = 4;
    }
    /**
     * 链接地址
     */
    public interface GoodsUrl {
        /**
         * 详情的链接地址
         */
        public String DETAIL_URL = "detail_url";
        /**
         * 评论链接地址
         */
        public String COMMENT_URL = "comment_url";
        /**
         * 购物车或者立即购买的链接地址
         */
        public String BUY_CART__URL = "buycart_btn";
    }

    /**
     * 汇聚商品样式
     */
    public interface TemplateStyle {
        /**
         * 一级
         */
        public int FIRST_STYLE = 1;
        /**
         * 二级
         */
        public int SECOND_STYLE = 2;
    }
    /**
     * 购物样式
     */
    public interface ShoppingStyle {
        /**
         * 购物车
         */
        public int SHOPPING_CART = 1;
        /**
         * 立即购买
         */
        public int ORDER = 2;
        /**
         * 第三方
         */
        public int THIRDPARTY = 3;
        /**
         * 扫码购买
         */
        public int SWEEPCODE = 4;
    }

    /**
     * 乐视跳转类型
     */
    public interface JumpType {
        /**
         * 原生（内部跳转）
         */
        public String JUMP_TYPE_NATIVE_STR = "native";
        /**
         * H5(外部跳转)
         */
        public String JUMP_TYPE_WEBVIEW_STR = "webview";
    }

    /**
     * Holds one of the ShowType codes, 1 to 4.
     */
    public int showType;        // 卖品类型
    public String goodsId;      // 商品id
    public String jumpType;     // 跳转方式
    /**
     * Holds one of the GoodsSource strings.
     */
    public String googsSource;  // 商品来源
    public String title;        // 标题
    public String intro;        // 简介
    public String goodsOriginalPrice;   // 商品原价
    public String goodsGoingPrice;      // 商品现价
    public String detail_url;   // 详情的链接地址
    public String comment_url;  // 评论的链接地址
    public String commentCount; // 评论数
    public String prizeCount;   // 点赞数
    public String focusCount;   // 点眼睛数
    public String likeCount;    // 心心数
    public String markCount;    // 标签分类标签数
    public int tmpStyle;        // 汇聚商品样式(1:一级,2:二级)
    public int spStyle;         // 购物样式(1-->购物车   2-->立即购买)
    public String spStyleText;  // 购物车或立即购买按钮 显示文字
    public String cartEmtpyText;    // 购物车为空提示文字
    /**
     * Uses String keys and values. It is parcelled with writeMap and read back with readHashMap.
     */
    public HashMap<String, String> trackingEventMap;    // 监测事件
    public String short_id;     // 短Id
    public String subtitle;     // 标题2


    public int isMemberChannel; // 判断票品点击详情是否弹框（1：普通，2：用户权益）
    public String goodsPriceText;   // 某个票品的购买金额
    public String goodsTraceUrl;    // 用于放detail_url的http监测地址
    public String buttonText;   // 详情按钮显示的文字



    /**
     * Each list holds AdGoodsInfo entries. Because of this, the list reads pass AdGoodsInfo's
     * class loader to resolve the serialized elements.
     */
    public ArrayList<AdGoodsInfo> goodsThumbs;              // 缩略图url
    public ArrayList<AdGoodsInfo> goodsDetails;             // 用于详情显示

    public ArrayList<AdGoodsInfo> switchs;  // 开关
    public String xcodeText;    // 二维码文字
    // 详情卡片时长
    public String cardOneDuration;
    public String cardTwoDuration;

    /**
     * 商品等级信息（键值、键值对）
     */
    public static class AdGoodsInfo implements Serializable {

        /**
         * Implementing Serializable is what lets Parcel.writeList store these entries, since it
         * has no Parcelable form.
         */
        public String name;     // 监测点名称
        public String title;    // 标题
        public String data;     // 数据
    }

    /**
     * 点击监测事件名后缀
     */
    private static final String TRACKING_EVENT_NAMESUFFIX = "-click";

    /**
     * Leaves every field at its default, so the fields are to be filled in directly.
     */
    public AdGoods() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, which is not the order they
     * are declared in; for example, isMemberChannel comes after goodsPriceText. A new field has to
     * be added at the same position in both methods, or every later value is read into the wrong
     * field.
     */
    public AdGoods(Parcel in) {
        showType = in.readInt();
        goodsId = in.readString();
        jumpType = in.readString();
        googsSource = in.readString();
        title = in.readString();
        intro = in.readString();
        goodsOriginalPrice = in.readString();
        goodsGoingPrice = in.readString();
        detail_url = in.readString();
        comment_url = in.readString();
        commentCount = in.readString();
        prizeCount = in.readString();
        focusCount = in.readString();
        likeCount = in.readString();
        markCount = in.readString();
        tmpStyle = in.readInt();
        spStyle = in.readInt();
        spStyleText = in.readString();
        cartEmtpyText = in.readString();
        trackingEventMap = in.readHashMap(AdGoods.class.getClassLoader());
        // readArrayList returns an untyped list. Its elements are whatever writeList stored.
        goodsThumbs = in.readArrayList(AdGoodsInfo.class.getClassLoader());
        goodsDetails = in.readArrayList(AdGoodsInfo.class.getClassLoader());
        switchs = in.readArrayList(AdGoodsInfo.class.getClassLoader());
        subtitle = in.readString();
        short_id = in.readString();
        goodsPriceText = in.readString();
        isMemberChannel = in.readInt();
        goodsTraceUrl = in.readString();
        buttonText = in.readString();
        xcodeText = in.readString();
        cardOneDuration = in.readString();
        cardTwoDuration = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds an AdGoods from a
     * Parcel.
     */
    public static final Creator<AdGoods> CREATOR = new Creator<AdGoods>() {
        @Override
        public AdGoods createFromParcel(Parcel in) {
            return new AdGoods(in);
        }

        @Override
        public AdGoods[] newArray(int size) {
            return new AdGoods[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire layout that the Parcel constructor reads back. Reordering a line
        // here without changing the constructor in the same way shifts every later field.
        dest.writeInt(showType);
        dest.writeString(goodsId);
        dest.writeString(jumpType);
        dest.writeString(googsSource);
        dest.writeString(title);
        dest.writeString(intro);
        dest.writeString(goodsOriginalPrice);
        dest.writeString(goodsGoingPrice);
        dest.writeString(detail_url);
        dest.writeString(comment_url);
        dest.writeString(commentCount);
        dest.writeString(prizeCount);
        dest.writeString(focusCount);
        dest.writeString(likeCount);
        dest.writeString(markCount);
        dest.writeInt(tmpStyle);
        dest.writeInt(spStyle);
        dest.writeString(spStyleText);
        dest.writeString(cartEmtpyText);
        // Maps and lists are written with writeMap and writeList, matching readHashMap and
        // readArrayList on the reading side.
        dest.writeMap(trackingEventMap);
        dest.writeList(goodsThumbs);
        dest.writeList(goodsDetails);
        dest.writeList(switchs);
        dest.writeString(subtitle);
        dest.writeString(short_id);
        dest.writeString(goodsPriceText);
        dest.writeInt(isMemberChannel);
        dest.writeString(goodsTraceUrl);
        dest.writeString(buttonText);
        dest.writeString(xcodeText);
        dest.writeString(cardOneDuration);
        // This last write must stay paired with the last read in the constructor.
        dest.writeString(cardTwoDuration);
    }
}
