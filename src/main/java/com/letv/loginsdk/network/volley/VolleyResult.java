package com.letv.loginsdk.network.volley;

import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;

/**
 * Results of a synchronous fetch.
 */
public class VolleyResult {

	public static class VolleyNetworkResult<T extends LetvBaseBean> {
		public final T result;
		public final DataHull dataHull;
		public final NetworkResponseState networkState;
		public final String errorInfo;

		public VolleyNetworkResult(T result, DataHull dataHull, NetworkResponseState networkState) {
			this(result, dataHull, networkState, "");
		}

		public VolleyNetworkResult(T result, DataHull dataHull, NetworkResponseState networkState, String errorInfo) {
			this.result = result;
			this.dataHull = dataHull;
			this.networkState = networkState;
			this.errorInfo = errorInfo;
		}
	}
}
