/*
 * Keeps one process-wide HomeInitInfoBean plus a map of cart error strings for other screens to
 * read. The share, hb and point getters read the bean once one is set or created, and fall back to
 * this class's own fields only while none exists. getHomeInitInfoBean and getIsPaScreen create an
 * empty bean on demand, after which the fallback no longer applies.
 */
package com.letv.letvshop.util;

import com.letv.letvshop.bean.entity.HomeInitInfoBean;

import java.util.HashMap;

public class HomeInitInfoUtil {
    private static HomeInitInfoUtil homeInitInfoUtil = null;
    private HomeInitInfoBean baseHomeInitInfo = null;
    private HashMap<String, String> cartErrorInfoMap = new HashMap<>();
    public static HomeInitInfoUtil getInstance() {
        if (homeInitInfoUtil == null) {
            homeInitInfoUtil = new HomeInitInfoUtil();
        }
        return homeInitInfoUtil;
    }
    private String shareUrlStr,sharePicStr, shareTitleStr, shareContentStr;
    private String isShowHb;
    private String point_desc;
    public void setHomeInitInfoBean(HomeInitInfoBean baseHomeInitInfo) {
        this.baseHomeInitInfo = baseHomeInitInfo;
    }

    public HomeInitInfoBean getHomeInitInfoBean() {
        if (baseHomeInitInfo == null) {
            baseHomeInitInfo = new HomeInitInfoBean();
        }
        return baseHomeInitInfo;
    }

    /**
     * The value 0 is set only on a bean created here; a bean set earlier without this value
     * returns whatever it holds.
     */
    public String getIsPaScreen(){
        if (baseHomeInitInfo == null) {
            baseHomeInitInfo = new HomeInitInfoBean();
            baseHomeInitInfo.setIsPaScreen("0");
        }
        return baseHomeInitInfo.getIsPaScreen();
    }
    public String getShareUrlStr() {
        return baseHomeInitInfo!=null?baseHomeInitInfo.getShareUrlStr():shareUrlStr;
    }
    public String getSharePicStr() {
        return baseHomeInitInfo!=null?baseHomeInitInfo.getSharePicStr():sharePicStr;
    }
    public String getShareTitleStr() {
        return baseHomeInitInfo!=null?baseHomeInitInfo.getShareTitleStr():shareTitleStr;
    }
    public String getShareContentStr() {
        return baseHomeInitInfo!=null?baseHomeInitInfo.getShareContentStr():shareContentStr;
    }
    public String getIsShowHb() {
        return baseHomeInitInfo!=null?baseHomeInitInfo.getIsShowHb():isShowHb;
    }
    public String getPoint_desc() {
        return baseHomeInitInfo!=null?baseHomeInitInfo.getPoint_desc():point_desc;
    }

    /**
     * The live map is returned, so changes made by one caller are seen by every reader.
     */
    public HashMap<String,String> getCartErrorMap(){
        return cartErrorInfoMap;
    }


}
