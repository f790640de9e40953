package com.letv.letvshop.listener;

import com.letv.letvshop.entity.Freepostageutil;
import com.letv.letvshop.fragment.FreepostageFragment;

/**
 * 免邮券选择（订单页）
 */
public interface FreepostageCallback {
    /**
     * 免邮券绑定 Page
     */
    void clickCouponBindPage();

    /**
     * 免邮券列表: hands the coupons to adapter.setFreepostage
     */
    void getFreepostage(FreepostageFragment.FreepostageAdter adapter);

    /**
     * 选中的免邮券
     */
    void clickFreeposChange(Freepostageutil freepostage);

    /**
     * 免邮券 确定
     */
    void clickFreepostageEnter();
}
