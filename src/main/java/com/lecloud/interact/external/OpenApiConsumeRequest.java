/*
 * Sends an interaction (consume) request as soon as it is constructed. It issues a GET to the API
 * base URL plus "/appserver-demo/interact" with the current user id, the app ids held by
 * AppInfoManager, the interaction fields and platform "android". Failures and successes are passed
 * straight to the listener.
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

public class OpenApiConsumeRequest extends RequestBase
{
	public OpenApiConsumeRequest(Context context, String interactionId, String optionId, String interactionValue,
			String interactionType, String renderDatas, RequestListener listener)
	{
		super(context, listener);
		String url = ApiHost.getBaseUrl() + "/appserver-demo/interact";
		Map<String, String> params = new HashMap<String, String>();
		// The uid comes from AppManager's current user info at the moment of construction.
		params.put("uid", AppManager.getInstance().getUserInfo().getUid());
		params.put("chId", AppInfoManager.getInstance().getChId());
		params.put("appGroupId", AppInfoManager.getInstance().getAppGroupId());
		params.put("appId", AppInfoManager.getInstance().getAppId());
		params.put("interactionId", interactionId);
		params.put("optionId", optionId);
		params.put("renderData", renderDatas);
		params.put("interactionType", interactionType);
		// interactionValue is sent as "repeat", and renderDatas is sent as "renderData".
		params.put("repeat", interactionValue);
		params.put("platformType", "android");
		// The request starts inside the constructor, so the listener must be ready before the
		// object is created.
		onStartTaskGet(url, params, "联网中，请稍后...");
	}

	@Override
	public boolean onHandleCode(int resultCode, String resultMsg, Object obj)
	{
		// Returns false for every result code.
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
			// failBack receives the exception message string, not a numeric code.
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
