package com.letv.loginsdk.network.volley;

import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.VolleyResponse.ResponseSupplier;
import com.letv.loginsdk.network.volley.listener.ResponseDelivery;

import android.text.TextUtils;

/**
 * Shared checks and deliveries of the network and cache stages.
 */
public abstract class BaseRequestData<T extends LetvBaseBean> {

	protected final ResponseSupplier mSupplier;
	protected final ResponseDelivery mDelivery;

	public BaseRequestData(ResponseSupplier supplier, ResponseDelivery delivery) {
		mSupplier = supplier;
		mDelivery = delivery;
	}

	protected boolean isCanceled(VolleyRequest<T> request) {
		return request == null || request.isCanceled();
	}

	protected boolean isValidateSuccess(VolleyRequest<T> request) {
		return request.isValidate();
	}

	protected boolean isResponseAvailabe(VolleyRequest<T> request, VolleyResponse response) {
		return response != null && !TextUtils.isEmpty(response.data);
	}

	protected void postResponse(VolleyRequest<T> request) {
		if (mDelivery != null) {
			mDelivery.postNetworkResponse(request, NetworkResponseState.SUCCESS);
		}
	}

	protected void postError(VolleyRequest<T> request, NetworkResponseState state) {
		if (mDelivery != null) {
			if (request.shouldPostErrorReport()) {
				mDelivery.postErrorReport(request, request.getErrorInfo());
			}
			mDelivery.postNetworkResponse(request, state);
		}
	}
}
