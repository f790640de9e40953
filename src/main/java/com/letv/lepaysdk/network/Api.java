package com.letv.lepaysdk.network;

import android.os.Message;

import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.model.BindResult;
import com.letv.lepaysdk.model.Bindcard;
import com.letv.lepaysdk.model.QuickPayResult;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The quick-pay card requests (card lookup and check, SMS code, binding, the fast-pay cards and
 * password) to the cashier server, through the network manager of the payment last set up in
 * LePayManager. "token" names the paying user (SdkConfig), "payToken" the order. They run on the
 * calling thread; a request that does not reach the server comes back refused.
 */
public class Api {

    static final String CARD_INFO_URL = "/api/bindcard/cardinfo";
    static final String CHECK_CARD_URL = "/api/bindcard/check";
    static final String SEND_CODE_URL = "/api/bindcard/sendcode";
    static final String VERIFY_CODE_URL = "/api/bindcard/verifycode";
    static final String PAY_URL = "/api/bindcard/pay";
    static final String CARD_LIST_URL = "/api/bindcard/list";
    static final String UNBIND_URL = "/api/bindcard/unbind";
    static final String FASTPAY_CARD_URL = "/api/fastpay/checkcard";
    static final String FASTPAY_PHONE_URL = "/api/fastpay/checkphone";
    static final String PASSWORD_URL = "/api/fastpay/password";
    static final String SMALL_PAY_URL = "/api/fastpay/smallpay";

    /** The bank and kind of a card number. */
    public static Bindcard loadBankCardInfo(String token, String cardNo) throws UnsupportedEncodingException {
        return send(new Bindcard(), CARD_INFO_URL, "token", token, "cardno", cardNo);
    }

    /** Checks a debit card's details; the answer's card token names it in the next steps. */
    public static QuickPayResult requestCardInfoValid(String token, String payToken, int state, String cardNo,
                                                      String mobile, String name, String idNumber)
            throws UnsupportedEncodingException {
        return send(new QuickPayResult(), CHECK_CARD_URL, "token", token, "pay_token", payToken,
                "state", String.valueOf(state), "cardno", cardNo, "phone", mobile, "owner", name, "idcard", idNumber);
    }

    /** Checks a credit card's details, as requestCardInfoValid. */
    public static QuickPayResult requestCreditCardInfoValid(String token, String payToken, int state, String cardNo,
                                                            String mobile, String validity, String cvv2)
            throws UnsupportedEncodingException {
        return send(new QuickPayResult(), CHECK_CARD_URL, "token", token, "pay_token", payToken,
                "state", String.valueOf(state), "cardno", cardNo, "phone", mobile, "validdate", validity, "cvv2", cvv2);
    }

    /** Sends the SMS code of the checked card to its phone (again). */
    public static QuickPayResult requestValidateCodeWithSign(String token, String phone)
            throws UnsupportedEncodingException {
        return send(new QuickPayResult(), SEND_CODE_URL, "token", token, "phone", phone);
    }

    /** The SMS code the user typed; with bind the checked card is bound to the user. */
    public static QuickPayResult requestBindVerifyCode(String token, String phone, String code, boolean bind)
            throws UnsupportedEncodingException {
        return send(new QuickPayResult(), VERIFY_CODE_URL, "token", token, "phone", phone, "verifycode", code,
                "bind", String.valueOf(bind));
    }

    /** Pays the order with the checked card and its SMS code. */
    public static QuickPayResult loadResultByVerifyCodeWithSign(String token, String phone, String code,
                                                                String cardToken, String payToken, String amount)
            throws UnsupportedEncodingException {
        return send(new QuickPayResult(), PAY_URL, "token", token, "phone", phone, "verifycode", code,
                "creditcard_token", cardToken, "pay_token", payToken, "amount", amount);
    }

    /** The user's bound cards. */
    public static QuickPayResult requestLoadFastPaySelectCardChenkWithSign(String token, String payToken, int state)
            throws UnsupportedEncodingException {
        return send(new QuickPayResult(), CARD_LIST_URL, "token", token, "pay_token", payToken,
                "state", String.valueOf(state));
    }

    /** Whether a card number is one of the user's bound cards (forgotten password). */
    public static QuickPayResult requestValidateCardCardWithSign(String token, String payToken, int state, String cardNo)
            throws UnsupportedEncodingException {
        return send(new QuickPayResult(), FASTPAY_CARD_URL, "token", token, "pay_token", payToken,
                "state", String.valueOf(state), "cardno", cardNo);
    }

    /** Whether a phone number is the one of a bound card (forgotten password). */
    public static QuickPayResult requestQuickOneKeyDelPhoneVerificationWithSign(String token, String phone,
                                                                                String payToken)
            throws UnsupportedEncodingException {
        return send(new QuickPayResult(), FASTPAY_PHONE_URL, "token", token, "phone", phone, "pay_token", payToken);
    }

    /** Sets a new fast-pay password once the card and phone were checked. */
    public static QuickPayResult requestFastPaySetSafeCard(String token, String payToken, String password, int state)
            throws UnsupportedEncodingException {
        return send(new QuickPayResult(), PASSWORD_URL, "token", token, "pay_token", payToken,
                "operation", "reset", "password", password, "state", String.valueOf(state));
    }

    static <T extends BindResult> T send(T result, String path, String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            Message message = LePayManager.getInstance().getmNetworkManager().request(path, params);
            result.read(message);
        } catch (LePaySDKException e) {
            result.fail("\u7f51\u7edc\u5f02\u5e38");
        }
        return result;
    }
}
