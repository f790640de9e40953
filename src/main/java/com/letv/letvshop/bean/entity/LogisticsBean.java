/*
 * Parses a delivery-tracking reply. parse2Json reads status itself rather than through
 * gengralParse, and acts only when status is "1". It then copies the carrier phone, name, site and
 * bill number from the first result element onto this bean. It also adds one child bean per
 * delivery_log entry, holding its remark, place and time.
 */
package com.letv.letvshop.bean.entity;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流
 * 
 * 
 */
public class LogisticsBean extends BaseBean<LogisticsBean> {

	public List<LogisticsBean> logisticsList = new ArrayList<LogisticsBean>();

	/**
	 * These String fields hide the int status and message inherited from BaseBean. getStatus and
	 * getMessage return these, and the inherited ones are never set here.
	 */
	private String status, message;

	@Override
	public LogisticsBean parse2Json(String json) throws JSONException {
		JSONObject parse = new JSONObject(json);
		this.setStatus(parse.optString("status"));
		// Any other status, including a missing one, returns this with only status set and an
		// empty list.
		if ("1".equals(this.getStatus())) {
			JSONArray result = parse.optJSONArray("result");
			// This needs both result and delivery_log to be present. If either array is absent,
			// optJSONArray yields null and the next access throws NullPointerException.
			JSONObject result_index = result.optJSONObject(0);
			this.setCompany_telpone(result_index.optString("company_telpone"));
			this.setCompany_name(result_index.optString("company_name"));
			this.setCompany_url(result_index.optString("company_url"));
			this.setBill_no(result_index.optString("bill_no"));

			JSONArray remak = result_index.optJSONArray("delivery_log");
			// Children keep only the three log fields, while the company details stay on the outer
			// bean. Each parse appends to logisticsList without clearing it.
			for (int i = 0; i < remak.length(); i++) {
				LogisticsBean bean = new LogisticsBean();
				JSONObject remak_index = remak.optJSONObject(i);
				bean.setRemark(remak_index.optString("remark"));
				bean.setAccept_address(remak_index.optString("accept_address"));
				bean.setAccept_time(remak_index.optString("accept_time"));
				logisticsList.add(bean);
			}
		}

		return this;

	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * parse2Json never fills message, so it stays null unless this setter is called.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	private String company_telpone, company_url, company_name, bill_no; // 物流信息

	private String remark, accept_time, accept_address; // 物流日志

	/**
	 * 物流电话
	 * 
	 * @return
	 */
	public String getCompany_telpone() {
		return company_telpone;
	}

	public void setCompany_telpone(String company_telpone) {
		this.company_telpone = company_telpone;
	}

	/**
	 * 物流公司网站
	 * 
	 * @return
	 */
	public String getCompany_url() {
		return company_url;
	}

	public void setCompany_url(String company_url) {
		this.company_url = company_url;
	}

	/**
	 * 物流承运商名称
	 * 
	 * @return
	 */
	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	/**
	 * 物流单号
	 * 
	 * @return
	 */
	public String getBill_no() {
		return bill_no;
	}

	public void setBill_no(String bill_no) {
		this.bill_no = bill_no;
	}

	/**
	 * 内容
	 * 
	 * @return
	 */
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 时间
	 * 
	 * @return
	 */
	public String getAccept_time() {
		return accept_time;
	}

	public void setAccept_time(String accept_time) {
		this.accept_time = accept_time;
	}

	/**
	 * 地点
	 * 
	 * @return
	 */
	public String getAccept_address() {
		return accept_address;
	}

	public void setAccept_address(String accept_address) {
		this.accept_address = accept_address;
	}

}
