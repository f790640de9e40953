/*
 * Carries a status, a message and three order counts (waiting to pay, waiting for receipt, waiting
 * for appraisal), all as Strings with a plain getter and setter each.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class MemberOrderCount extends EABaseEntity
{

    private static final long serialVersionUID = 1L;

    private String status;
    private String message;
    /**
     * Counts are Strings rather than numbers, so a caller showing or adding them must parse them
     * and handle null, which each field holds until its setter runs.
     */
    private String waitPay;
    private String waitRecepit;
    private String waitAppraise;

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getWaitPay()
    {
        return waitPay;
    }

    public void setWaitPay(String waitPay)
    {
        this.waitPay = waitPay;
    }

    public String getWaitRecepit()
    {
        return waitRecepit;
    }

    public void setWaitRecepit(String waitRecepit)
    {
        this.waitRecepit = waitRecepit;
    }

    public String getWaitAppraise()
    {
        return waitAppraise;
    }

    public void setWaitAppraise(String waitAppraise)
    {
        this.waitAppraise = waitAppraise;
    }

}
