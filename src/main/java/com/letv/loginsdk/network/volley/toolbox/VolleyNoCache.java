package com.letv.loginsdk.network.volley.toolbox;

import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.listener.VolleyCache;

/**
 * A cache that keeps nothing.
 */
public class VolleyNoCache implements VolleyCache<Object> {

	@Override
	public Object get(VolleyRequest<?> request) {
		return null;
	}

	@Override
	public void add(VolleyRequest<?> request, Object data) {
	}
}
