package com.letv.lepaysdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The order as the regional (HK/US/IN/RU) cashier server describes it: the "orderInfo" of its
 * showcashier answer.
 */
public class OrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderId;
    private String orderDate;
    private String price;
    private String currency;
    private boolean hasTax;
    private String token;
    private String pciUrl;
    private String nortonUrl;
    private String certificationUrl;
    private List<Product> products;

    /** One product of the order. */
    public static class Product implements Serializable {
        private static final long serialVersionUID = 1L;

        private String imageUrl;
        private String count;
        private String name;
        private String desc;

        public String getImageUrl() { return imageUrl; }
        public String getCount() { return count; }
        public String getName() { return name; }
        public String getDesc() { return desc; }
    }

    /** An empty order when the text is no JSON object. */
    public static OrderInfo fromJson(String json) {
        OrderInfo info = new OrderInfo();
        JSONObject obj;
        try {
            obj = new JSONObject(json);
        } catch (Exception e) {
            return info;
        }
        info.orderId = obj.optString("orderId");
        info.orderDate = obj.optString("orderDate");
        info.price = obj.optString("price");
        info.currency = obj.optString("currency");
        info.hasTax = obj.optBoolean("hasTax");
        info.token = obj.optString("token");
        info.pciUrl = obj.optString("pciUrl");
        info.nortonUrl = obj.optString("nortonUrl");
        info.certificationUrl = obj.optString("certificationUrl");
        JSONArray list = obj.optJSONArray("products");
        if (list != null) {
            info.products = new ArrayList<Product>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null) continue;
                Product product = new Product();
                product.imageUrl = item.optString("imageUrl");
                product.count = item.optString("count");
                product.name = item.optString("name");
                product.desc = item.optString("desc");
                info.products.add(product);
            }
        }
        return info;
    }

    public String getOrderId() { return orderId; }
    public String getOrderDate() { return orderDate; }
    public String getPrice() { return price; }
    public String getCurrency() { return currency; }
    public boolean hasTax() { return hasTax; }
    public String getToken() { return token; }
    public String getPciUrl() { return pciUrl; }
    public String getNortonUrl() { return nortonUrl; }
    public String getCertificationUrl() { return certificationUrl; }
    public List<Product> getProducts() { return products; }
    public void setProducts(List<Product> products) { this.products = products; }
}
