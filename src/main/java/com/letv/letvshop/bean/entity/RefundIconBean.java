/*
 * Stores refundType, refundText and advSelected as plain strings with no defaults or checks; each
 * getter returns null until its setter runs.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class RefundIconBean extends EABaseEntity {

    private String refundType;
    private String refundText;
    private String advSelected;

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundText() {
        return refundText;
    }

    public void setRefundText(String refundText) {
        this.refundText = refundText;
    }

    public String getAdvSelected() {
        return advSelected;
    }

    public void setAdvSelected(String advSelected) {
        this.advSelected = advSelected;
    }

}
