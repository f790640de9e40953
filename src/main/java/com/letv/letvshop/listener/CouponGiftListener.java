/*
 * Callback that hands one CouponGiftBean to its implementer through a single method.
 */
package com.letv.letvshop.listener;

import com.letv.letvshop.bean.entity.CouponGiftBean;

public interface CouponGiftListener {
	void couponGift(CouponGiftBean couponGiftBean);
}
