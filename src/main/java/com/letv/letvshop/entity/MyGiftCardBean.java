package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class MyGiftCardBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String cardBatchId;
	private String cardName;
	private String cardNo;
	private String cardcash;
	private String expiredCount;
	private String expiryDate;
	private String giftCardBalance;
	private List<MyGiftCardBean> giftCardList;
	private String message;
	private String remark;
	private int status;
	private String unUseCount;
	private String useCount;
	private String usedAmount;

	public void setCardBatchId(String cardBatchId) {
		this.cardBatchId = cardBatchId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardcash() {
		return cardcash;
	}

	public void setCardcash(String cardcash) {
		this.cardcash = cardcash;
	}

	public void setExpiredCount(String expiredCount) {
		this.expiredCount = expiredCount;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getGiftCardBalance() {
		return giftCardBalance;
	}

	public void setGiftCardBalance(String giftCardBalance) {
		this.giftCardBalance = giftCardBalance;
	}

	public List<MyGiftCardBean> getGiftCardList() {
		return giftCardList;
	}

	public void setGiftCardList(List<MyGiftCardBean> giftCardList) {
		this.giftCardList = giftCardList;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUnUseCount(String unUseCount) {
		this.unUseCount = unUseCount;
	}

	public void setUseCount(String useCount) {
		this.useCount = useCount;
	}

	public void setUsedAmount(String usedAmount) {
		this.usedAmount = usedAmount;
	}
}
