/*
 * Adds no fields or methods to EABaseEntity; it only fixes its own serialVersionUID.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

/**
 * 确认收货实例bean类
 * 
 * 
 */
public class ConfirmReceipt extends EABaseEntity {

    private static final long serialVersionUID = 1147061333897658968L;

}
