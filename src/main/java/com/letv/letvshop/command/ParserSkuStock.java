/*
 * Parses a stock reply into a BaseList of SkuStockBean entries, one for each item in
 * result.stockList. Each entry keeps the SKU number, the maximum purchasable count and the shelf
 * flag as strings. A non-200 status stops after the message info is set, and the BaseList is sent
 * from the finally block on every path.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.SkuStockBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe:SKU剩余库存信息命令实现类
 */
public class ParserSkuStock extends EACommand {

    @Override
    protected void executeCommand() {
        EARequest request = this.getRequest();
        String responseJson = (String) request.getData();

        BaseList baseList = new BaseList();
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setStatus(jsonObject.optInt("status"));
            messageInfo.setMessage(jsonObject.optString("message"));
            baseList.setMsgInfo(messageInfo);
            // optInt gives 0 for a missing status, which also ends here.
            if (messageInfo.getStatus() != 200) {
                return;
            }
            JSONObject result = jsonObject.optJSONObject("result");
            if (result != null) {
                List<SkuStockBean> skuStockBeans = new ArrayList<SkuStockBean>();
                // Unlike optJSONArray, getJSONArray throws when stockList is absent or not an
                // array; the catch logs it, and the BaseList is sent with message info but no
                // entity list.
                JSONArray jsonArray = result.getJSONArray("stockList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject stockItem = jsonArray.optJSONObject(i);
                    SkuStockBean skuStockBean = new SkuStockBean();
                    skuStockBean.setSkuNo(stockItem.optString("skuNo"));
                    skuStockBean.setMaxBuyNum(stockItem.optString("maxBuyNum"));
                    skuStockBean.setIsShelfOn(stockItem.optString("isShelfOn"));
                    skuStockBeans.add(skuStockBean);
                }
                // Attached only after the whole array is parsed, so a failure partway through
                // sends no partial list.
                baseList.setEntityList(skuStockBeans);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            this.sendSuccessMessage(baseList);
        }

    }
}
