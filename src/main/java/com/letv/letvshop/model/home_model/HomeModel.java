/*
 * Fetches the home page advertisements from a remote endpoint and sorts them into the public lists
 * and fields that the home screen reads. getHomeAdvertise builds a comma-separated list of
 * advertising position codes, which the isPaScreen setting widens, and posts it with a reused
 * client. The decrypted reply runs through the registered ParserHomeInfo command, and
 * handlerMapData then routes each entry by map key and advertise code. Results are signalled
 * through the IBribery callback: goldData once sorting is done, and shitData on a network failure,
 * a parse failure or a missing map. Lists filled with add keep earlier entries until clearArrays
 * runs.
 */
package com.letv.letvshop.model.home_model;

import android.text.TextUtils;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.command.ParserHomeInfo;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.HomeInitInfoUtil;
import com.letv.letvshop.util.Maths;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新首页里的model
 */

public class HomeModel implements Serializable {


    /**
     * These codes are final String fields set to literals, which makes them constant variables
     * that handlerMapData can use directly as switch case labels. The field name differs from its
     * value; the value is what goes into the request and what is matched in replies.
     */
    private final String ad_home_index_top2 = "ad_home_index_top4";
    private final String startup_android = "startup_android";
    private final String home_two = "home_two";
    private final String home_hot = "home_hot";
    private final String home_sphonead1 = "home_sphonead1";
    private final String home_sphone1 = "home_sphone1";
    private final String home_stvad1 = "home_stvad1";
    private final String home_stv1 = "home_stv1";
    private final String home_mflad1 = "home_mflad1";
    private final String home_mfl1 = "home_mfl1";
    private final String home_partsad1 = "home_partsad1";
    private final String home_parts1 = "home_parts1";
    private final String home_sportsad = "home_sportsad";
    private final String home_sports = "home_sports";
    private final String home_peripheryad1 = "home_peripheryad1";
    private final String home_periphery2 = "home_periphery2";
    private final String name_hot = "name_hot";
    private final String name_sphone = "name_sphone";
    private final String name_stv = "name_stv";
    private final String name_mfl = "name_mfl";
    private final String name_parts = "name_parts";
    private final String name_sports = "name_sports";
    private final String name_periphery = "name_periphery";
    /**
     * The ten pa_screen and background codes from here on are requested only when isPaScreen is
     * "1". They are routed by the private-customer switch in handlerMapData.
     */
    private final String pa_screen_system = "pa_screen_system";//背景大图
    private final String pa_screen_search2 = "pa_screen_search2";//搜索
    private final String pa_screen_lunbo_and = "pa_screen_lunbo_and";//轮播
    private final String home_lunbo_bg = "home_lunbo_bg";//轮播图下面
    private final String pa_screen_nav_background = "pa_screen_nav_background";//头条背景图，不包括标题
    private final String pa_screen_line = "pa_screen_line";//头条上面那条横线
    private final String pa_screen_home_two_bg = "pa_screen_home_two_bg";//头条背景
    private final String pa_screen_floor_title = "pa_screen_floor_title";//头条下面那条横线
    private final String pa_screen_home_two = "pa_screen_home_two";//头条
    private final String pa_screen_footer_backgrou = "pa_screen_footer_backgrou";//底部背景图
    /**
     * handlerMapData fills these from the reply. middleList, footList and homeF1Color are replaced
     * by whole map values, while the others grow through add.
     */
    public ArrayList<Advertise> middleList, topList, headlineList, varyList, otherList, phoneList, tvList, intelligentList, partList, peripheryList, sportsList, footList;
    public String titleName_hot, titleName_sphone, titleName_stv, titleName_mfl, titleName_parts, titleName_sports, titleName_periphery;
    public Advertise startupAdv, phoneAdv, tvAdv, intelligentAdv, partAdv, peripheryAdv, sportsAdv, bg_system, bg_search, bg_loop, bg_navigation, bg_two_up, bg_two, bg_two_down, bg_foot, vipAdv;
    public ArrayList<Advertise> homeF1Color;
    private int lecode = 0;            //乐视商店
    private int rushs = 1;            //秒抢
    private int orders = 2;            //我的订单
    private int html5 = 3;            //活动专区
    private int lists = 4;            //商品列表
    private int invite_friends = 5; //邀请好友
    private int repair = 6;           //扫码维修
    private int invite = 7;           //分享有礼
    private int listsPart = 41;       //配件指定列表
    private int listsTv = 42;         //电视指定列表
    private int listsBox = 43;        //盒子指定列
    private int listsLeMe = 44;       //乐迷指定列表
    private int listsPhone = 412;     //手机

    /**
     * activity supplies the application for command registration and runs the parse command.
     * client is created on the first fetch and then reused.
     */
    private EAFragmentActivity activity;
    private LetvShopAcyncHttpClient client;
    /**
     * Each call to getHomeAdvertise overwrites this callback, so a reply still in flight from an
     * earlier call reports to the newest callback.
     */
    private IBribery HomeBribery;
    /**
     * Every list starts out empty, so the add and clear calls elsewhere work before the first
     * reply arrives.
     */
    public HomeModel(EAFragmentActivity activity) {
        this.activity = activity;
        middleList = new ArrayList<>();
        topList = new ArrayList<>();
        headlineList = new ArrayList<>();
        varyList = new ArrayList<>();
        otherList = new ArrayList<>();
        phoneList = new ArrayList<>();
        tvList = new ArrayList<>();
        intelligentList = new ArrayList<>();
        partList = new ArrayList<>();
        peripheryList = new ArrayList<>();
        sportsList = new ArrayList<>();
        footList = new ArrayList<>();
        homeF1Color = new ArrayList<>();
    }

    /**
     * Example: with isPaScreen "0", the request carries the 21 default codes plus
     * ad_home_index_top4 and home_two, which makes 23. With "1" it carries the 21 plus the ten
     * pa_screen codes, which makes 31. Any other non-empty value, or an empty one, leaves only the
     * 21 defaults.
     */
    private String getRequestParam() {
        /**
         * 按是否私人定制追加对应的广告位参数
         */
        String paramsDefault = startup_android + "," + name_hot + "," + name_sphone + "," + name_stv + "," + name_mfl + "," + name_parts + "," + name_sports + "," + name_periphery + ","+ home_hot +","+ home_sphonead1 +","+ home_sphone1 +","+ home_stvad1 +","+ home_stv1 +","+ home_mflad1 +","+ home_mfl1 +","+ home_partsad1 +","+ home_parts1 +","+ home_sportsad +","+ home_sports +","+ home_peripheryad1 +","+ home_periphery2;
        // These are the white-background layout codes, appended only for the "1" setting.
        String parmasWhiteCustomerPA = pa_screen_system + "," + pa_screen_search2 + "," + pa_screen_lunbo_and + "," + home_lunbo_bg + "," + pa_screen_nav_background + "," + pa_screen_line+ "," +pa_screen_home_two_bg+"," +pa_screen_floor_title +"," +pa_screen_home_two+"," + pa_screen_footer_backgrou;
        String isPaScreen = HomeInitInfoUtil.getInstance().getIsPaScreen();
        if (!TextUtils.isEmpty(isPaScreen)) {
            if ("0".equals(isPaScreen)) {
                paramsDefault = paramsDefault + "," + ad_home_index_top2 + "," + home_two;
            } else if ("1".equals(isPaScreen)) {
                paramsDefault = paramsDefault + "," + parmasWhiteCustomerPA;
            }
        }
        return paramsDefault;
    }

    /**
     * Resets everything handlerMapData fills except the titleName fields, so titles from an
     * earlier reply stay in place when a new reply has no name codes.
     */
    public void clearArrays() {
        middleList.clear();
        topList.clear();
        headlineList.clear();
        varyList.clear();
        otherList.clear();
        phoneList.clear();
        tvList.clear();
        intelligentList.clear();
        partList.clear();
        peripheryList.clear();
        sportsList.clear();
        vipAdv = null;
        phoneAdv = null;
        tvAdv = null;
        intelligentAdv = null;
        partAdv = null;
        peripheryAdv = null;
        sportsAdv = null;
        startupAdv = null;
        footList.clear();
        homeF1Color.clear();
        bg_system = null;
        bg_search = null;
        bg_loop = null;
        bg_navigation = null;
        bg_two_up = null;
        bg_two = null;
        bg_two_down = null;
        bg_foot = null;
    }

    /**
     * 根据advPosition获取广告信息
     *
     * @param bribery 结果回调
     */
    public void getHomeAdvertise(IBribery bribery) {
        // The callback is kept in a field because the network and parse callbacks report through
        // it later.
        HomeBribery = bribery;
        String url = "https://mhome-go.shop.example/api/getAdvAndIcon.json";
        if (client == null) {
            client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        }
        // The advPosition and isPaScreen entries are added to the map the client provides for the
        // request body.
        Map<String, String> map = client.getEncryBodyMap();
        // The request carries the value read here, which may be empty. The "0" default written
        // just below is read by getRequestParam and handlerMapData, so an empty setting asks for
        // the standard screen's positions and sorts the reply as that screen.
        String isPaScreen = HomeInitInfoUtil.getInstance().getIsPaScreen();
        if (TextUtils.isEmpty(isPaScreen)) {
            HomeInitInfoUtil.getInstance().getHomeInitInfoBean().setIsPaScreen("0");
        }
        // The position list is built after the "0" default is written, so an empty setting
        // requests the 23-code standard list.
        map.put("advPosition", getRequestParam());
        if (map != null) {
            map.put("isPaScreen", isPaScreen);
        }
        // A successful reply is parsed and sorted. A network failure reports shitData with an
        // empty string and leaves the existing lists untouched.
        client.postMethod(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                EALogger.i("temp","首页返回值："+response);
                parserAllMap(response);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                HomeBribery.shitData("");
            }
        });
    }

    /**
     * The command is registered again on every call before it runs. The reply is decrypted by the
     * same client that sent the request, then handed to the parse command as request data.
     */
    private void parserAllMap(String response) {
        EAApplication app = (EAApplication) activity.getApplication();
        app.registerCommand("ParserHomeInfo", ParserHomeInfo.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(response));
        activity.doCommand("ParserHomeInfo", request, new EAIResponseListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(EAResponse response) {
                // Only failure and success matter here. Start, progress and finish do nothing.
                HomeBribery.shitData("");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onRuning(EAResponse response) {
            }

            @Override
            public void onSuccess(EAResponse response) {
                // The parsed result reaches the sorting step only through this success path.
                handlerMapData(response);
            }
        }, false);
    }

    /**
     * The response data must be a BaseList whose list map is keyed by integers. Key 1 holds middle
     * buttons, key 2 holds every picture advertisement, key 3 holds bottom buttons, and any other
     * key is taken as the F1 colour list. When several other keys are present, the last one
     * iterated wins.
     */
    private void handlerMapData(EAResponse response) {
        BaseList baseList = (BaseList) response.getData();
        baseList.getMsgInfo();
        Map<Integer, ArrayList> map = (Map<Integer, ArrayList>) baseList.getListMap();
        List<Advertise> allAdList = new ArrayList<>();
        if (map != null) {
            for (Map.Entry<Integer, ArrayList> entry : map.entrySet()) {
                if (1 == entry.getKey()) { //中部按钮列表,顶部
                    middleList = entry.getValue();
                } else if (2 == entry.getKey()) { //顶部图片列表，头条，其他
                    allAdList = entry.getValue();
                } else if (3 == entry.getKey()) //底部按钮列表
                {
                    footList = entry.getValue();
                }else{ //F1赛车 获取颜色
                    homeF1Color = entry.getValue();
                }
            }
            // If key 2 is absent or empty, no sorting happens, but goldData still fires, with only
            // the middle, foot and colour lists set.
            if ((allAdList != null) && allAdList.size() > 0) {
                /**
                 * 私人定制
                 * 私人定制只显示白色背景 =1。没私人定制显示普通的和蓝色背景 =０
                 */
                boolean isPrivateCustomer = false;
                // The setting is read again rather than reused from the request, so it reflects
                // any default written in getHomeAdvertise.
                String isPaScreen = HomeInitInfoUtil.getInstance().getIsPaScreen();
                if (!TextUtils.isEmpty(isPaScreen)) {
                    if ("0".equals(isPaScreen)) {
                        isPrivateCustomer = false;
                        // In standard mode the colour and bottom-button lists from the reply are
                        // discarded. An empty or unknown setting keeps them, but still sorts as
                        // standard mode.
                        homeF1Color.clear();
                        footList.clear();
                    } else if ("1".equals(isPaScreen)) {
                        isPrivateCustomer = true;
                    }
                }
                for (Advertise adv : allAdList) {
                    // Each picture URL is rewritten before the advertisement is stored, so every
                    // stored entry carries the matched URL.
                    adv.setPicUrl(Maths.MatchImgUrl(adv.getPicUrl()));
                    // Each advertise needs a non-null code, because a switch on a String throws
                    // NullPointerException on null. Codes for single fields keep the last match;
                    // for example, two home_stvad1 entries leave the second in tvAdv. List codes
                    // append in reply order.
                    switch (adv.getCode()) {
                        case home_peripheryad1:
                            peripheryAdv = adv;
                            break;
                        case home_periphery2:
                            peripheryList.add(adv);
                            break;
                        case home_sportsad:
                            sportsAdv = adv;
                            break;
                        case home_sports:
                            sportsList.add(adv);
                            break;
                        case startup_android:
                            startupAdv = adv;
                            break;
                        case home_hot:
                            varyList.add(adv);
                            break;
                        case home_stv1:
                            tvList.add(adv);
                            break;
                        case home_stvad1:
                            tvAdv = adv;
                            break;
                        case home_sphone1:
                            phoneList.add(adv);
                            break;
                        case home_sphonead1:
                            phoneAdv = adv;
                            break;
                        case home_mfl1:
                            intelligentList.add(adv);
                            break;
                        case home_mflad1:
                            intelligentAdv = adv;
                            break;
                        case home_partsad1:
                            partAdv = adv;
                            break;
                        case home_parts1:
                            partList.add(adv);
                            break;

                        // Name codes contribute only their display name, which becomes the title
                        // of the matching floor.
                        case name_hot:
                            titleName_hot = adv.getName();
                            break;
                        case name_sphone:
                            titleName_sphone = adv.getName();
                            break;
                        case name_parts:
                            titleName_parts = adv.getName();
                            break;
                        case name_mfl:
                            titleName_mfl = adv.getName();
                            break;
                        case name_stv:
                            titleName_stv = adv.getName();
                            break;
                        case name_sports:
                            titleName_sports = adv.getName();
                            break;
                        case name_periphery:
                            titleName_periphery = adv.getName();
                            break;
                    }
                    /**私人定制只显示白色背景*/
                    if (isPrivateCustomer) {
                        switch (adv.getCode()) {
                            case pa_screen_lunbo_and:  //轮播
                                topList.add(adv);
                                break;
                            case pa_screen_home_two: // 头条
                                headlineList.add(adv);
                                break;
                            case pa_screen_nav_background: //头条背景图，不包括标题
                                bg_navigation = adv;
                                break;
                            case home_lunbo_bg://轮播图下面
                                bg_loop = adv;
                                break;
                            case pa_screen_search2://搜索
                                bg_search = adv;
                                break;
                            case pa_screen_system://背景大图
                                bg_system = adv;
                                break;
                            case pa_screen_footer_backgrou://底部背景图
                                bg_foot = adv;
                                break;
                            case pa_screen_home_two_bg: //头条背景图
                                bg_two = adv;
                                break;
                            case pa_screen_line: //头条上面
                                bg_two_up = adv;
                                break;
                            case pa_screen_floor_title: //头条下面
                                bg_two_down = adv;
                                break;
                        }
                    } else {
                        // In standard mode only these two codes are routed. Any pa_screen entries
                        // in the reply are ignored.
                        switch (adv.getCode()) {
                            case ad_home_index_top2:
                                topList.add(adv);
                                break;
                            case home_two:
                                headlineList.add(adv);
                                break;
                        }
                    }

                }
            }
            // Success is reported whenever the map exists, even if no advertisement matched any
            // code.
            HomeBribery.goldData("");
        } else {
            // A null list map is treated as failure, and the lists keep whatever they held before.
            HomeBribery.shitData("");
        }
    }

    /**
     * middle的跳转
     */
    private void handlerMiddleJump() {
        if(middleList!=null&&middleList.size()>0){
            for (Advertise adv : middleList) {
                switch (adv.getCode()) {
                    case "":
                        break;

                    default:
                        break;
                }
            }
        }
    }




}
