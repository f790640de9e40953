/*
 * Defines the broadcast action names and intent extra keys that the interactive module and the
 * host app must both use. Most request actions (login, consume, share, purchase, recharge, cart
 * number) have a matching "...Result" action; logout and the three other shop actions have none.
 * The EXTRA_ constants name the values carried by those intents. Several keys share the same
 * string, so they would collide if placed in one intent.
 */
package com.lecloud.interact.external;

public class LeInteractInterface
{
	/** 互动结果广播 */
	// 登陆广播动作
	public static final String	ACTION_LOGIN						= "cn.letv.interact.intent.login";					//登陆
	/**
	 * Paired with ACTION_LOGIN; logout has no result action.
	 */
	public static final String	ACTION_LOGIN_RESULT					= "cn.letv.interact.intent.loginResult";			//登陆结果
	// 注销广播动作
	public static final String	ACTION_LOGOUT						= "cn.letv.interact.intent.logout";					//注销
	// 消费广播动作
	public static final String	ACTION_CONSUME						= "cn.letv.interact.intent.consume";				//消费
	public static final String	ACTION_CONSUME_RESULT				= "cn.letv.interact.intent.consumeResult";			//消费结果
	// 分享广播动作
	public static final String	ACTION_SHARE						= "cn.letv.interact.intent.share";					//分享
	public static final String	ACTION_SHARE_RESULT					= "cn.letv.interact.intent.shareResult";			//分享结果
	// 付费活动广播动作
	public static final String	ACTION_PURCHASE_PROGRAM				= "cn.letv.interact.intent.purchaseProgram";		//付费
	public static final String	ACTION_PURCHASE_RESULT				= "cn.letv.interact.intent.purchaseResult";			//付费结果
	// 充值广播动作
	public static final String	ACTION_RECHARGE						= "cn.letv.interact.intent.recharge";				//充值
	public static final String	ACTION_RECHARGE_RESULT				= "cn.letv.interact.intent.rechargeResult";			//充值结果
	// 商城打开商品详情广播
	public static final String	ACTION_ZALVOZO_OPEN_DETAILS			= "cn.letv.interact.intent.openDetails";			//打开商品详情
	// 商城加入购物车广播
	public static final String	ACTION_ZALVOZO_ADD_SHOPPING_CART		= "cn.letv.interact.intent.addShoppingCart";		//加入购物车
	// 商城打开购物车广播
	public static final String	ACTION_ZALVOZO_OPEN_SHOPPING_CART	= "cn.letv.interact.intent.openShoppingCart";		//打开购物车
	// 更新购物车数量广播
	public static final String	ACTION_ZALVOZO_SHOPPING_CART_NUMBER	= "cn.letv.interact.intent.shoppingCartNumber";		//更新购物车数量
	/**
	 * This is the only shop action with a result counterpart.
	 */
	public static final String	ACTION_ZALVOZO_SHOPPING_CART_NUMBER_RESULT = "cn.letv.interact.intent.shoppingCartNumberResult"; // 更新购物车数量结果

	/** 互动相关参数 */
	// 节目ID
	public static final String	EXTRA_programId						= "programId";
	/**
	 * These carry what OpenApiConsumeRequest takes as interactionType, interactionValue, optionId
	 * and interactionId, under different key strings from the server parameters.
	 */
	public static final String	EXTRA_CONSUME_INTERACTIONTYPE		= "consumeInteractionType";
	public static final String	EXTRA_CONSUME_INTERACTIONVALUE		= "consumeInteractionValue";
	public static final String	EXTRA_CONSUME_OPTIONID				= "consumeOptionId";
	public static final String	EXTRA_CONSUME_interactionId			= "consumeInteractionId";
	public static final String	EXTRA_CONSUME_RESULT				= "consumeResult";
	public static final String	EXTRA_CONSUME_NUMBER				= "consumeNumber";
	// 分享相关参数
	public static final String	EXTRA_SHARE_PIC_URL					= "sharePicUrl";
	public static final String	EXTRA_SHARE_TITLE					= "shareTitle";
	public static final String	EXTRA_SUB_SHARE_TITLE				= "subShareTitle";
	public static final String	EXTRA_SHARE_URL						= "shareUrl";
	public static final String	EXTRA_WEIBO_TXT						= "weiboTxt";
	public static final String	EXTRA_WEIBO_TOPIC					= "weiboTopic";
	public static final String	EXTRA_WEIBO_USER					= "weiboUser";
	// 付费活动相关
	public static final String	EXTRA_PURCHASE_RESULT				= "purchaseResult";
	/**
	 * "purchaseProgramId" is distinct from EXTRA_programId's "programId", so both can sit in one
	 * intent.
	 */
	public static final String	EXTRA_PROGRAM_ID					= "purchaseProgramId";
	// 充值相关
	public static final String	EXTRA_RECHARGE_RESULT				= "rechargeResult";
	/**
	 * The amount is a string, the same type OpenApiRechargeRequest sends as "money".
	 */
	public static final String	EXTRA_MONEY							= "money";
	// 登陆相关
	public static final String	EXTRA_showPersonal					= "showPersonal";
	public static final String	EXTRA_LOGIN_USERID					= "loginUserId";
	public static final String	EXTRA_LOGIN_USERICONURL				= "loginUserIconUrl";
	public static final String	EXTRA_LOGIN_IDENTIFYICONURL			= "loginIdentifyIconUrl";
	public static final String	EXTRA_LOGIN_NICKNAME				= "loginNickname";
	public static final String	EXTRA_LOGIN_SEX						= "loginSEX";

	/** 商城相关参数 */
	// 商品详情
	public static final String	EXTRA_ZALVOZO_OPEN_DETAILS_programId	= "programId";
	public static final String	EXTRA_ZALVOZO_OPEN_DETAILS_spuNo		= "spuNo";
	public static final String	EXTRA_ZALVOZO_OPEN_DETAILS_skuNo		= "skuNo";
	public static final String	EXTRA_ZALVOZO_OPEN_DETAILS_pids		= "pids";
	public static final String	EXTRA_ZALVOZO_OPEN_DETAILS_suiteNo	= "suiteNo";
	/**
	 * The key ends with a space, so a lookup with plain "coverUrl" finds nothing.
	 */
	public static final String	EXTRA_ZALVOZO_OPEN_DETAILS_coverUrl	= "coverUrl ";

	// 加入购物车
	public static final String	EXTRA_ZALVOZO_ADD_SHOPPING_CART_programId = "id";
	public static final String	EXTRA_ZALVOZO_ADD_SHOPPING_CART_skuNo		= "skuNo";
	public static final String	EXTRA_ZALVOZO_ADD_SHOPPING_CART_pids			= "pids";
	/**
	 * "pid" and "pids" are separate keys, so both can be present.
	 */
	public static final String	EXTRA_ZALVOZO_ADD_SHOPPING_CART_pid			= "pid";
	// 打开购物车
	public static final String	EXTRA_ZALVOZO_OPEN_SHOPPING_CART_programId	= "programId";
	/**
	 * Also ends with a space, matching EXTRA_ZALVOZO_OPEN_DETAILS_coverUrl.
	 */
	public static final String	EXTRA_ZALVOZO_OPEN_SHOPPING_CART_coverUrl	= "coverUrl ";
	// 更新购物车数量
	public static final String	EXTRA_ZALVOZO_SHOPPING_CART_NUMBER	= "number";

}
