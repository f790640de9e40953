/*
 * Parses a response listing reasons, each with reasonCode and reasonContent, into ApplyReason
 * beans. A top-level ApplyReason holds status and message and, for status 200 with a non-empty
 * result array, the list of parsed reasons. It is sent in finally whatever the outcome.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.ApplyReason;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserApplyReason extends EACommand{
	private ApplyReason reasonBean;
	/**
	 * Created once per command instance; the same list object is attached to the top-level bean.
	 */
	private List<ApplyReason> applyReasonList = new ArrayList<ApplyReason>();

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		try {
			EALogger.i("http", "退换货申请原因接口返回数据===>：" + strJson);
			JSONObject jo = new JSONObject(strJson);
				// Assigned only after the string parses as JSON; if the constructor above throws,
				// finally sends whatever reasonBean held before, which is null on a fresh
				// instance.
				reasonBean = new ApplyReason();
				if(jo == null){
					return;
				}
				int status = jo.optInt("status");
				reasonBean.setStatus(status);
				reasonBean.setMessage(jo.optString("message"));
				if(200 != status){
					return;
				}
				JSONArray result = jo.optJSONArray("result");
				// An empty or absent result array leaves the reason list unset on reasonBean.
				if(result != null && result.length()>0){
					for(int i=0; i<result.length(); i++){
						JSONObject index = result.optJSONObject(i);
						ApplyReason bean = new ApplyReason();
						bean.setReasonCode(index.optString("reasonCode"));
						bean.setReasonContent(index.optString("reasonContent"));
						applyReasonList.add(bean);
					}
					reasonBean.setApplyReasonList(applyReasonList);
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(reasonBean);
		}
	}

}
