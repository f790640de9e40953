/*
 * Holds the event names used for analytics, along with two helpers that report a click. Names that
 * contain %s are format patterns whose placeholder is filled with a value, such as an index. Names
 * that end in "_" or "." are prefixes that become a full event name once a suffix such as an item
 * id is appended. The three-argument clickAgent reports the event to both MobclickAgent and
 * Webtrekk. The overload that takes an attribute map reports only to MobclickAgent.
 */
package com.letv.letvshop.engine;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.util.HashMap;

/**
 * 统计引擎
 */
public class UMStatisticsEngine {

    /**
     * Names with an "and." prefix follow a dotted page-path style, while the underscore names
     * identify homepage and button events.
     */
    public static final String homepage = "and.homepage";// 首页主页

    public static final String home_vary_id = "home_vary_";
	
    /**
     * Paired with home_stv_id, which is the prefix for events on individual items in the same
     * block.
     */
    public static final String home_stv = "home_stv";//首页stv

    public static final String home_stv_id = "home_stv_";//首页超级电视id
    
    public static final String home_vip = "home_vip";

    /**
     * The placeholder takes the slider position; filling it with 3, for example, gives
     * home_slider_3.
     */
    public static final String home_slider = "home_slider_%s";//首页slider

    public static final String home_slider_id = "home_slider_";//首页slider

    public static final String home_sphone = "home_sphone";//首页超级手机

    public static final String home_sphone_id = "home_sphone_";//首页超级手机

    public static final String home_mfl = "home_mfl";


    /**
     * cate and cate_ hold the same text, so events built from either one have identical names.
     */
    public static final String cate = "cate_";//分类

    public static final String cate_ = "cate_";//分类


    public static final String center = "and.user.center";//会员中心
    
    public static final String setting = "and.setting";//设置
    
    public static final String letv = "and.letv";

    public static final String service = "and.service";//服务


    /**
     * The trailing dot lets a sub-page name be appended, in the same way the full qgcg, yycg and
     * info names below are built.
     */
    public static final String rush = "and.rush.";//抢购

    public static final String home_headline_id = "home_headline_";
    public static final String home_block1 = "home_block1_";
    public static final String home_block2 = "home_block2_";
    public static final String home_block3 = "home_block3_";
    public static final String home_block4 = "home_block4_";
    public static final String home_block5 = "home_block5_";


    public static final String home_mfl_id = "home_mfl_";
    public static final String home_other_id = "home_other_";
    
    public static final String home_ad_1 = "home_ad_1";
    public static final String home_ad_2 = "home_ad_2";

    public static final String cate_ad_1 = "cate_ad_1";

    public static final String home_icon_id = "home_icon_";
    
    public static final String home_hotsale = "home_hotsale_";//首页热卖

    // 周二版块
    public static final String home_tuesday_top = "home_tuesday_top";
    public static final String home_tuesday_pic = "home_tuesday_pic";
    
    public static final String home_part = "home_part";//各个版块
    
    public static final String home_part_id = "home_part_";//各个版块
    
    public static final String home_periphery = "home_periphery";

    public static final String home_periphery_id = "home_periphery_";

    /**
     * Page-level names with no suffix, one for each main tab.
     */
    public static final String app_home = "app_home";

    public static final String app_category = "app_category";

    public static final String app_user = "app_user";

    public static final String app_service = "app_service";

    public static final String user_setting = "user_setting";//会员中心_账户设置

    public static final String user_yuyue = "user_yuyue";//会员中心_我的预约

    public static final String user_order = "user_order";//会员中心_我的订单

    public static final String user_freeship = "user_freeship";//会员中心_我的邮费券

    public static final String user_address = "user_address";//会员中心_收货地址

    public static final String user_coupon = "user_coupon";//会员中心_我的优惠券
    
    public static final String user_invite = "user_invite";//邀请码

    public static final String user_comment = "user_comment";

    public static final String service_kf_phone = "service_kf_phone";//客服_电话
    public static final String service_kf_online = "service_kf_online";//客服_客服在线
    public static final String service_kf = "service_kf";//客服

    public static final String user_top = "user_top";//会员中心中部
    

    /**
     * Category entries are numbered through the placeholder; app_fl_hz is the only one here
     * without a placeholder.
     */
    public static final String app_fl_tv1 = "and_fl_tv%s";
    
    public static final String app_fl_hz = "and_fl_hz";

    public static final String app_fl_hz1 = "and_fl_hz%s";

    public static final String app_fl_tvpj1 = "and_fl_tvpj%s";

    public static final String app_fl_hzpj1 = "and_fl_hzpj%s";
    
    public static final String btn_pay_order = "btn_pay_order";

    public static final String btn_sub_order = "btn_sub_order";

    /**
     * 分类列表
     */
    public static final String category = "and.category";
    public static final String pj = "and.category.pj";
    public static final String hzpj = "and.category.hzpj";
    public static final String tvpj = "and.category.tvpj";
    /**
     * 机顶盒
     */
    public static final String box = "and.category.box";
    /**
     * 电视
     */
    public static final String tv = "and.category.tv";
    /**
     * 抢购
     */
    public static final String qgcg = "and.rush.qgcg";
    public static final String yycg = "and.rush.yycg";
    public static final String info = "and.rush.info";
    /**
     * 抢购页购物车
     */
    public static final String cart_jjg = "cart_jjg_";
    public static final String app_cart = "app_cart";
    /**
     * 商品
     */
    public static final String product = "and.product.tv.";
    public static final String tvPid = "and.introduction.tv.";
    public static final String pjPid = "and.product.pj.";
    public static final String boxPid = "and.product.box.";
    /**
     * 会员中心
     */
    public static final String order = "and.user.center.order";
    public static final String newaddress = "and.user.center.newaddress";
    public static final String orderlist = "and.user.center.orderlist";
    public static final String newyjg = "and.user.center.newyjg";
    public static final String tyt = "and.user.center.tyt";
    public static final String center_address = "and.user.center.address";
    public static final String rushinfo = "and.user.center.rushinfo";
    /**
     * 提交订单
     */
    public static final String ordersuccess = "and.ordersuccess";
    public static final String address = "and.orderinfo.address";
    public static final String fast = "and.user.center.address.fast";
    public static final String other = "and.orderinfo.other";
    public static final String orderinfo = "and.orderinfo.tv";
    public static final String service_lepar = "service_lepar";// 乐配
    
    public static final String service_shouhou = "service_shouhou";// 售后
    
    public static final String bar_service_cjtyt = "bar_service_cjtyt";
    
    public static final String service_offline = "service_offline";// 线下服务
    
    public static final String service_bbs = "service_bbs";// 论坛
    
    public static final String feedback = "and.feedback";//意见反馈

    /**
     * 友盟事件统计，同时上报Webtrekk
     * 
     * @param context
     * @param key
     *            事件名
     * @param pageName
     *            页面名
     */
    public static void clickAgent(Context context, String key,
            String pageName) {
        // Both reports run on every call. key is the Umeng event id and the Webtrekk action name,
        // and pageName is the Webtrekk page it is logged under.
        MobclickAgent.onEvent(context, key);
        Webtrekk.trackAction(pageName,key);
    }
    /**
     * 友盟扩展键
     * 
     * @param context
     * @param key
     *            事件名
     * @param m
     *            属性
     */
    public static void clickAgent(Context context, String key,
        HashMap<String, String> m) {
        // The attribute map is sent only to MobclickAgent; unlike the overload that takes a page
        // name, nothing is sent to Webtrekk.
        MobclickAgent.onEvent(context, key, m);
    }

}
