/*
 * Parses the installation service list reply into a BaseList of InstallionItem entries.
 * executeCommand reads the status envelope and stops at any non-200 status. Otherwise it hands the
 * result array to parseList, which fills the instance list that is then attached to the BaseList.
 * The BaseList is sent from the finally block whether parsing succeeded or not.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.InstallionItem;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此类描述的是：安装服务列表解析器
 * 
 */
public class ParserInstallion extends EACommand {
    private List<InstallionItem> installionlist = new ArrayList<InstallionItem>();

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        BaseList baseList = new BaseList();
        MessageInfo msgInfo = new MessageInfo();
        try {
            JSONObject jo = new JSONObject(strJson);
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            baseList.setMsgInfo(msgInfo);
            if (msgInfo.getStatus() != 200) {
                // Returning here skips setEntityList, so the caller gets status and message with
                // no entity list.
                return;
            }
            JSONArray result = jo.optJSONArray("result");
            parseList(result);         
            baseList.setEntityList(installionlist);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(baseList);
        }
    }

    /**
     * 此方法描述的是：解析service列表json对象
     * 
     * @param result
     */
    private void parseList(JSONArray result) {
        if (isNotNull(result)) {
            for (int i = 0; i < result.length(); i++) {
                InstallionItem item = new InstallionItem();
                // Each element has its own try, so one bad entry is skipped and the rest are still
                // parsed.
                try {
                    JSONObject result_index = result.getJSONObject(i);
                    item.setApply_id(result_index.optString("apply_id"));
                    item.setReturn_status(result_index.optString("return_status"));
                    item.setApply_date(result_index.optString("apply_date"));
                    item.setService_date(result_index.optString("service_date"));
                    JSONArray productInfo = result_index.optJSONArray("productInfo");
                    // Each product overwrites product_name, so the item keeps the last product's
                    // name; with products A then B it ends up as B.
                    for (int j = 0; j < productInfo.length(); j++) {
                        item.setProduct_name(productInfo.optJSONObject(j).optString("product_name"));
                    }
                    item.setReturn_type(result_index.optString("return_type"));
                   
                    installionlist.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
