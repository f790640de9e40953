/*
 * Parses an invoice-type response into a flat list: each object in the result array holds an
 * invoiceType array, and every entry of every such array becomes one child bean with an id and a
 * name.
 */
package com.letv.letvshop.bean.entity;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceTypeBean extends BaseBean<InvoiceTypeBean>{
	
	private String INVOICE_TYPE_ID;
	private String INVOICE_TYPE_NAME;
	
	public List<InvoiceTypeBean> invoiceList=new ArrayList<InvoiceTypeBean>();
	@Override
	public InvoiceTypeBean parse2Json(String result) throws JSONException {
		JSONObject object=new JSONObject(result);
		String status=object.optString("status");
		if("1".equals(status)){
			JSONArray jsonArray=object.optJSONArray("result");
			// Entries are appended outer array first, then inner, and the list is not cleared, so
			// repeated calls accumulate.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj=jsonArray.optJSONObject(i);
				JSONArray temArray=obj.optJSONArray("invoiceType");
				for (int j = 0; j < temArray.length(); j++) {
					InvoiceTypeBean bean=new InvoiceTypeBean();
					JSONObject invoiceObj=temArray.optJSONObject(j);
					bean.setINVOICE_TYPE_ID(invoiceObj.optString("INVOICE_TYPE_ID"));
					bean.setINVOICE_TYPE_NAME(invoiceObj.optString("INVOICE_TYPE_NAME"));
					invoiceList.add(bean);
				}
			}
			
		}
		// Any status other than "1" leaves the list as it was.
		return this;
	}
	public String getINVOICE_TYPE_ID() {
		return INVOICE_TYPE_ID;
	}
	public void setINVOICE_TYPE_ID(String iNVOICE_TYPE_ID) {
		INVOICE_TYPE_ID = iNVOICE_TYPE_ID;
	}
	public String getINVOICE_TYPE_NAME() {
		return INVOICE_TYPE_NAME;
	}
	public void setINVOICE_TYPE_NAME(String iNVOICE_TYPE_NAME) {
		INVOICE_TYPE_NAME = iNVOICE_TYPE_NAME;
	}
	
}
