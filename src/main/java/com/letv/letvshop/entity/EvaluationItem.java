/*
 * Holds one evaluation record as plain mutable fields, one getter and setter per field, plus a
 * status, a message and a list of EVABean entries, so one type carries both per-product fields and
 * a nested list. Values are stored exactly as set; nothing is checked or derived, and no call
 * order is needed.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import com.letv.letvshop.bean.response.EVABean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 评论
 */
public class EvaluationItem extends EABaseEntity
{

    private String status;
    private String message;
    /**
     * Public and initialised to an empty ArrayList, so getEvaList returns a non-null list until
     * setEvaList passes null; the getter hands out this same reference, so adding through it
     * changes this object.
     */
    public List<EVABean> evaList = new ArrayList<EVABean>();

    /**
     * All item fields are Strings, including IDs, flags and CREATE_AT, so no number or date
     * parsing happens here and any text a caller sets is kept as is.
     */
    private String PRODUCT_ID;
    private String PRODUCT_NAME;
    private String SHOW_FLAG;
    private String IMAGESRC;
    private String ORDER_ID;
    private String COMMENT_FLAG;
    private String PROMOTION_ID;
    private String PRODUCT_TYPE;
    private String CREATE_AT;

    public String getPRODUCT_TYPE()
    {
        return PRODUCT_TYPE;
    }

    public void setPRODUCT_TYPE(String pRODUCT_TYPE)
    {
        PRODUCT_TYPE = pRODUCT_TYPE;
    }

    public List<EVABean> getEvaList()
    {
        return evaList;
    }

    /**
     * Replaces the reference rather than copying entries, so later changes to the passed list show
     * up in this object.
     */
    public void setEvaList(List<EVABean> evaList)
    {
        this.evaList = evaList;
    }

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

    public String getPRODUCT_ID()
    {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(String pRODUCT_ID)
    {
        PRODUCT_ID = pRODUCT_ID;
    }

    public String getPRODUCT_NAME()
    {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String pRODUCT_NAME)
    {
        PRODUCT_NAME = pRODUCT_NAME;
    }

    public String getSHOW_FLAG()
    {
        return SHOW_FLAG;
    }

    public void setSHOW_FLAG(String sHOW_FLAG)
    {
        SHOW_FLAG = sHOW_FLAG;
    }

    public String getIMAGESRC()
    {
        return IMAGESRC;
    }

    public void setIMAGESRC(String iMAGESRC)
    {
        IMAGESRC = iMAGESRC;
    }

    public String getORDER_ID()
    {
        return ORDER_ID;
    }

    public void setORDER_ID(String oRDER_ID)
    {
        ORDER_ID = oRDER_ID;
    }

    public String getCOMMENT_FLAG()
    {
        return COMMENT_FLAG;
    }

    public void setCOMMENT_FLAG(String cOMMENT_FLAG)
    {
        COMMENT_FLAG = cOMMENT_FLAG;
    }

    public String getPROMOTION_ID()
    {
        return PROMOTION_ID;
    }

    public void setPROMOTION_ID(String pROMOTION_ID)
    {
        PROMOTION_ID = pROMOTION_ID;
    }

    @Override
    public String toString()
    {
        // Builds a fixed-order text of the fields in which null fields print as "null", and
        // evaList is rendered by the list's own toString, which in turn renders each EVABean.
        return "EvaluationItem [status=" + status + ", message=" + message + ", PRODUCT_ID=" + PRODUCT_ID
                + ", PRODUCT_NAME=" + PRODUCT_NAME + ", SHOW_FLAG=" + SHOW_FLAG + ", IMAGESRC=" + IMAGESRC
                + ", ORDER_ID=" + ORDER_ID + ", COMMENT_FLAG=" + COMMENT_FLAG + ", PROMOTION_ID=" + PROMOTION_ID
                + ", evaList=" + evaList + "]";
    }

    public String getCREATE_AT()
    {
        return CREATE_AT;
    }

    public void setCREATE_AT(String cREATE_AT)
    {
        CREATE_AT = cREATE_AT;
    }

}
