/*
 * Callback that delivers a list of SkuStockBean entries to the implementer in one call.
 */
package com.letv.letvshop.listener;

import com.letv.letvshop.bean.entity.SkuStockBean;

import java.util.List;

public interface StockListener {
	void stock(List<SkuStockBean> skuStockBeans);
}
