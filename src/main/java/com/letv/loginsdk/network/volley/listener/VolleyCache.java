package com.letv.loginsdk.network.volley.listener;

import com.letv.loginsdk.network.volley.VolleyRequest;

/**
 * A request's cache: the value stored for a request (raw text or parsed entry).
 */
public interface VolleyCache<B> {
	B get(VolleyRequest<?> request);

	void add(VolleyRequest<?> request, B data);
}
