/*
 * Groups a list of entities, a message object and a cart item count held as a string. The list and
 * message start as new objects, so their getters return non-null unless a setter is given null.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SeeCartList extends EABaseEntity {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Because of the wildcard, the setter accepts a list of any EABaseEntity subtype, but no
	 * element except null can be added through this reference.
	 */
	private List<? extends EABaseEntity> entityList = new ArrayList<EABaseEntity>();
	private MessageSeeCart msgInfo = new MessageSeeCart();
	private String cartItemCount;
	public List<? extends EABaseEntity> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<? extends EABaseEntity> entityList) {
		this.entityList = entityList;
	}

	public MessageSeeCart getMsgInfo() {
		return msgInfo;
	}

	public void setMsgInfo(MessageSeeCart msgInfo) {
		this.msgInfo = msgInfo;
	}

	public String getCartItemCount() {
		return cartItemCount;
	}

	public void setCartItemCount(String cartItemCount) {
		this.cartItemCount = cartItemCount;
	}

	

}
