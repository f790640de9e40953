/*
 * Records how an item is received. postType is meant to hold POSTTYPE_PICKSELF or
 * POSTTYPE_EXPRESS, and the pickSelf fields hold the province, city and cinema IDs and names plus
 * the pickup time for self-pickup. The class does not enforce that the pickup fields match
 * postType, and every value is a plain string.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

/**
 * 
 *  [提货方式 、 或 配送到家]
 * 
 */
public class SkuPostTypeBean extends EABaseEntity {
	
    private String postType; // 提货方式
    /**
     * The constants are strings because postType is a string, so comparisons need equals rather
     * than ==.
     */
    public static final String POSTTYPE_PICKSELF = "1";// 自提
    public static final String POSTTYPE_EXPRESS = "2";// 配送到家
    private String pickSelf_ProvinID;//省份id
    private String pickSelf_CityID;//城市id
    private String pickSelf_CenimaID;//影院id
    private String pickSelf_ProvinName;//省份名称
    private String pickSelf_CityName;//城市名称
    private String pickSelf_CenimaName;//影院名称
    /**
     * Stored as given; no format or time unit is applied here.
     */
    private String pickSelf_time;//取票时间
    
    /**
     * Returns null until setPostType runs, which matches neither constant.
     */
    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getPickSelf_ProvinID() {
        return pickSelf_ProvinID;
    }

    public void setPickSelf_ProvinID(String pickSelf_ProvinID) {
        this.pickSelf_ProvinID = pickSelf_ProvinID;
    }

    public String getPickSelf_CityID() {
        return pickSelf_CityID;
    }

    public void setPickSelf_CityID(String pickSelf_CityID) {
        this.pickSelf_CityID = pickSelf_CityID;
    }

    public String getPickSelf_CenimaID() {
        return pickSelf_CenimaID;
    }

    public void setPickSelf_CenimaID(String pickSelf_CenimaID) {
        this.pickSelf_CenimaID = pickSelf_CenimaID;
    }

    public String getPickSelf_ProvinName() {
        return pickSelf_ProvinName;
    }

    public void setPickSelf_ProvinName(String pickSelf_ProvinName) {
        this.pickSelf_ProvinName = pickSelf_ProvinName;
    }

    public String getPickSelf_CityName() {
        return pickSelf_CityName;
    }

    public void setPickSelf_CityName(String pickSelf_CityName) {
        this.pickSelf_CityName = pickSelf_CityName;
    }

    public String getPickSelf_CenimaName() {
        return pickSelf_CenimaName;
    }

    public void setPickSelf_CenimaName(String pickSelf_CenimaName) {
        this.pickSelf_CenimaName = pickSelf_CenimaName;
    }

    public String getPickSelf_time() {
        return pickSelf_time;
    }

    public void setPickSelf_time(String pickSelf_time) {
        this.pickSelf_time = pickSelf_time;
    }
    
}
