/*
 * Holds one product category: a name, a resulten string, a clength count and a list of Childlist
 * entries, all set and read through plain accessors. clength is stored on its own and is not
 * computed from the list size.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

public class ProductClassificationlist extends EABaseEntity{
	private int clength;
	private String name;
	private String resulten;
	public String getResulten() {
		return resulten;
	}

	public void setResulten(String resulten) {
		this.resulten = resulten;
	}

	private List<Childlist>list;
	
	
	public int getClength() {
		return clength;
	}

	public void setClength(int clength) {
		this.clength = clength;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Childlist> getList() {
		return list;
	}
	public void setList(List<Childlist> list) {
		this.list = list;
	}
	
}
