/*
 * Builds the version check query from the caller's pcode and appkey plus device details, and sends
 * it as a GET to the upgrade base URL. The reply is handed to UpgradeInfoParser, so this request
 * is the one that yields an UpgradeInfo.
 */
package com.letv.component.upgrade.core.upgrade;

import android.content.Context;
import android.os.Bundle;

import com.letv.component.core.async.LetvHttpAsyncRequest;
import com.letv.component.core.async.TaskCallBack;
import com.letv.component.core.http.bean.LetvBaseBean;
import com.letv.component.core.http.impl.LetvHttpParameter;
import com.letv.component.upgrade.utils.LetvUtil;
import com.letv.component.upgrade.utils.UpgradeHttpApi;

public class HttpUpgradeRequest extends LetvHttpAsyncRequest {

	public HttpUpgradeRequest(Context context, TaskCallBack taskCallBack) {
		super(context, taskCallBack);
	}

	@Override
	public LetvBaseBean parseData(String data) throws Exception {
		// initialParse runs the inherited flow, and UpgradeInfoParser.parse builds the UpgradeInfo
		// from the data object. The result is cast to LetvBaseBean.
		return (LetvBaseBean) new UpgradeInfoParser().initialParse(data);
	}

	@Override
	public LetvHttpParameter getRequestParams(Object... params) {
		// Needs at least two params. A null entry becomes the text "null" before getDataEmpty sees
		// it at the pcode reassignment below.
		String pcode = String.valueOf(params[0]);
		String appkey = String.valueOf(params[1]);// 升级apk的appKey
		String osversion = LetvUtil.getDataEmpty(LetvUtil.getOSVersionName());
		String accesstype = LetvUtil.getDataEmpty(LetvUtil.getNetType(context));
		String resolution = LetvUtil.getDataEmpty(LetvUtil.getResolution(context));
		String model = LetvUtil.getDataEmpty(LetvUtil.getDeviceName());
		String devid = LetvUtil.getDataEmpty(LetvUtil.getDeviceID(context));
		pcode = LetvUtil.getDataEmpty(pcode);
		// Unlike the other device fields, version and macaddr are not passed through getDataEmpty.
		String version = LetvUtil.getClientVersionName(context);
		String macaddr = LetvUtil.getMacAddress(context);
		Bundle bundle=new Bundle();
		bundle.putString("appkey", appkey);
		bundle.putString("appversion", version);
		bundle.putString("macaddr", macaddr);
		bundle.putString("devid", devid);
		bundle.putString("devmodel", model);
		bundle.putString("pcode", pcode);
		bundle.putString("osversion", osversion);
		bundle.putString("accesstype", accesstype);
		bundle.putString("resolution", resolution);
		return new LetvHttpParameter(UpgradeHttpApi.UPGRADE_BASE_URL, "", bundle, LetvHttpParameter.TYPE_GET);
	}
}
