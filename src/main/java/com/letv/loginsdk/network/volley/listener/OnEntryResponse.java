package com.letv.loginsdk.network.volley.listener;

import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;

/**
 * Callback of a request: the cache result, the network result and the error report.
 */
public interface OnEntryResponse<T extends LetvBaseBean> {
	void onCacheResponse(VolleyRequest<T> request, T bean, DataHull datas, VolleyResponse.CacheResponseState state);

	void onNetworkResponse(VolleyRequest<T> request, T bean, DataHull datas, VolleyResponse.NetworkResponseState state);

	void onErrorReport(VolleyRequest<T> request, String msg);
}
