/*
 * A suite identified by suiteNo and matchCode, holding its item list. suiteItem starts as an empty
 * list, so getSuiteItem returns non-null unless setSuiteItem is passed null. The getter returns
 * the live list, so items added by callers change this bean.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;

public class SuiteBean extends EABaseEntity {

    private String suiteNo;
    private String matchCode;
    private ArrayList<SuiteItemBean> suiteItem = new ArrayList<SuiteItemBean>();

    public String getSuiteNo() {
        return suiteNo;
    }

    public void setSuiteNo(String suiteNo) {
        this.suiteNo = suiteNo;
    }

    public String getMatchCode() {
        return matchCode;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    public ArrayList<SuiteItemBean> getSuiteItem() {
        return suiteItem;
    }

    public void setSuiteItem(ArrayList<SuiteItemBean> suiteItem) {
        this.suiteItem = suiteItem;
    }

}
