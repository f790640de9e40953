/*
 * Holds a cart summary whose parse2Json reads only the top-level status. The fields pids,
 * purQuantity and cartItemIds stay null until they are set through their setters.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：网店的物品统计
 *
 */
public class CartOverBean  extends BaseBean<CartOverBean> {

    private String status;
    private String pids;
    private String purQuantity;
    private String cartItemIds;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCartItemIds() {
        return cartItemIds;
    }

    public void setCartItemIds(String cartItemIds) {
        this.cartItemIds = cartItemIds;
    }

    public String getPids() {
        return pids;
    }

    public void setPids(String pids) {
        this.pids = pids;
    }


    public String getPurQuantity() {
        return purQuantity;
    }

    public void setPurQuantity(String purQuantity) {
        this.purQuantity = purQuantity;
    }

    @Override
    public CartOverBean parse2Json(String json) throws JSONException {
        JSONObject jsonroot =new JSONObject(json);
        // optString leaves status as "" when the key is absent. Nothing else from the response,
        // including any "result" content, is kept on this bean.
        setStatus(jsonroot.optString("status"));


        return this;

    }
}
