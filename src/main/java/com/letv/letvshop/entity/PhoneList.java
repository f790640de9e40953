/*
 * Generic result holder that pairs two entity lists, an integer-keyed map and a MessagePhone info
 * object, all read and written through plain accessors.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能 发表公共的实体类(包含消息实体类和Map)
 */
public class PhoneList extends EABaseEntity{

	private static final long serialVersionUID = 1L;

	/**
	 * Declared as List<? extends EABaseEntity>, so a list of any subtype can be set and its
	 * elements read back as EABaseEntity. Nothing except null can be added through this reference.
	 */
	private List<? extends EABaseEntity> entityList = new ArrayList<EABaseEntity>();

	private List<? extends EABaseEntity> entityList2 = new ArrayList<EABaseEntity>();

	private MessagePhone msgInfo = new MessagePhone();
	
	private Map<Integer, ?> listMap;
	
	public List<? extends EABaseEntity> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<? extends EABaseEntity> entityList) {
		this.entityList = entityList;
	}

	public MessagePhone getMsgInfo() {
		return msgInfo;
	}

	public void setMsgInfo(MessagePhone msgInfo) {
		this.msgInfo = msgInfo;
	}

	public List<? extends EABaseEntity> getEntityList2() {
		return entityList2;
	}

	public void setEntityList2(List<? extends EABaseEntity> entityList2) {
		this.entityList2 = entityList2;
	}

	public Map<Integer, ?> getListMap() {
		return listMap;
	}

	public void setListMap(Map<Integer, ?> listMap) {
		this.listMap = listMap;
	}
	
	
	
	
}
