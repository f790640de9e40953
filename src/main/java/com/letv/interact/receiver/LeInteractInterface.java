/*
 * Shared string constants for broadcasts between this module and the host app. It holds request
 * action names, the matching result action names, and the keys for the extras carried by both.
 * LeResultReceiver matches the login, purchase, recharge and cart-number result actions and reads
 * their extras. Both sides compare these as plain strings, so any value change must be made on
 * both sides at once.
 */
package com.letv.interact.receiver;

public class LeInteractInterface {
    //Intent Action
    public final static String ACTION_SHARE = "cn.letv.interact.intent.share";
    /**
     * The host must send its reply under the matching result action below for the receiver to see
     * it.
     */
    public final static String ACTION_LOGIN = "cn.letv.interact.intent.login";
    public final static String ACTION_PURCHASE_PROGRAM = "cn.letv.interact.intent.purchaseProgram";
    public final static String ACTION_RECHARGE = "cn.letv.interact.intent.recharge";
    //互动业务
    public final static String ACTION_CONSUME = "cn.letv.interact.intent.consume";

    /**
     * Detail and add-to-cart extras reuse some key strings, such as skuNo and pids. The same key
     * therefore means different things depending on the action.
     */
    public final static String ACTION_ZALVOZO_OPEN_DETAILS = "cn.letv.interact.intent.openDetails";
    public final static String ACTION_ZALVOZO_ADD_SHOPPING_CART = "cn.letv.interact.intent.addShoppingCart";
    public final static String ACTION_ZALVOZO_OPEN_SHOPPING_CART = "cn.letv.interact.intent.openShoppingCart";
    public final static String ACTION_ZALVOZO_SHOPPING_CART_NUMBER = "cn.letv.interact.intent.shoppingCartNumber";

    //result
    public final static String ACTION_SHARE_RESULT = "cn.letv.interact.intent.shareResult";
    /**
     * LeResultReceiver branches on this action and on the purchase, recharge and cart-number
     * results. Share and consume results get no branch there.
     */
    public final static String ACTION_LOGIN_RESULT = "cn.letv.interact.intent.loginResult";
    public final static String ACTION_PURCHASE_RESULT = "cn.letv.interact.intent.purchaseResult";
    public final static String ACTION_RECHARGE_RESULT = "cn.letv.interact.intent.rechargeResult";
    //互动业务
    public final static String ACTION_CONSUME_RESULT = "cn.letv.interact.intent.consumeResult";

    /**
     * The receiver reads the count under EXTRA_ZALVOZO_SHOPPING_CART_NUMBER and posts it on the
     * bus as a string.
     */
    public final static String ACTION_ZALVOZO_SHOPPING_CART_NUMBER_RESULT = "cn.letv.interact.intent.shoppingCartNumberResult";

    // 分享链接
    public final static String EXTRA_SHARE_URL = "shareUrl";
    // 分享的标题
    public final static String EXTRA_SHARE_TITLE = "shareTitle";
    // 分享的副标题
    public final static String EXTRA_SUB_SHARE_TITLE = "subShareTitle";
    //新浪
    // 分享的文案
    public final static String EXTRA_WEIBO_TXT = "weiboTxt";
    // 分享的话题
    public final static String EXTRA_WEIBO_TOPIC = "weiboTopic";
    // 分享的@人
    public final static String EXTRA_WEIBO_USER = "weiboUser";


    // 分享图片链接
    public final static String EXTRA_SHARE_PIC_URL = "sharePicUrl";

    //登录userid
    public static final String EXTRA_LOGIN_USERID = "loginUserId";
    //登录用户的昵称
    public static final String EXTRA_LOGIN_NICKNAME = "loginNickname";
    //用户性别
    public static final String EXTRA_LOGIN_SEX = "loginSEX";
    //用户的头像
    public static final String EXTRA_LOGIN_USERICONURL = "loginUserIconUrl";
    //用户认证的图标
    public static final String EXTRA_LOGIN_IDENTIFYICONURL = "loginIdentifyIconUrl";
    //频道ID
    public static final String EXTRA_CHANNEL_ID = "channelId";
    //购买的ID
    public final static String EXTRA_PROGRAM_ID = "purchaseProgramId";
    //购买的结果
    public final static String EXTRA_PURCHASE_RESULT = "purchaseResult";
    //充值的结果
    public final static String EXTRA_RECHARGE_RESULT = "rechargeResult";
    //充值的金额
    public final static String EXTRA_MONEY = "money";
    //互动业务  获取的OptionId
    public static final String EXTRA_CONSUME_OPTIONID = "consumeOptionId";
    //互动业务  获取的interactionId
    public static final String EXTRA_CONSUME_interactionId = "consumeInteractionId";
    //互动业务  获取的interactionValue
    public static final String EXTRA_CONSUME_INTERACTIONVALUE = "consumeInteractionValue";
    //互动业务  获取的interactionType
    public static final String EXTRA_CONSUME_INTERACTIONTYPE = "consumeInteractionType";
    //互动业务  要消费的数量
    public static final String EXTRA_CONSUME_NUMBER = "consumeNumber";
    //互动业务  消费的结果
    public static final String EXTRA_CONSUME_RESULT = "consumeResult";

    //乐商场
    public final static String EXTRA_ZALVOZO_OPEN_DETAILS_skuNo = "skuNo";
    /**
     * These detail keys are read from a single Bundle, so each key string must be unique within
     * that action.
     */
    public final static String EXTRA_ZALVOZO_OPEN_DETAILS_pids = "pids";
    public final static String EXTRA_ZALVOZO_OPEN_DETAILS_spuNo = "spuNo";
    public final static String EXTRA_ZALVOZO_OPEN_DETAILS_suiteNo = "suiteNo";
    public final static String EXTRA_ZALVOZO_OPEN_DETAILS_programId = "programId";
    public final static String EXTRA_ZALVOZO_OPEN_DETAILS_coverUrl = "coverUrl ";

    public final static String EXTRA_ZALVOZO_ADD_SHOPPING_CART_skuNo = "skuNo";
    public final static String EXTRA_ZALVOZO_ADD_SHOPPING_CART_pids = "pids";
    /**
     * Unlike the other programId keys, this one is the string "id".
     */
    public final static String EXTRA_ZALVOZO_ADD_SHOPPING_CART_programId = "id";
    public final static String EXTRA_ZALVOZO_ADD_SHOPPING_CART_pid = "pid";

    /**
     * Opening the cart shares the programId key string with opening details.
     */
    public final static String EXTRA_ZALVOZO_OPEN_SHOPPING_CART_programId = "programId";
    public final static String EXTRA_ZALVOZO_OPEN_SHOPPING_CART_coverUrl = "coverUrl ";

    /**
     * Read as a string, not an int, by LeResultReceiver.
     */
    public final static String EXTRA_ZALVOZO_SHOPPING_CART_NUMBER = "number";
}
