package com.letv.lepaysdk.activity;

/**
 * Constants of the card-binding and fast-pay screens: Intent extras, result codes, handler
 * messages.
 */
public class Global {

    /** Extras. */
    public static final String TOKEN = "token";
    public static final String MESSAGE = "message";
    public static final String BINDCARDRESULT = "bindcardresult";
    public static final String PAY_AMOUNT = "pay_amount";

    /** Result codes (as the screens' callers read them: 10 done, 5 cancelled). */
    public static final int PAY_OK = 10;
    public static final int PAY_CANCEL = 5;

    /** How reading the SMS code went. */
    public static final String OK_CODE = "0";
    public static final String ERRO_CODE = "1";

    /** The quick-pay state the fast-pay requests are made in. */
    public static final int ONE_KEY_PAY_STATE = 1;

    /** Where the CVV2 sits on a card. */
    public static final String CVV2_IMAG = "https://pay-cn.example/static/lepay_cvv2.png";

    /** Handler messages. */
    public static final int HANDLER_DATA_SHOW = 101;
    public static final int HANDLER_PHONE_SUCCESS = 102;
    public static final int HANDLER_PHONE_ERRO = 103;
    public static final int HANDLER_PHONE_CARDNO_NO_PAY = 104;
    public static final int HANDLER_RESET_OK = 105;
    public static final int HANDLER_PAY_ERRO = 106;
}
