/*
 * Starts a purchase request for one program on construction. It issues a GET to the base URL plus
 * "/appserver-demo/purchaseProgram" with the user id, the AppInfoManager ids, channelId "0", the
 * programId and platform "android", and passes the outcome to the listener.
 */
package com.lecloud.interact.external;

import android.content.Context;

import com.melrevia.common.http.RequestBase;
import com.melrevia.common.http.listener.RequestListener;
import com.lecloud.interact.core.manager.AppInfoManager;
import com.lecloud.interact.core.manager.AppManager;
import com.lecloud.interact.core.net.ApiHost;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OpenApiPayRequest extends RequestBase
{
	public OpenApiPayRequest(Context context, String programId, RequestListener listener)
	{
		super(context, listener);
		String url = ApiHost.getBaseUrl() + "/appserver-demo/purchaseProgram";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", AppManager.getInstance().getUserInfo().getUid());
		params.put("chId", AppInfoManager.getInstance().getChId());
		params.put("appGroupId", AppInfoManager.getInstance().getAppGroupId());
		params.put("appId", AppInfoManager.getInstance().getAppId());
		// channelId is always sent as "0".
		params.put("channelId", "0");
		params.put("programId", programId);
		params.put("platformType", "android");
		// Creating the object is what starts the request.
		onStartTaskGet(url, params, "联网中，请稍后...");
	}

	@Override
	public boolean onHandleCode(int resultCode, String resultMsg, Object obj)
	{
		// Returns false for every result code, as the consume request does.
		return false;
	}

	@Override
	public Object onParserData(JSONObject data)
	{
		return null;
	}

	@Override
	public void onRequestCancel()
	{

	}

	@Override
	public boolean onRequestFailed(String exceptionMsg)
	{
		if (listener != null)
		{
			// The listener gets the exception message; the method then reports false.
			listener.failBack(exceptionMsg);
		}
		return false;
	}

	@Override
	public void onRequestSuccess(Object obj)
	{
		if (listener != null)
		{
			listener.successBack(obj);
		}
	}

}
