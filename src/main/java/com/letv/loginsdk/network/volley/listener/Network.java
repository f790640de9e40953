package com.letv.loginsdk.network.volley.listener;

import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.exception.VolleyException;

/**
 * Performs a request and returns the raw response.
 */
public interface Network {
	VolleyResponse performRequest(VolleyRequest<?> request) throws VolleyException;
}
