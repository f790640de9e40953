/*
 * Parses the service navigation reply into one ServiceBean that carries the status, the message, a
 * banner list from advList and a navigation list from navList. Each list entry is its own
 * ServiceBean with only the ad fields or the nav fields set. The result bean is created before
 * parsing and sent from the finally block, so the caller gets it on success, on a non-200 status
 * and on parse errors.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.ServiceBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析服务导航页面返回的数据
 *
 */
public class ParserService extends EACommand {
	private ServiceBean serviceBean;
	private List<ServiceBean> advList = new ArrayList<ServiceBean>();
	private List<ServiceBean> navList = new ArrayList<ServiceBean>();
	@Override
	protected void executeCommand() {
		EARequest request = this.getRequest();
		String strJson = (String)request.getData();
		// Logs the raw response string before parsing.
		EALogger.i("http", "服务导航轮播接口返回信息===>："+strJson);
		serviceBean = new ServiceBean();
		try {
			JSONObject jo = new JSONObject(strJson);
			int status = jo.optInt("status");
			// Status and message go on the bean itself; this parser uses no MessageInfo or
			// BaseList.
			serviceBean.setStatus(status);
			serviceBean.setMessage(jo.optString("message"));
			if (!(200 == status)) {
				return;
			}
			JSONObject result = jo.optJSONObject("result");
			if(result != null){
				JSONArray advArray = result.optJSONArray("advList");
				if(advArray != null && advArray.length() > 0 ){
					for(int i = 0;i<advArray.length();i++){
						JSONObject adv_index = advArray.optJSONObject(i);
						ServiceBean bean = new ServiceBean();
						bean.setAdCode(adv_index.optString("adCode"));
						bean.setAdLink(adv_index.optString("adLink"));
						bean.setAdType(adv_index.optString("adType"));
						advList.add(bean);
					}
					// Attached only when the array has entries, so an empty or missing advList
					// leaves the bean's list unset; navList below follows the same rule.
					serviceBean.setAdvList(advList);
				}
				JSONArray navArray = result.optJSONArray("navList");
				if(navArray != null && navArray.length() > 0 ){
					for(int j = 0;j<navArray.length();j++){
						JSONObject nav_index = navArray.optJSONObject(j);
						ServiceBean navBean = new ServiceBean();
						navBean.setName(nav_index.optString("name"));
						navBean.setLogo(nav_index.optString("logo"));
						navBean.setJumpCode(nav_index.optString("jumpCode"));
						navBean.setJumpCodeVal(nav_index.optString("jumpCodeVal"));
						navList.add(navBean);
					}
					serviceBean.setNavList(navList);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.sendSuccessMessage(serviceBean);
		}

	}

}
