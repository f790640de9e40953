package com.letv.letvshop.model.web_model;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opens HTML5 pages. The int constants identify the page a jump comes from and are passed as
 * fromPages.
 */
public interface IWebKitModel {

	/**
	 * Values must stay distinct because the receiving page tells callers apart by them. 12, 20 and
	 * 21 are not used here.
	 */
	public static final int inviteShare = 26; // 邀请好友
	public static final int onlineCustomer = 25; // 在线客服
	public static final int leFans = 24; // 乐粉社区
	public static final int networkDeal = 23; // 入网协议
	public static final int uploadIDCard = 22; // 上传身份证
	public static final int evaluation = 19; // 评价
	public static final int classprotocol = 18; // 班级列表中的乐视协议
	public static final int splashprotocol = 17; // 闪屏跳转的乐蜂码协议跳转
	public static final int activityProtocol = 16; // 活动保证金
	public static final int helpCenter = 15; // 帮助中心
	public static final int couponPage = 14; // 优惠券规则
	public static final int paymentPage = 13; // 支付方式
	public static final int buyProtocol = 11; // 购买协议
	public static final int generalHtml = 10; // 普通加载网页
	public static final int BindPhone = 27; // 手机号码绑定跳转到优惠券
	public static final int OrderAgreement = 28;//下单协议
	public static final int Delivery = 29;//配送发票
	public static final int SeeMemberIntroduce = 30;//查看我们的会员介绍
	public static final int GetGrowupValue = 31;//成长值
	public static final int Discuont = 32;//优惠劵
	public static final int SelectSeat = 33;//选择座位
	public static final int Notice = 34;//公告
	public static final int Service = 35;//服务入口
	public static final int Dispatching = 36; // 配送与服务
	public static final int GotoGiftPage = 37; // 跳转到赠品选择页面
	public static final int RefundHelp=38;//退货说明
	public static final int ShareExplain=39;//分享说明
	public static final int RedPacketForecast=40;//红包预告
	public static final int InstallHelpPage=41;//安装帮助

	/**
	 * Web anmination jump
	 * 
	 * @param fromPages
	 *            Case jump from where. For details see above
	 * @param H5Url
	 *            HTML5 access address
	 */
	public void showWebPage(Activity context, int fromPages, String H5Url);

	/**
	 * Web_jump effect - 2
	 * 
	 * @param backPages
	 *            anmination From the page you want to back to the home page in the
	 *            past. For details see above
	 * @param fromPages
	 *            Case jump from where. Refer to the previous fromPages.
	 * @param H5Url
	 *            HTML5 access address
	 */
	public void showBackWebPage(Activity context, int backPages,
			int fromPages, String H5Url);

	/**
	 * Web anmination jump
	 * 
	 * @param fromPages
	 *            Case jump from where. For details see above
	 * @param H5Url
	 *            HTML5 access address
	 * @param bundle
	 *            Other related parameters for the signing
	 */
	public void showWebPage(Activity context, int fromPages, String H5Url,
			Bundle bundle);
}
