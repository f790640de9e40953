package com.letv.loginsdk.network.volley;

/**
 * Raw response of a request: the body text and where it came from.
 */
public class VolleyResponse {

	public enum ResponseSupplier {
		NETWORK, CACHE
	}

	public enum NetworkResponseState {
		SUCCESS, NETWORK_ERROR, NETWORK_NOT_AVAILABLE, RESULT_ERROR, RESULT_NOT_UPDATE, PRE_FAIL, IGNORE, UNKONW
	}

	public enum CacheResponseState {
		SUCCESS, ERROR, IGNORE
	}

	public final ResponseSupplier supplier;
	public String data;
	public int statusCode;

	public VolleyResponse(ResponseSupplier supplier) {
		this.supplier = supplier;
	}

	public VolleyResponse(String data, int statusCode, ResponseSupplier supplier) {
		this(supplier);
		this.data = data;
		this.statusCode = statusCode;
	}
}
