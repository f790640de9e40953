package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;
import org.json.JSONObject;

public class phoneprodulist extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private JSONObject memberInfo;
	private List<PhonAttributelist> phonAttriButeList;
	private JSONObject pieces;
	private JSONObject producte;

	public JSONObject getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(JSONObject memberInfo) {
		this.memberInfo = memberInfo;
	}

	public List<PhonAttributelist> getPhonAttriButeList() {
		return phonAttriButeList;
	}

	public void setPhonAttriButeList(List<PhonAttributelist> phonAttriButeList) {
		this.phonAttriButeList = phonAttriButeList;
	}

	public JSONObject getPieces() {
		return pieces;
	}

	public void setPieces(JSONObject pieces) {
		this.pieces = pieces;
	}

	public JSONObject getProducte() {
		return producte;
	}

	public void setProducte(JSONObject producte) {
		this.producte = producte;
	}
}
