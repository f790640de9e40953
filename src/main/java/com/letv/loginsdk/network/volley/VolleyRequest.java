package com.letv.loginsdk.network.volley;

import android.text.TextUtils;

import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.network.volley.VolleyResponse.ResponseSupplier;
import com.letv.loginsdk.network.volley.exception.DataIsErrException;
import com.letv.loginsdk.network.volley.exception.DataIsNullException;
import com.letv.loginsdk.network.volley.exception.DataNoUpdateException;
import com.letv.loginsdk.network.volley.exception.JsonCanNotParseException;
import com.letv.loginsdk.network.volley.exception.ParseException;
import com.letv.loginsdk.network.volley.exception.TokenLoseException;
import com.letv.loginsdk.network.volley.listener.OnEntryResponse;
import com.letv.loginsdk.network.volley.listener.VolleyCache;
import com.letv.loginsdk.network.volley.toolbox.VolleyDiskCache;
import com.letv.loginsdk.parser.LetvBaseParser;
import com.letv.loginsdk.utils.MD5;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of the SDK: its url, POST params, parser, cache and callback. add() hands it to
 * the shared {@link VolleyRequestQueue}.
 */
public class VolleyRequest<T extends LetvBaseBean> {

	/**
	 * Where the result is taken from, and in which order.
	 */
	public enum RequestManner {
		NETWORK_ONLY, CACHE_ONLY, NETWORK_THEN_CACHE, CACHE_THEN_NETROWK
	}

	public RequestManner mRequestType = RequestManner.NETWORK_ONLY;
	public final DataHull mNetWorkDataHull = new DataHull();
	public final DataHull mCacheDataHull = new DataHull();

	private String mUrl;
	private final Map<String, String> mPostParams = new HashMap<String, String>();
	private LetvBaseParser<T, ?> mParser;
	private OnEntryResponse<T> mCallback;
	private VolleyCache<?> mCache;
	private T mNetworkEntry;
	private T mCacheEntry;
	private boolean mCanceled;
	private boolean mCacheSuccess;
	private boolean mNeedPostErrorReport;
	private boolean mAlwaysCallbackNetworkResponse;
	private Object mTag;

	public VolleyRequest<T> setRequestType(RequestManner type) {
		mRequestType = type;
		return this;
	}

	public VolleyRequest<T> setUrl(String url) {
		mUrl = url;
		return this;
	}

	public String getUrl() {
		return mUrl;
	}

	public VolleyRequest<T> setParser(LetvBaseParser<T, ?> parser) {
		mParser = parser;
		return this;
	}

	public VolleyRequest<T> setCallback(OnEntryResponse<T> callback) {
		mCallback = callback;
		return this;
	}

	public OnEntryResponse<T> getCallback() {
		return mCallback;
	}

	public VolleyRequest<T> setCache(VolleyCache<?> cache) {
		mCache = cache;
		return this;
	}

	/**
	 * The request's cache; without one set, the response text is kept on disk under the url.
	 */
	public VolleyCache<?> getVolleyCache() {
		if (mCache == null && !TextUtils.isEmpty(mUrl)) {
			mCache = new VolleyDiskCache(MD5.toMd5(mUrl));
		}
		return mCache;
	}

	public VolleyRequest<T> addPostParams(Map<String, String> params) {
		if (params != null) {
			mPostParams.putAll(params);
		}
		return this;
	}

	public VolleyRequest<T> addPostParam(String key, String value) {
		mPostParams.put(key, value);
		return this;
	}

	public Map<String, String> getPostParams() {
		return mPostParams;
	}

	public boolean isPost() {
		return !mPostParams.isEmpty();
	}

	public VolleyRequest<T> setTag(Object tag) {
		mTag = tag;
		return this;
	}

	public Object getTag() {
		return mTag;
	}

	public VolleyRequest<T> setAlwaysCallbackNetworkResponse(boolean always) {
		mAlwaysCallbackNetworkResponse = always;
		return this;
	}

	public boolean isAlwaysCallbackNetworkResponse() {
		return mAlwaysCallbackNetworkResponse;
	}

	public boolean isCacheSuccess() {
		return mCacheSuccess;
	}

	void setCacheSuccess(boolean success) {
		mCacheSuccess = success;
	}

	public void cancel() {
		mCanceled = true;
	}

	public boolean isCanceled() {
		return mCanceled;
	}

	public void setNeedPostErrorReport() {
		mNeedPostErrorReport = true;
	}

	public boolean shouldPostErrorReport() {
		return mNeedPostErrorReport;
	}

	/**
	 * The error slots of the network hull (url, code, duration) joined for a report.
	 */
	public String getErrorInfo() {
		StringBuilder sb = new StringBuilder();
		for (String info : mNetWorkDataHull.getErrorInfo()) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			sb.append(info == null ? "" : info);
		}
		mNetWorkDataHull.reportErrorString = sb.toString();
		return mNetWorkDataHull.reportErrorString;
	}

	/**
	 * Parses the response text with the request's parser; the entry goes to the network or the
	 * cache slot by supplier.
	 */
	public void parse(VolleyResponse response, ResponseSupplier supplier) throws ParseException, DataIsNullException,
			JsonCanNotParseException, DataIsErrException, DataNoUpdateException, TokenLoseException {
		if (mParser == null) {
			throw new ParseException("no parser");
		}
		T entry = mParser.initialParse(response == null ? null : response.data);
		if (supplier == ResponseSupplier.CACHE) {
			mCacheEntry = entry;
		} else {
			mNetworkEntry = entry;
		}
	}

	public T getNetworkEntry() {
		return mNetworkEntry;
	}

	public T getCacheEntry() {
		return mCacheEntry;
	}

	public int getErrCode() {
		return mParser == null ? 0 : mParser.getErrCode();
	}

	public String getMessage() {
		return mParser == null ? "" : mParser.getMessage();
	}

	public String getMarkId() {
		return mParser == null ? "" : mParser.getMarkId();
	}

	/**
	 * A request can be sent only with an url; a cache-only request needs a cache.
	 */
	public boolean isValidate() {
		return !TextUtils.isEmpty(mUrl);
	}

	public void finish() {
		VolleyRequestQueue.getInstance().finish(this);
	}

	/**
	 * Hands the request to the shared queue.
	 */
	public VolleyRequest<T> add() {
		VolleyRequestQueue.getInstance().add(this);
		return this;
	}
}
