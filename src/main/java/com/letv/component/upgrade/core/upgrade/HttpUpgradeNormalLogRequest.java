/*
 * Builds the query for a general upgrade log entry on the same log URL, sent as a GET. The
 * caller's five values fill p1, p2, p3, wz and ver, and the remaining fields are constants or the
 * device ID. As in the error log request, the reply is ignored.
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

import java.net.URLEncoder;
import java.util.Random;

/**
 * 升级通用日志上报
 *
 */
public class HttpUpgradeNormalLogRequest extends LetvHttpAsyncRequest {

	public HttpUpgradeNormalLogRequest(Context context, TaskCallBack taskCallBack) {
		super(context, taskCallBack);
	}

	@Override
	public LetvBaseBean parseData(String data) throws Exception {
		return null;
	}

	@Override
	public LetvHttpParameter getRequestParams(Object... params) {
		String p1 = String.valueOf(params[0]);
		String p2 = String.valueOf(params[1]);
		String p3 = String.valueOf(params[2]);
		// ver is read from index 4 and wz from index 3, so the argument order differs from the
		// order of these locals.
		String ver = String.valueOf(params[4]);
		String acode = "14";
		String cid = "-";
		String pid = "-";
		String vid = "-";
		String uid = "-";
		String lc = "-";
		String cur_url = "-";
		String auid = LetvUtil.getDataEmpty(LetvUtil.getDeviceID(context));
		String ilu = "1";
		// Same random suffix scheme as the error log, giving a one to three digit tail after the
		// milliseconds.
		String r = System.currentTimeMillis() + "" + (new Random().nextInt(100) + 1);
		String wz = String.valueOf(params[3]);
		String fl = "sj";
		// fl and wz are joined and URL-encoded as one value, so "fl=sj&wz=5" becomes
		// "fl%3Dsj%26wz%3D5" in the single ap parameter. The one-argument encode uses the platform
		// default charset.
		String ap = URLEncoder.encode(String.format("fl=%s&wz=%s", fl, wz));
		Bundle bundle=new Bundle();
		bundle.putString("ver", ver);
		bundle.putString("p1", p1);
		bundle.putString("p2", p2);
		bundle.putString("p3", p3);
		bundle.putString("acode", acode);
		bundle.putString("ap", ap);
		bundle.putString("cid", cid);
		bundle.putString("pid", pid);
		bundle.putString("vid", vid);
		bundle.putString("uid", uid);
		bundle.putString("lc", lc);
		bundle.putString("cur_url", cur_url);
		bundle.putString("auid", auid);
		bundle.putString("ilu", ilu);
		bundle.putString("r", r);
		return new LetvHttpParameter(AppUpgradeConstants.UpgradeLogUrl, "", bundle, LetvHttpParameter.TYPE_GET);
	}
}
