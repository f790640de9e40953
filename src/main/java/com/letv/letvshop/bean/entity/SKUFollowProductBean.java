/*
 * Pairs a FollowSkuGroupBean with a FollowSkuItemBean in one object; the accessors only store and
 * return the two references, and either may be null until set.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class SKUFollowProductBean extends EABaseEntity {
    private FollowSkuGroupBean groupBean;
    private FollowSkuItemBean itemBean;
    public FollowSkuGroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(FollowSkuGroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public FollowSkuItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(FollowSkuItemBean itemBean) {
        this.itemBean = itemBean;
    }

}
