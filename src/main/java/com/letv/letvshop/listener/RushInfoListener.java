/*
 * Callback that delivers a list of RushInfoBean entries to the implementer in one call.
 */
package com.letv.letvshop.listener;

import com.letv.letvshop.bean.entity.RushInfoBean;

import java.util.List;

public interface RushInfoListener {
	void rushinfo(List<RushInfoBean> rushInfo);
}
