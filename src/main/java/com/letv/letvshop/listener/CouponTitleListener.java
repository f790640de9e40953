/*
 * Single argument-free callback that prompts the implementer about its data.
 */
package com.letv.letvshop.listener;

public interface CouponTitleListener {
	void notifyData();
}
