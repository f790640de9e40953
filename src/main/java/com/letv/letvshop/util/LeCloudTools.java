/*
 * Opens the product detail screen: packs the given identifiers into an Advertise object, attaches
 * it as the serializable "advs" extra and starts ReactJSProductInfoActivity from the supplied
 * context.
 */
package com.letv.letvshop.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;

public class LeCloudTools {
    private static Context context;

    /**
     * 添加商品到购物车
     */
    public static void addProductToCart(String purType, String pids) {

    }

    /**
     * 打开乐云页面（需要传递一个节目id）
     */
    public static void openLeCouldPage(String programId) {

    }

    /**
     * 打开商品详情页
     */
    public static void openProductDetailPage(Context con, String skuNo, String spuNo,
                                             String suiteNo) {
        // The passed context is kept in the static field and then used both as the intent's source
        // and to start the activity.
        context = con;
        Advertise advertise = new Advertise();
        // When TextTools.isNotNULL accepts spuNo, it fills the proTyp slot together with skuNo;
        // otherwise suiteNo takes that slot and no skuNo is set.
        if (TextTools.isNotNULL(spuNo)) {
            advertise.setProTyp(spuNo);
            advertise.setSkuNo(skuNo);
        } else {
            advertise.setProTyp(suiteNo);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("advs", advertise);
        intent.setClass(context, ReactJSProductInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);


    }

    public static void openShoppingCartPage() {

    }
}
