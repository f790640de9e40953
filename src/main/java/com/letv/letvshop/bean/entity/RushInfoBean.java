/*
 * Holds one flash-sale entry: its time window values as strings, a sold-out flag and a per-SKU
 * list. The time getters bring each value to millisecond precision by padding zeros on the right
 * up to 13 characters, and they store the padded value back in the field.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;

/**
 * 抢购信息，时间不足13位时补0到毫秒
 */
public class RushInfoBean extends EABaseEntity {

    private String rushId;
    private String amtStartTime; // amt开始时间（单位：毫秒)
    private String amtEndTime; // amt结束时间（单位：毫秒
    private String rushStartTime; // amt进入抢购状态的时间（单位：毫秒)
    private String rushEndTime; // amt抢购结束时间（单位：毫秒
    private String sysCurrTime; // 当前时间（单位：毫秒
    private String suiteId;
    private String isSoldOut; // 是否已抢完1:是，2：否
    private ArrayList<RushInfoSkuBean> rushInfoSkuBean;


    public String getRushId() {
        return rushId;
    }

    public void setRushId(String rushId) {
        this.rushId = rushId;
    }

    public String getAmtStartTime() {
        // Example: a 10-digit seconds value 1500000000 gains three zeros and becomes
        // 1500000000000, the same instant times 1000. Values of 13 or more characters are returned
        // unchanged. A value that TextTools.isNotNULL rejects is returned as is. Because the
        // padded form is stored, later reads and serialization see it too.
        if(TextTools.isNotNULL(amtStartTime)){
            while(amtStartTime.length() < 13){
                amtStartTime += "0";
            }
        }
        return amtStartTime;
    }

    public void setAmtStartTime(String amtStartTime) {
        this.amtStartTime = amtStartTime;
    }

    public String getAmtEndTime() {
        // Same 13-character padding as getAmtStartTime, written back into the field.
        if(TextTools.isNotNULL(amtEndTime)){
            while(amtEndTime.length() < 13){
                amtEndTime += "0";
            }
        }
        return amtEndTime;
    }

    public void setAmtEndTime(String amtEndTime) {
        this.amtEndTime = amtEndTime;
    }

    public String getRushStartTime() {
        // Same 13-character padding as getAmtStartTime, written back into the field.
        if(TextTools.isNotNULL(rushStartTime)){
            while(rushStartTime.length() < 13){
                rushStartTime += "0";
            }
        }
        return rushStartTime;
    }

    public void setRushStartTime(String rushStartTime) {
        this.rushStartTime = rushStartTime;
    }

    public String getRushEndTime() {
        // Same 13-character padding as getAmtStartTime, written back into the field.
        if(TextTools.isNotNULL(rushEndTime)){
            while(rushEndTime.length() < 13){
                rushEndTime += "0";
            }
        }
        return rushEndTime;
    }

    public void setRushEndTime(String rushEndTime) {
        this.rushEndTime = rushEndTime;
    }

    public String getSysCurrTime() {
        // Same 13-character padding; the server's current time is padded like the window bounds,
        // so comparisons between them use one scale.
        if(TextTools.isNotNULL(sysCurrTime)){
            while(sysCurrTime.length() < 13){
                sysCurrTime += "0";
            }
        }
        return sysCurrTime;
    }

    public void setSysCurrTime(String sysCurrTime) {
        this.sysCurrTime = sysCurrTime;
    }

    public String getSuiteId() {
        return suiteId;
    }

    public void setSuiteId(String suiteId) {
        this.suiteId = suiteId;
    }

    public String getIsSoldOut() {
        return isSoldOut;
    }

    public void setIsSoldOut(String isSoldOut) {
        this.isSoldOut = isSoldOut;
    }

    public ArrayList<RushInfoSkuBean> getRushInfoSkuBean() {
        return rushInfoSkuBean;
    }

    public void setRushInfoSkuBean(ArrayList<RushInfoSkuBean> rushInfoSkuBean) {
        this.rushInfoSkuBean = rushInfoSkuBean;
    }

}
