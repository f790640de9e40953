/*
 * Parses the invoice type reply into one InvoiceInfoBean that serves both as the status envelope
 * and as the holder of a list of per-type InvoiceInfoBean entries. The outer bean gets status and
 * message first, and parsing stops at any non-200 status. Otherwise each invoiceList element
 * becomes a bean and the list is attached. The outer bean is sent from the finally block on every
 * path.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.InvoiceInfoBean;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此类描述的是：解析发票的类型信息
 * 
 */
public class ParserInvoicInfo extends EACommand {

    private List<InvoiceInfoBean> invoiceList = new ArrayList<InvoiceInfoBean>();

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        InvoiceInfoBean invoiceInfoBean = new InvoiceInfoBean();
        try {
            JSONObject jo = new JSONObject(strJson);
            invoiceInfoBean.setStatus(jo.optInt("status"));
            invoiceInfoBean.setMessage(jo.optString("message"));
            if (invoiceInfoBean.getStatus() != 200) {
                return;
            }
            JSONObject result = jo.optJSONObject("result");
            if (result != null) {
                JSONArray invoiceArray = result.optJSONArray("invoiceList");
                // An empty or absent invoiceList leaves the outer bean without a list.
                if (invoiceArray != null && invoiceArray.length() > 0) {
                    for (int i = 0; i < invoiceArray.length(); i++) {
                        InvoiceInfoBean bean = new InvoiceInfoBean();
                        JSONObject index = invoiceArray.optJSONObject(i);
                        bean.setInvoiceType(index.optString("invoiceType"));
                        bean.setInvoiceName(index.optString("invoiceName"));
                        bean.setInvoiceContent(index.optString("invoiceContent"));
                        bean.setInvoiceDesc(index.optString("invoiceDesc"));
                        bean.setIsDefault(index.optString("isDefault"));
                        bean.setCanBeEdit(index.optString("canBeEdit"));
                        // Content editing is enabled only when TextTools.isNotNULL accepts the
                        // invoiceContent string; optString gives an empty string for a missing
                        // key.
                        if (TextTools.isNotNULL(bean.getInvoiceContent())) {
                            bean.setIsEditContentEnable(true);
                        } else {
                            bean.setIsEditContentEnable(false);
                        }
                        invoiceList.add(bean);
                    }
                    invoiceInfoBean.setInvoiceList(invoiceList);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(invoiceInfoBean);
        }
    }
}
