/*
 * Process-wide registry that keeps one NetworkManager and one TradeManager per payment key,
 * creating them on the first initManager call for that key and dropping them on destroy.
 * initManager also makes that key's pair current for the no-argument getter, and the keyed getters
 * return null for unknown or destroyed keys.
 */
package com.letv.lepaysdk;

import android.content.Context;

import com.letv.lepaysdk.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * LePaySDK ManagerHelper
 */
public class LePayManager {
    private static LePayManager instance;

    private NetworkManager mNetworkManager;
    private TradeManager mTradeManager;

    private static final Map<String , NetworkManager> mNetworkManagers = new HashMap<String , NetworkManager>();;
    private static final Map<String , TradeManager> mTradeManagers = new HashMap<String , TradeManager>();;

    public static LePayManager getInstance() {
        if (null == instance) {
            instance = new LePayManager();
        }
        return instance;
    }

    /**
     * A repeat call with the same key reuses the stored managers, and the context passed in is
     * then ignored.
     */
    public void initManager(Context context , String key) {
        if(mNetworkManagers.containsKey(key)) {
            mNetworkManager = mNetworkManagers.get(key);
        } else {
            mNetworkManager = new NetworkManager(context);
            mNetworkManagers.put(key , mNetworkManager);
        }
        
        if(mTradeManagers.containsKey(key)) {
            mTradeManager = mTradeManagers.get(key);
        } else {
            mTradeManager = new TradeManager();
            mTradeManagers.put(key , mTradeManager);
        }
    }

    /** The network manager of the payment initManager was last called for. */
    public NetworkManager getmNetworkManager() {
        return mNetworkManager;
    }

    public NetworkManager getmNetworkManager(String key) {
        return mNetworkManagers.get(key);
    }

    public TradeManager getmTradeManager(String key) {
        return mTradeManagers.get(key);
    }

    /**
     * Only the maps are cleared: if the key was the current one, getmNetworkManager() still
     * returns the removed manager.
     */
    public void destroy(String key) {
        if(mNetworkManagers.containsKey(key)) {
            mNetworkManagers.remove(key);
        }
        if(mTradeManagers.containsKey(key)) {
            mTradeManagers.remove(key);
        }
    }
}
