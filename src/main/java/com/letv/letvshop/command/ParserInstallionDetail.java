/*
 * Parses the installation service detail reply into one InstallionDetailBean. That bean holds the
 * status, the fields of the first result entry, and a list of progress log beans built from that
 * entry's log_info. executeCommand creates the bean in the item field before parsing because
 * parseList writes straight into it, and the bean is sent from the finally block on every path.
 * Known log statuses get fixed display text in place of the server's log_message.
 */
package com.letv.letvshop.command;

import android.text.TextUtils;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.InstallionDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此类描述的是：安装服务详情解析器
 * 
 */
public class ParserInstallionDetail extends EACommand {
    /**
     * Collects the log beans in the order they are added and is attached to item as its detail
     * list.
     */
    public List<InstallionDetailBean> instalDetailList = new ArrayList<InstallionDetailBean>();
 InstallionDetailBean item ;
    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        item= new InstallionDetailBean();
        try {
            JSONObject jo = new JSONObject(strJson);
            item.setLog_message(jo.optString("message"));
            item.setStatus(jo.optString("status"));
            // A non-200 status returns with only message and status set; the bean is still sent.
            if (!"200".equals(item.getStatus())) {
                return;
            }
            JSONArray result = jo.optJSONArray("result");
            parseList(result);         
            item.setInstalDetailList(instalDetailList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(item);
        }
    }

    /**
     * 此方法描述的是：解析service列表json对象
     * 
     * @param result
     */
    private void parseList(JSONArray result) {
        if (isNotNull(result)) {
            try {
                // Only the first element of result is read; any further elements are ignored.
                JSONObject result_index = result.getJSONObject(0);
                item.setReturn_status(result_index.optString("return_status"));
                item.setReturn_type(result_index.optString("return_type"));
                item.setApply_id(result_index.optString("apply_id"));
                item.setApply_date(result_index.optString("apply_date"));
                item.setProduct_name(result_index.optString("product_name"));
                item.setMac_id(result_index.optString("mac_id"));
                item.setInstall_info(result_index.optString("install_info"));
                item.setContact_person(result_index.optString("contact_person"));
                item.setContact_phone(result_index.optString("contact_phone"));
                item.setRefund_address(result_index.optString("refund_address"));
                item.setRemark(result_index.optString("remark"));
                JSONArray log_info = result_index.optJSONArray("log_info");
                for (int i = 0; i < log_info.length(); i++) {
                    InstallionDetailBean detailBean = new InstallionDetailBean();
                    JSONObject log_info_index = log_info.getJSONObject(i);
                       // posFlag is true only for a bean added while the list is still empty,
                       // which is the bean for the first log entry; status 100 entries add a
                       // further flagged bean below.
                       if (instalDetailList.size()==0) {
                           detailBean.setPosFlag(true);
                    }else{
                    detailBean.setPosFlag(false);
                    }
                     detailBean.setLog_remark(log_info_index.optString("log_remark"));
                    detailBean.setLog_status(log_info_index.optString("log_status"));
                    // Status 100 adds an extra received bean before this one, with the same
                    // log_time and posFlag true. A first log entry of 100 therefore gives two
                    // flagged beans: received first, then submitted.
                    if ("100".equals(detailBean.getLog_status())) {
                        detailBean.setLog_message("提交申请成功");
                        // 申请提交后额外插入一条客服已接收的记录
                        InstallionDetailBean logBean = new InstallionDetailBean();
                        logBean.setPosFlag(true);
                        logBean.setLog_message("客服已接收提交申请");
                        logBean.setLog_time(log_info_index.optString("log_time"));
                        instalDetailList.add(logBean);
                    } else if("200".equals(detailBean.getLog_status())){
                    	detailBean.setLog_message("客服审核通过，已派至售后，联系处理中");
                    } else if("300".equals(detailBean.getLog_status())){
                    	detailBean.setLog_message("售后处理完成");
                    } else if ("600".equals(detailBean.getLog_status())){
                    	// An empty remark or the literal text null yields the bare failure prefix;
                    	// otherwise the remark is appended after it.
                    	if(TextUtils.isEmpty(detailBean.getLog_remark())||"null".equals(detailBean.getLog_remark())){
                    		detailBean.setLog_message("审核失败：");
                    	}else{
                    		detailBean.setLog_message("审核失败："+detailBean.getLog_remark());
                    	}
                    }else if("1000".equals(detailBean.getLog_status())){
                    	detailBean.setLog_message("售后处理完成");
                    }else {
                        // Statuses other than 100, 200, 300, 600 and 1000 show the server's
                        // log_message as is.
                        detailBean.setLog_message(log_info_index.optString("log_message"));
                    }
                    detailBean.setLog_time(log_info_index.optString("log_time"));
                    instalDetailList.add(detailBean);
                }
                item.setInstalDetailList(instalDetailList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only for a non-null array with at least one element.
     */
    protected boolean isNotNull(JSONArray list) {
        boolean falg = false;
        if (list != null && list.length() > 0) {
            falg = true;
        }
        return falg;
    }
}
