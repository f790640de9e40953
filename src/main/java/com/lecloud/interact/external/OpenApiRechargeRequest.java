/*
 * Starts a deposit request on construction. It issues a GET to the base URL plus
 * "/appserver-demo/deposit" with the user id, the AppInfoManager ids, the money string and
 * platform "android", and passes the outcome to the listener.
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

public class OpenApiRechargeRequest extends RequestBase
{
	public OpenApiRechargeRequest(Context context, String money, RequestListener listener)
	{
		super(context, listener);
		String url = ApiHost.getBaseUrl() + "/appserver-demo/deposit";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", AppManager.getInstance().getUserInfo().getUid());
		params.put("chId", AppInfoManager.getInstance().getChId());
		params.put("appGroupId", AppInfoManager.getInstance().getAppGroupId());
		params.put("appId", AppInfoManager.getInstance().getAppId());
		// money is sent exactly as passed, with no parsing or range check here.
		params.put("money", money);
		params.put("platformType", "android");
		onStartTaskGet(url, params, "联网中，请稍后...");
	}

	@Override
	public boolean onHandleCode(int resultCode, String resultMsg, Object obj)
	{
		// Returns true for every result code, unlike the consume and pay requests.
		return true;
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
			listener.failBack(exceptionMsg);
		}
		// Reports true after notifying the listener, whereas the other two requests report false.
		return true;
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
