package com.letv.loginsdk.api;

import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.network.volley.VolleyRequest;

/**
 * A request of the SDK for a bean of the given class.
 */
public class LetvRequest<T extends LetvBaseBean> extends VolleyRequest<T> {

	private final Class<T> mClass;

	public LetvRequest(Class<T> clazz) {
		mClass = clazz;
	}

	public Class<T> getBeanClass() {
		return mClass;
	}
}
