/*
 * Callback that delivers a whole list of RecommentSuiteBase entries in one call.
 */
package com.letv.letvshop.listener;

import com.letv.letvshop.bean.entity.RecommentSuiteBase;

import java.util.List;

public interface RecommentListener {
	void recommentSuite(List<RecommentSuiteBase> recommentSuiteBases);
}
