/*
 * Groups three independent callbacks, each handing over one result object: a coupon bean,
 * happy-beans data or a gift-card bean.
 */
package com.letv.letvshop.listener;

import com.letv.letvshop.entity.HappyBeans;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;

public interface WelfareListener {
	void coupon(OrderCouponBean orderCouponBean);
	void happyBeans(HappyBeans happyBeans);
	void gift(OrderGiftCardBean orderGiftCardBean);
}
