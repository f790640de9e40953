package com.letv.lepaysdk.network;

import android.os.Message;

import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.model.Result;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The India cashier's requests (card bin, bound card, new card, net banking, wallet), through the
 * network manager of the payment last set up in LePayManager. The callback is told on the main thread.
 */
public class CardPayApi {

    static final String QUERY_CARD_BIN_URL = "/india/card/querybin";
    static final String PAY_BOUND_CARD_URL = "/india/card/pay";
    static final String PAY_NEW_CARD_URL = "/india/card/newpay";
    static final String PAY_NET_BANKING_URL = "/india/netbanking/pay";
    static final String PAY_WALLET_URL = "/india/wallet/pay";

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(JsonResponse jsonResponse);
    }

    public static void queryCardBin(String bin, String token, Callback callback) {
        send(QUERY_CARD_BIN_URL, callback, "bin", bin, "token", token);
    }

    public static void payBoundCard(String token, String cvv, String bindId, String channelId, Callback callback) {
        send(PAY_BOUND_CARD_URL, callback, "token", token, "cvv", cvv, "bind_id", bindId, "channel_id", channelId);
    }

    public static void payNewCard(String token, String cardBin, boolean saveCard, String channelId, Callback callback) {
        send(PAY_NEW_CARD_URL, callback, "token", token, "bin", cardBin, "save_card", String.valueOf(saveCard),
                "channel_id", channelId);
    }

    public static void payNetBanking(String token, String bankCode, String channelId, Callback callback) {
        send(PAY_NET_BANKING_URL, callback, "token", token, "bank_code", bankCode, "channel_id", channelId);
    }

    public static void payWallet(String token, String walletCode, String channelId, Callback callback) {
        send(PAY_WALLET_URL, callback, "token", token, "wallet_code", walletCode, "channel_id", channelId);
    }

    static void send(final String path, final Callback callback, String... keysAndValues) {
        final Map<String, String> params = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        final NetworkManager manager = LePayManager.getInstance().getmNetworkManager();
        new LePayHelper(null, null).send(new LePayHelper.Call() {
            @Override
            public Message run() throws LePaySDKException {
                return manager.request(path, params);
            }
        }, new LePayHelper.ResultListener() {
            @Override
            public void onResult(Message message) {
                if (message.arg1 == 0) {
                    callback.onSuccess((JSONObject) message.obj);
                } else {
                    JsonResponse response = new JsonResponse();
                    response.code = message.arg1;
                    response.msg = message.getData().getString(Result.ResultConstant.errormsg);
                    callback.onFailure(response);
                }
            }
        });
    }
}
