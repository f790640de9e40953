/*
 * Builds the query for reporting an upgrade error to the upgrade log URL and sends it as a GET.
 * The caller passes p1, p2, p3, err and ver in that order. The rest are either looked up from the
 * device through LetvUtil or fixed at "-". The reply is not turned into a bean.
 */
package com.letv.component.upgrade.core.upgrade;

import android.content.Context;
import android.os.Bundle;

import com.letv.component.core.async.LetvHttpAsyncRequest;
import com.letv.component.core.async.TaskCallBack;
import com.letv.component.core.http.bean.LetvBaseBean;
import com.letv.component.core.http.impl.LetvHttpParameter;
import com.letv.component.upgrade.utils.AppUpgradeConstants;
import com.letv.component.upgrade.utils.LetvUtil;

import java.util.Random;

/**
 * 升级异常错误日志上报
 *
 */
public class HttpUpgradeErrorLogRequest extends LetvHttpAsyncRequest {

	public HttpUpgradeErrorLogRequest(Context context, TaskCallBack taskCallBack) {
		super(context, taskCallBack);
	}

	@Override
	public LetvBaseBean parseData(String data) throws Exception {
		// No bean is built from the log endpoint's reply.
		return null;
	}

	@Override
	public LetvHttpParameter getRequestParams(Object... params) {
		// params needs at least five entries, or this throws ArrayIndexOutOfBoundsException.
		// String.valueOf turns a null entry into the text "null".
		String p1 = String.valueOf(params[0]);
		String p2 = String.valueOf(params[1]);
		String p3 = String.valueOf(params[2]);
		String err = String.valueOf(params[3]);
		String ver = String.valueOf(params[4]);
		String cid = "-";
		String pid = "-";
		String vid = "-";
		String ip = LetvUtil.getLocalIpAddress(context);
		String mac = LetvUtil.getMacAddress(context);
		String lc = "-";
		String auid = LetvUtil.getDataEmpty(LetvUtil.getDeviceID(context));
		String zid = "-";
		// The millisecond time and a random number from 1 to 100 are joined as text, not added.
		// For example, 1234567890123 and 57 give "123456789012357", so the suffix adds one to
		// three digits.
		String r = System.currentTimeMillis() + "" + (new Random().nextInt(100) + 1);
		String nt = LetvUtil.getNetType(context);
		String model = LetvUtil.getDataEmpty(LetvUtil.getDeviceName());
		String ep = "-";
		Bundle bundle=new Bundle();
		bundle.putString("ver", ver);
		bundle.putString("p1", p1);
		bundle.putString("p2", p2);
		bundle.putString("p3", p3);
		bundle.putString("cid", cid);
		bundle.putString("pid", pid);
		bundle.putString("vid", vid);
		bundle.putString("lc", lc);
		bundle.putString("auid", auid);
		bundle.putString("err", err);
		bundle.putString("ip", ip);
		bundle.putString("mac", mac);
		bundle.putString("nt", nt);
		bundle.putString("model", model);
		bundle.putString("ep", ep);
		bundle.putString("zid", zid);
		bundle.putString("r", r);
		// Sends to the shared upgrade log URL as a GET, like the other upgrade requests.
		return new LetvHttpParameter(AppUpgradeConstants.UpgradeLogUrl, "", bundle, LetvHttpParameter.TYPE_GET);
	}
}
