/*
 * Parses a warranty options response into three nested levels: a product (guaranteelist), its
 * warranty classes (Warrantyclass) and the service products in each class (Warrantylist). Parsing
 * happens only when status is "1". Otherwise, or when "result" is missing, guaranlist is left as
 * it was, which is null on a fresh instance. The Warranclass and Warranlist fields end up
 * referring to the lists built last.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：购物车延长保修
 *
 */
public class GuaranteeBean extends BaseBean<GuaranteeBean> {

    public List<guaranteelist> guaranlist;
    public List<Warrantyclass> Warranclass;
    public List<Warrantylist> Warranlist;
    public String status;

    @Override
    public GuaranteeBean parse2Json(String json) throws JSONException {
        JSONObject jsonRoot = new JSONObject(json);
        // optString gives "" for a missing status, so the equals check below never sees null.
        status = jsonRoot.optString("status");
        if (status.equals("1")) {
            JSONArray result = jsonRoot.optJSONArray("result");
            if (result != null || "".equals(result)) {
                guaranlist = new ArrayList<GuaranteeBean.guaranteelist>();
                // The i < 1 condition limits parsing to the first product, however many the result
                // array holds.
                for (int i = 0; i < 1 && i < result.length(); i++) {
                    JSONObject obj = result.optJSONObject(i);
                    guaranteelist g = new guaranteelist();
                    g.PID = obj.optString("PID");//产品PID

                    JSONArray relevance = obj.optJSONArray("RELEVANCE");
                    // Without RELEVANCE the product is still added, but with Warranty left null.
                    if (relevance != null|| "".equals(relevance)) {
                        Warranclass = new ArrayList<GuaranteeBean.Warrantyclass>();
                        for (int j = 0; j < relevance.length(); j++) {
                            JSONObject order = relevance.optJSONObject(j);
                            // Only IS_REQUIRED values 2, 3 and 100 become classes; any other entry
                            // is dropped.
                            if ("2".equals(order.optString("IS_REQUIRED")) || "3".equals(order.optString("IS_REQUIRED"))|| "100".equals(order.optString("IS_REQUIRED"))) {
                                Warrantyclass w = new Warrantyclass();
                                w.IS_REQUIRED = order.optString("IS_REQUIRED");

                                JSONArray product = order.optJSONArray("PRODUCT_INFO");
                                if (product != null || "".equals(product)) {
                                    // A new list is made for each class, so each Warrantyclass
                                    // keeps its own products. A class without PRODUCT_INFO keeps
                                    // Warrantyl as null.
                                    Warranlist = new ArrayList<GuaranteeBean.Warrantylist>();
                                    for (int z = 0; z < product.length(); z++) {
                                        JSONObject pro = product.optJSONObject(z);
                                        Warrantylist ww = new Warrantylist();
                                        ww.PRODUCT_NAME = pro.optString("PRODUCT_NAME");//商品名称
                                        ww.QUANTITY = pro.optString("QUANTITY");//默认数量
                                        ww.SALE_PRICE = pro.optString("SALE_PRICE");//延保服务金额
                                        ww.IMAGE_SRC = pro.optString("IMAGE_SRC");//产品大图
                                        Warranlist.add(ww);
                                    }
                                    w.Warrantyl = Warranlist;
                                }
                                Warranclass.add(w);
                            }
                        }
                        g.Warranty = Warranclass;
                    }
                    guaranlist.add(g);
                }
                return this;
            } else {
                return this;

            }

        } else {
            return this;
        }

    }

    /**
     * Holds one product and its warranty classes; parse2Json adds at most one of these.
     */
    public class guaranteelist {

        public String PID;// 产品的pid

        public List<Warrantyclass> Warranty;

    }

    public class Warrantyclass {

        public String IS_REQUIRED;//"2无保修  3一年保修" 100延长保修

        public List<Warrantylist> Warrantyl;

    }


    public class Warrantylist {
        public String PRODUCT_NAME;//商品名称
        public String QUANTITY;//默认数量
        public String SALE_PRICE;//延保服务金额
        public String IMAGE_SRC;//产品大图
    }
}
