/*
 * Single no-argument callback; implementers are notified without receiving any data.
 */
package com.letv.letvshop.listener;

/**
 * 返回城市列表
 */
public interface CityListListener {
    void cityList();
}
