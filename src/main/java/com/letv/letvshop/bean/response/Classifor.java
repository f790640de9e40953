/*
 * Turns a cart category response into one info entry per product when status is "1". Each entry is
 * priced from its own salePrice plus figures taken from its RELEVANCE entries. The list is
 * recreated on every call, so it is empty for any other status.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：(购物车)分类
 *
 */
public class Classifor extends BaseBean<Classifor> {
    public List<info> list;

    @Override
    public Classifor parse2Json(String json) throws JSONException {
        list = new ArrayList<Classifor.info>();
        JSONObject jsonBean = new JSONObject(json);
        JSONArray result = jsonBean.optJSONArray("result");

        String status = jsonBean.optString("status");

        if ("1".equals(status)) {
            for (int i = 0; i < result.length(); i++) {
                JSONObject optJSONObject = result.getJSONObject(i);
                if (result != null) {
                    info item = new info();
                    int total = 0;
                    JSONArray jsarray = optJSONObject.optJSONArray("ARRIVAL_CYCLE");
                    // pid is read once from the product, whatever ARRIVAL_CYCLE holds.
                    item.pid = optJSONObject.optString("pid");

                    // salePrice is the sale price of a required entry of productType 3 and is
                    // added to both PRICE and SALE_PRICE_100. If there are several such entries,
                    // the last one wins.
                    int salePrice=0;
                    JSONArray array = optJSONObject.optJSONArray("RELEVANCE");
                    if(array!=null){
                    for(int z=0;z<array.length();z++){
                        JSONObject obj = array.optJSONObject(z);
                        if(obj.optInt("IS_REQUIRED")==2&&obj.optInt("productType")==3){
                            salePrice=obj.optInt("SALE_PRICE");
                        }
                        if(obj.optInt("IS_REQUIRED")==2&&obj.optInt("productType")==4){
                            int quantity = obj.optInt("QUANTITY");//选配件个数

                            // total sums SALE_PRICE times QUANTITY over the entries with
                            // IS_REQUIRED 2 and productType 4. For example, 50 x 2 and 30 x 1 give
                            // 130.
                            total += (obj.optInt("SALE_PRICE")*quantity);
                        }else if(obj.optInt("IS_REQUIRED")==100){
                            int quantity = obj.optInt("QUANTITY");//选配件个数
                            // Uses salePrice as it stands at this point, so a productType 3 entry
                            // listed after this one is not included.
                            item.SALE_PRICE_100=String.valueOf(obj.optInt("SALE_PRICE")*quantity+salePrice);
                        }
                        // Written on every pass of the loop, so SALE_PRICE stays null when
                        // RELEVANCE is missing or empty.
                        item.SALE_PRICE = String.valueOf(total);
                    }
                  }
                    double dou=optJSONObject.optDouble("salePrice");
                    // Whole amounts print without a decimal: 1999.0 plus 100 gives "2099", while
                    // 19.5 plus 100 gives "119.5".
                    if(dou%1==0){
                        item.PRICE = String.valueOf((int)dou+salePrice);
                    }else{
                        item.PRICE = String.valueOf(dou+salePrice);
                    }
                    list.add(item);
                }
            }

        }

        return this;
    }

    public class info {
        public String pid;
        public String PRICE;// 单品
        public String SALE_PRICE;// 套装
        public String SALE_PRICE_100;
    }
}
