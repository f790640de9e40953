/*
 * Callback that receives an order id string and a boolean isOnline flag in one call.
 */
package com.letv.letvshop.listener;

public interface PayListener {
	void orderId(String orderId,boolean isOnline);
}
