package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.ArrayList;
import java.util.List;

public class MyEcoBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String cardHead;
	private String cardName;
	private String cardNo;
	private String cash;
	private String channel;
	private String ecoBatchId;
	private String ecoCategory;
	private String ecoType;
	private String message;
	private List<MyEcoBean> myEcoList;
	private String name;
	private String remark;
	private String source;
	private int status;
	private ArrayList<MyEcoBean> title;
	private String type;
	private String useEndDate;
	private String useQuota;
	private String useStartDate;
	private String usedAmount;

	public void setCardHead(String cardHead) {
		this.cardHead = cardHead;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setEcoBatchId(String ecoBatchId) {
		this.ecoBatchId = ecoBatchId;
	}

	public void setEcoCategory(String ecoCategory) {
		this.ecoCategory = ecoCategory;
	}

	public void setEcoType(String ecoType) {
		this.ecoType = ecoType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<MyEcoBean> getMyEcoList() {
		return myEcoList;
	}

	public void setMyEcoList(List<MyEcoBean> myEcoList) {
		this.myEcoList = myEcoList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<MyEcoBean> getTitle() {
		return title;
	}

	public void setTitle(ArrayList<MyEcoBean> title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUseEndDate() {
		return useEndDate;
	}

	public void setUseEndDate(String useEndDate) {
		this.useEndDate = useEndDate;
	}

	public void setUseQuota(String useQuota) {
		this.useQuota = useQuota;
	}

	public void setUseStartDate(String useStartDate) {
		this.useStartDate = useStartDate;
	}

	public void setUsedAmount(String usedAmount) {
		this.usedAmount = usedAmount;
	}
}
