/*
 * Turns the checkout invoice-list JSON reply into one InvoiceInfoBean that carries status, message
 * and a list of per-invoice InvoiceInfoBean items. Every field is read with opt calls, so missing
 * keys become empty strings or 0 rather than errors.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.InvoiceInfoBean;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单结算发票列表 本地命令
 * 
 *
 */
public class ParserInvoiceInfo extends EACommand {
	
	private InvoiceInfoBean invoiceInfo;
	
	/**
	 * Created once per command instance and never cleared, so a second run of executeCommand on
	 * the same instance appends to the first run's items.
	 */
	private List<InvoiceInfoBean> invoiceInfoList = new ArrayList<InvoiceInfoBean>();
	
	/**
	 * Parses the invoice list reply and always sends the InvoiceInfoBean through sendSuccessMessage in
	 * the finally block, even when parsing fails or the status is not 200.
	 */
	@Override
	protected void executeCommand() {
		
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		invoiceInfo = new InvoiceInfoBean();
		try {
			JSONObject jo = new JSONObject(strJson);
			EALogger.i("http", "订单结算发票列表："+strJson);
			
			invoiceInfo.setMessage(jo.optString("message"));
			invoiceInfo.setStatus(jo.optInt("status"));
			if(200 != invoiceInfo.getStatus()){
				return ;
			}
			JSONObject result = jo.optJSONObject("result");
			if(result != null){
				
				JSONArray invoiceList = result.optJSONArray("invoiceList");
				if(invoiceList != null && invoiceList.length()>0){
					for(int i=0;i<invoiceList.length();i++){
						// optJSONObject gives null for an entry that is not an object. The next
						// call then throws, the catch logs it, and setInvoiceList is skipped, so
						// the sent bean has no list.
						JSONObject invoiceList_index = invoiceList.optJSONObject(i);
						InvoiceInfoBean invoiceInfoitem = new InvoiceInfoBean();
						invoiceInfoitem.setInvoiceType(invoiceList_index.optString("invoiceType")); // 发票类型
						invoiceInfoitem.setInvoiceName(invoiceList_index.optString("invoiceName")); // 发票名称
						invoiceInfoitem.setInvoiceDesc(invoiceList_index.optString("invoiceDesc")); // 发票描述
						String content = invoiceList_index.optString("invoiceContent"); // 发票内容
						invoiceInfoitem.setInvoiceContent(content);
						// Editing is enabled only when TextTools.isNotNULL accepts the content.
						// optString yields an empty string for a missing key.
						if(TextTools.isNotNULL(content)){
							invoiceInfoitem.setIsEditContentEnable(true);
						}else{
							invoiceInfoitem.setIsEditContentEnable(false);
						}
						invoiceInfoitem.setIsDefault(invoiceList_index.optString("isDefault")); // 是否是默认发票
						invoiceInfoList.add(invoiceInfoitem);
					}
				}
				// Set whenever result exists, so an absent or empty invoiceList still yields an
				// empty list rather than none.
				invoiceInfo.setInvoiceList(invoiceInfoList);
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			sendSuccessMessage(invoiceInfo);
		}
	}
}
