/*
 * Response bean for an add-to-cart call that carries no fields: parsing throws JSONException on
 * malformed text and otherwise returns this unchanged.
 */
package com.letv.letvshop.bean.entity;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCartBean extends BaseBean<AddCartBean> {
    @Override
    public AddCartBean parse2Json(String json) throws JSONException {
        // 仅校验返回内容是否为合法JSON
        new JSONObject(json);
        return this;
    }
}
