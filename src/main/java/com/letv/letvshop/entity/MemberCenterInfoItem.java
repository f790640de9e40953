package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class MemberCenterInfoItem extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String birthday;
	private String couponNum;
	private String email;
	private String giftCardNum;
	private int isBindingEmail;
	private int isBindingPhone;
	private int isBirthdayPackage;
	private int isUpgradePackage;
	private String level_end_date;
	private String level_start_date;
	private String memberGrowth;
	private String memberLevel;
	private String message;
	private String mobile;
	private String nickname;
	private String picture;
	private int status;
	private int userId;
	private String username;

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGiftCardNum(String giftCardNum) {
		this.giftCardNum = giftCardNum;
	}

	public void setIsBindingEmail(int isBindingEmail) {
		this.isBindingEmail = isBindingEmail;
	}

	public int getIsBindingPhone() {
		return isBindingPhone;
	}

	public void setIsBindingPhone(int isBindingPhone) {
		this.isBindingPhone = isBindingPhone;
	}

	public int getIsBirthdayPackage() {
		return isBirthdayPackage;
	}

	public void setIsBirthdayPackage(int isBirthdayPackage) {
		this.isBirthdayPackage = isBirthdayPackage;
	}

	public int getIsUpgradePackage() {
		return isUpgradePackage;
	}

	public void setIsUpgradePackage(int isUpgradePackage) {
		this.isUpgradePackage = isUpgradePackage;
	}

	public String getLevel_end_date() {
		return level_end_date;
	}

	public void setLevel_end_date(String level_end_date) {
		this.level_end_date = level_end_date;
	}

	public String getLevel_start_date() {
		return level_start_date;
	}

	public void setLevel_start_date(String level_start_date) {
		this.level_start_date = level_start_date;
	}

	public String getMemberGrowth() {
		return memberGrowth;
	}

	public void setMemberGrowth(String memberGrowth) {
		this.memberGrowth = memberGrowth;
	}

	public String getMemberLevel() {
		return memberLevel;
	}

	public void setMemberLevel(String memberLevel) {
		this.memberLevel = memberLevel;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
