/*
 * Static helpers that choose or check a SKU against rush-buy data, reading SKUs from the
 * ProductModel singleton. A SKU matches a rush entry when their SKU numbers are equal. isSkuEnable
 * needs the rush entry not sold out ("0"), the caller's shelf flag true and the SKU optional
 * ("1"); the config and default checks use it. Any exception, such as a null bean or list, is
 * printed and turned into null or false.
 */
package com.letv.letvshop.engine;

import android.support.v4.util.ArrayMap;

import com.letv.letvshop.bean.entity.ProductDetailBase;
import com.letv.letvshop.bean.entity.RushInfoBean;
import com.letv.letvshop.bean.entity.RushInfoSkuBean;
import com.letv.letvshop.bean.entity.SkuBean;
import com.letv.letvshop.model.product_model.ProductModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductUtils {


    /**
     * 在所有有效Sku中，找出第一个抢购可选的Sku。
     *
     * @param rushInfoBean(抢购信息)
     */
    public static SkuBean isRushSkuEnableForConfig(RushInfoBean rushInfoBean, boolean isShelfOn) {
        try {
            // ArrayMap keeps its keys ordered by hash code, so "first" here follows that order,
            // not insertion order.
            ArrayMap<SkuBean, LinkedHashMap<String, String>> allSkuMap = ProductModel.getInstance().getAllValidSkuMap();
            int skuMapCount = allSkuMap.size();
            RushInfoSkuBean rushSkuBean;
            for (int i = 0; i < skuMapCount; i++) {
                SkuBean skuBean = allSkuMap.keyAt(i);
                // The whole rush list is scanned for every SKU, so the cost is the SKU count times
                // the rush entry count.
                ArrayList<RushInfoSkuBean> rushInfoSkuBean = rushInfoBean.getRushInfoSkuBean();
                for (int j = 0; j < rushInfoSkuBean.size(); j++) {
                    rushSkuBean = rushInfoSkuBean.get(j);
                    // Example: SKU A matches a rush entry with isSoldOut "1" and is skipped; SKU B
                    // matches one with isSoldOut "0", is optional "1", and isShelfOn is true, so B
                    // is returned. A null rush SKU number throws here and the method returns null.
                    if (rushSkuBean.getSkuNo().equals(skuBean.getSkuNo())
                            && isSkuEnable(rushSkuBean, skuBean, isShelfOn)) {
                        return skuBean;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the map is empty or no SKU matches.
        return null;
    }

    /**
     * 在商品详情的Sku列表中，找出第一个抢购未售罄、已上架且可选的Sku。
     *
     * @param rushInfoBean(抢购信息)
     */
    public static SkuBean isRushSkuEnableForDetail(RushInfoBean rushInfoBean) {
        try {
            ProductDetailBase productDetailBase = ProductModel.getInstance().getProductBean();
            // Uses the product bean's own SKU list in list order, not the valid-SKU map used by
            // the config variant.
            List<SkuBean> skuLis = productDetailBase.getSkuLis();
            if (skuLis == null || skuLis.isEmpty())
                return null;
            for (SkuBean skuBean : skuLis) {
                ArrayList<RushInfoSkuBean> rushInfoSkuBean = rushInfoBean.getRushInfoSkuBean();
                for (RushInfoSkuBean rushSkuBean : rushInfoSkuBean) {
                    if (rushSkuBean.getSkuNo().equals(skuBean.getSkuNo())) {
                        // Uses each SKU's own isShelfOn "1" instead of a caller-supplied flag, so
                        // the hot-data shelf state plays no part here.
                        if ("0".equals(rushSkuBean.getIsSoldOut())
                                && "1".equals(skuBean.getIsShelfOn())
                                && "1".equals(skuBean.getIsOptional()))
                            return skuBean;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断默认商品SKU是否可售(可选性/抢购/热数据可售)
     */
    public static boolean isDefaultSkuEnable(RushInfoBean rushInfoBean, boolean isHotShelfOn) {
        try {
            SkuBean defaultSkuBean = ProductModel.getInstance().getDefaultSkuBean();
            ArrayList<RushInfoSkuBean> rushInfoSkuBean = rushInfoBean.getRushInfoSkuBean();
            for (RushInfoSkuBean rushSkuBean : rushInfoSkuBean) {
                if (rushSkuBean.getSkuNo().equals(defaultSkuBean.getSkuNo())) {
                    // The first rush entry with the default SKU's number decides the result, even
                    // when it is false; later entries with the same number are never checked.
                    return isSkuEnable(rushSkuBean, defaultSkuBean, isHotShelfOn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False when the default SKU has no rush entry, or when an exception was caught.
        return false;
    }

    /**
     * 根据“当前Sku的可选性”/“抢购Sku的可选性”/“热数据的可售性”，确定当前sku状态
     *
     * @param rushSkuBean 抢购下的某个sku
     */
    public static boolean isSkuEnable(RushInfoSkuBean rushSkuBean, SkuBean skuObj, boolean isHotShelfOn) {
        try {
            // The constant strings are on the left, so null flags give false rather than an
            // exception. A false isHotShelfOn gives false whatever the SKU and rush states are.
            if ("0".equals(rushSkuBean.getIsSoldOut())
                    && isHotShelfOn && "1".equals(skuObj.getIsOptional()))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
