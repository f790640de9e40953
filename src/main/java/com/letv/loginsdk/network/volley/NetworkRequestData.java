/*
 * Runs one request over the network and routes the outcome. Cancellation, failed validation, no
 * connectivity or an unusable response end the request early. Otherwise the response is parsed,
 * the outcome is recorded as a DataHull type, and checkHullType turns that type into a cache write
 * and a success or error state. In sync mode every path returns a VolleyNetworkResult. In async
 * mode start always returns null, and the outcome is either posted through the delivery or the
 * request is finished.
 */
package com.letv.loginsdk.network.volley;

import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.VolleyResponse.ResponseSupplier;
import com.letv.loginsdk.network.volley.VolleyResult.VolleyNetworkResult;
import com.letv.loginsdk.network.volley.exception.DataIsErrException;
import com.letv.loginsdk.network.volley.exception.DataIsNullException;
import com.letv.loginsdk.network.volley.exception.DataNoUpdateException;
import com.letv.loginsdk.network.volley.exception.JsonCanNotParseException;
import com.letv.loginsdk.network.volley.exception.ParseException;
import com.letv.loginsdk.network.volley.exception.TokenLoseException;
import com.letv.loginsdk.network.volley.exception.VolleyException;
import com.letv.loginsdk.network.volley.listener.Network;
import com.letv.loginsdk.network.volley.listener.ResponseDelivery;
import com.letv.loginsdk.network.volley.listener.VolleyCache;
import com.letv.loginsdk.network.volley.toolbox.VolleyDbCache;
import com.letv.loginsdk.network.volley.toolbox.VolleyDiskCache;
import com.letv.loginsdk.utils.LetvLogApiTool;
import com.letv.loginsdk.utils.NetworkUtils;

public class NetworkRequestData<T extends LetvBaseBean> extends BaseRequestData<T> {

	/**
	 * Fixed per instance. When true, start returns results instead of posting them.
	 */
	private final boolean mIsSync;
	private final Network mNetwork;

	public NetworkRequestData(ResponseDelivery delivery, Network network, boolean isSync) {
		super(ResponseSupplier.NETWORK, delivery);
		mNetwork = network;
		mIsSync = isSync;
	}

	public VolleyNetworkResult<T> start(VolleyRequest<T> request) {
		VolleyNetworkResult<T> result = null;
		if (isCanceled(request)) {
			result = mIsSync ? new VolleyNetworkResult<T>(null, request.mNetWorkDataHull, NetworkResponseState.IGNORE) : null;

		} else if (!isValidateSuccess(request)) {
			result = mIsSync ? new VolleyNetworkResult<T>(null, request.mNetWorkDataHull, NetworkResponseState.PRE_FAIL) : null;

		} else {
			VolleyResponse response;
			NetworkResponseState errorState;
			// Without connectivity no fetch is attempted. An empty response is checked instead,
			// and a failure reports NETWORK_NOT_AVAILABLE rather than NETWORK_ERROR.
			if (!NetworkUtils.isNetworkAvailable()) {
				response = new VolleyResponse(ResponseSupplier.NETWORK);
				errorState = NetworkResponseState.NETWORK_NOT_AVAILABLE;
			} else {
				response = fetchResponseFromNetwork(request);
				errorState = NetworkResponseState.NETWORK_ERROR;
			}

			if (!isResponseAvailabe(request, response)) {
				if (mIsSync) {
					// The error text is attached only when an earlier step flagged the request for
					// an error report, for example a VolleyException caught in
					// fetchResponseFromNetwork.
					String errorInfo = request.shouldPostErrorReport() ? request.getErrorInfo() : "";
					result = new VolleyNetworkResult<T>(null, request.mNetWorkDataHull, errorState, errorInfo);
				} else if (request.isAlwaysCallbackNetworkResponse() || !request.isCacheSuccess()) {
					postError(request, errorState);
				} else {
					request.finish();
				}
			} else {
				result = parseResponse(request, response);
			}
		}
		return result;
	}

	/**
	 * A null request or a thrown VolleyException yields an empty NETWORK response instead of
	 * propagating, so start's availability check handles both cases.
	 */
	private VolleyResponse fetchResponseFromNetwork(VolleyRequest<T> request) {
		VolleyResponse response;
		if (request == null) {
			response = new VolleyResponse(ResponseSupplier.NETWORK);
		} else {
			long startTime = 0;
			long endTime = 0;
			try {
				startTime = System.currentTimeMillis();
				response = mNetwork.performRequest(request);
				endTime = System.currentTimeMillis();
			} catch (VolleyException ex) {
				ex.printStackTrace();
				response = new VolleyResponse(ResponseSupplier.NETWORK);
				request.setNeedPostErrorReport();
				logExpInfo(request, DataHull.DataType.CONNECTION_FAIL, ex);
			}

			// 准备log打点的时间和地址信息
			request.mNetWorkDataHull.addErrorInfo(0, request.getUrl());
			// Slot 0 holds the URL and slot 2 the elapsed milliseconds. For example, a start of
			// 1000 and an end of 1250 give "250". If performRequest threw, endTime stays 0 and
			// slot 2 is left empty.
			if (startTime != 0 && endTime != 0) {
				request.mNetWorkDataHull.addErrorInfo(2, endTime - startTime + "");
			} else {
				request.mNetWorkDataHull.addErrorInfo(2, "");
			}
		}
		return response;
	}

	private VolleyNetworkResult<T> parseResponse(VolleyRequest<T> request, VolleyResponse response) {
		DataHull hull = request.mNetWorkDataHull;
		try {
			request.parse(response, ResponseSupplier.NETWORK);
			// Set only after parse returns, so an exception thrown by parse is logged with
			// whatever sourceData the hull already held.
			hull.sourceData = response.data;
			if (request.getNetworkEntry() == null) {
				// Parsing that yields no entry is routed to the data-error handling with DATA_IS_ERR.
				throw new DataIsErrException();
			} else {
				hull.dataType = DataHull.DataType.DATA_IS_INTEGRITY;
			}
		} catch (ParseException ex) {
			ex.printStackTrace();
			logExpInfo(request, DataHull.DataType.DATA_PARSE_EXCEPTION, ex);
		} catch (DataIsNullException ex) {
			ex.printStackTrace();
			logExpInfo(request, DataHull.DataType.DATA_IS_NULL, ex);
		} catch (JsonCanNotParseException ex) {
			ex.printStackTrace();
			// For unparseable JSON, the request's error code is kept in the hull's errMsg.
			request.mNetWorkDataHull.errMsg = request.getErrCode();
			logExpInfo(request, DataHull.DataType.DATA_CAN_NOT_PARSE, ex);
		} catch (DataIsErrException ex) {
			ex.printStackTrace();
			logExpInfo(request, DataHull.DataType.DATA_IS_ERR, ex);
		} catch (DataNoUpdateException ex) {
			ex.printStackTrace();
			logExpInfo(request, DataHull.DataType.DATA_NO_UPDATE, ex);
		} catch (TokenLoseException ex) {
			ex.printStackTrace();
			// Token loss only sets the hull type and writes no exception log.
			hull.dataType = DataHull.DataType.TOKEN_LOSE;
		}

		// Message and mark id are copied on every outcome, success or failure, before
		// checkHullType decides the result.
		request.mNetWorkDataHull.message = request.getMessage();
		request.mNetWorkDataHull.markId = request.getMarkId();
		return checkHullType(request, response);
	}

	/**
	 * Only a successful parse (DATA_IS_INTEGRITY) writes to the cache.
	 */
	private VolleyNetworkResult<T> checkHullType(VolleyRequest<T> request, VolleyResponse response) {
		int dataType = request.mNetWorkDataHull.dataType;
		NetworkResponseState errorState;

		switch (dataType) {
			// parsed successfully
			case DataHull.DataType.DATA_IS_INTEGRITY:
				// The cache is written before the caller is notified or the result is returned.
				addNetworkDataToCache(request, response);
				if (mIsSync) {
					return new VolleyNetworkResult<T>(request.getNetworkEntry(), request.mNetWorkDataHull, NetworkResponseState.SUCCESS);
				} else {
					postResponse(request);
				}
				break;
			// json not parseable, parse error, data error
			case DataHull.DataType.DATA_CAN_NOT_PARSE:
			case DataHull.DataType.DATA_PARSE_EXCEPTION:
			case DataHull.DataType.DATA_IS_ERR:
				errorState = NetworkResponseState.RESULT_ERROR;
				// Parse-level failures flag the request for an error report, so getErrorInfo is
				// attached to the sync result.
				request.setNeedPostErrorReport();
				if (mIsSync) {
					return new VolleyNetworkResult<T>(null, request.mNetWorkDataHull, errorState, request.getErrorInfo());
				} else if (request.isAlwaysCallbackNetworkResponse() || !request.isCacheSuccess()) {
					postError(request, errorState);
				} else {
					request.finish();
				}
				break;
			// data not updated
			case DataHull.DataType.DATA_NO_UPDATE:
				errorState = NetworkResponseState.RESULT_NOT_UPDATE;
				if (mIsSync) {
					return new VolleyNetworkResult<T>(null, request.mNetWorkDataHull, errorState);
				} else {
					// Unlike the other failures, a not-updated result is posted even when the
					// cache read succeeded.
					postError(request, errorState);
				}
				break;
			// Types not listed above, such as the ones set for null data or token loss, are
			// reported as NETWORK_ERROR.
			default:
				errorState = NetworkResponseState.NETWORK_ERROR;
				if (mIsSync) {
					return new VolleyNetworkResult<T>(null, request.mNetWorkDataHull, errorState);
				} else if (request.isAlwaysCallbackNetworkResponse() || !request.isCacheSuccess()) {
					postError(request, errorState);
				} else {
					request.finish();
				}
				break;
		}

		// Every sync branch returns inside the switch, so this line is reached only in async mode,
		// where it yields null.
		return mIsSync ? new VolleyNetworkResult<T>(null, request.mNetWorkDataHull, NetworkResponseState.UNKONW) : null;
	}

	private void addNetworkDataToCache(VolleyRequest<T> request, VolleyResponse response) {
		if (request == null || response == null) {
			return;
		}
		VolleyCache<?> cache = request.getVolleyCache();
		// Disk caches store the raw response data, while database caches store the parsed entry.
		// Any other cache type is skipped.
		if (cache instanceof VolleyDiskCache) {
			((VolleyDiskCache) cache).add(request, response.data);
		} else if (cache instanceof VolleyDbCache) {
			((VolleyDbCache) cache).add(request, request.getNetworkEntry());
		}
	}

	/**
	 * Overwrites the hull type with the given code, then passes the code, the exception message,
	 * the URL and the hull's source data to the log tool.
	 */
	private void logExpInfo(VolleyRequest<T> request, int errorCode, Exception ex) {
		if (request == null || ex == null) {
			return;
		}
		DataHull hull = request.mNetWorkDataHull;
		hull.dataType = errorCode;
		LetvLogApiTool.createExceptionInfo(errorCode, ex.getMessage(), request.getUrl(), hull.sourceData);
	}

}
