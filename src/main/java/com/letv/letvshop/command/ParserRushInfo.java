/*
 * Parses the flash-sale info JSON string into a BaseList of RushInfoBean entries and sends it from
 * the finally block. Status and message are stored first, and only status 200 with a result object
 * leads on to the rushList. Each rush entry carries its time window strings, suite id and sold-out
 * flag, plus a list of RushInfoSkuBean built from its skuList. All times and counts are kept as
 * strings exactly as received.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.RushInfoBean;
import com.letv.letvshop.bean.entity.RushInfoSkuBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询抢购信息接口
 */
public class ParserRushInfo extends EACommand {

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		// Local, so each call starts from an empty result with no carry-over between runs.
		BaseList baseList = new BaseList();
		try {
			JSONObject jo = new JSONObject(strJson);
			MessageInfo msgInfo = new MessageInfo();
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));
			baseList.setMsgInfo(msgInfo);
			// Non-200 returns at once, and finally sends a list holding only the message info.
			if (msgInfo.getStatus() != 200)
				return;
			JSONObject result = jo.optJSONObject("result");
			if (result != null) {
				List<RushInfoBean> list = new ArrayList<RushInfoBean>();
				JSONArray json = result.optJSONArray("rushList");
				// A missing rushList leaves json null and this loop throws; the catch absorbs it,
				// and the list built so far is never attached.
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonObject = json.optJSONObject(i);
					RushInfoBean rushInfoBean = new RushInfoBean();
					rushInfoBean.setRushId(jsonObject.optString("rushId"));
					rushInfoBean.setAmtStartTime(jsonObject.optString("amtStartTime"));
					rushInfoBean.setAmtEndTime(jsonObject.optString("amtEndTime"));
					rushInfoBean.setRushStartTime(jsonObject.optString("rushStartTime"));
					rushInfoBean.setRushEndTime(jsonObject.optString("rushEndTime"));
					rushInfoBean.setSysCurrTime(jsonObject.optString("sysCurrTime"));
					rushInfoBean.setSuiteId(jsonObject.optString("suiteId"));
					rushInfoBean.setIsSoldOut(jsonObject.optString("isSoldOut"));
					JSONArray jsonSkus = jsonObject.optJSONArray("skuList");
					// A new SKU list for every rush entry keeps one entry's SKUs out of another's.
					ArrayList<RushInfoSkuBean> rushInfoSkuBeans = new ArrayList<RushInfoSkuBean>();
					// A missing skuList throws in the same way, dropping every rush entry already
					// parsed.
					for (int j = 0; j < jsonSkus.length(); j++) {
						JSONObject jsonsku = jsonSkus.optJSONObject(j);
						RushInfoSkuBean rushInfoSkuBean = new RushInfoSkuBean();
						rushInfoSkuBean.setSkuNo(jsonsku.optString("skuNo"));
						rushInfoSkuBean.setStock(jsonsku.optString("stock"));
						rushInfoSkuBean.setIsSoldOut(jsonsku.optString("isSoldOut"));
						rushInfoSkuBeans.add(rushInfoSkuBean);
					}
					rushInfoBean.setRushInfoSkuBean(rushInfoSkuBeans);
					list.add(rushInfoBean);
				}
				// Reached only when every entry parsed; an empty rushList gives an empty entity
				// list.
				baseList.setEntityList(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sends baseList after success, the status return or a caught exception alike.
			sendSuccessMessage(baseList);
		}
	}
}
