/*
 * Copies the status and message of the member-recharge response into a fresh RechargeMemberBean
 * and sends it. No result payload is read, so the early return on a non-200 status skips nothing
 * before the finally block sends the bean.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.RechargeMemberBean;

import org.json.JSONObject;

/**
 * 会员充值，返回数据解析
 */
public class ParserRechargeMember extends EACommand {

	private RechargeMemberBean rechargeMemberBean;

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		// The raw response is logged under the "http" tag before parsing, so malformed responses
		// still appear in the log.
		EALogger.i("http", "会员充值：" + strJson);
		rechargeMemberBean = new RechargeMemberBean();
		try {
			JSONObject jo = new JSONObject(strJson);
			int status = jo.optInt("status");
			rechargeMemberBean.setStatus(jo.optInt("status"));
			rechargeMemberBean.setMessage(jo.optString("message"));
			if (status != 200) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(rechargeMemberBean);
		}
	}
}
