/*
 * Stores TradeInfo by key in one static map, so every TradeManager, whether the getInstance one or
 * those LePayManager creates per key, shares the same entries, and destory clears all of them.
 */
package com.letv.lepaysdk;

import com.letv.lepaysdk.model.TradeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单管理类， 支持多订单
 * */
public class TradeManager {

    private static TradeManager instance;

    private static Map<String , TradeInfo> mTradeMap = new HashMap<String , TradeInfo>();

    public static TradeManager getInstance() {
        if(instance == null) {
            instance = new TradeManager();
        }
        return instance;
    }

    public void putTradeInfo(String key, TradeInfo info) {
        mTradeMap.put(key , info);
    }
    
    public TradeInfo getTradeInfo(String key) {
        return mTradeMap.get(key);
    }
    
    public void destory() {
        mTradeMap.clear();
    }
    
    
}
