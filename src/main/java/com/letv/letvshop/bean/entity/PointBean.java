/*
 * Holds available points, a money value and a total point figure, all as Strings set and read with
 * no parsing or checks; availablePoint is not derived from totalPoint here.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class PointBean extends EABaseEntity{
	private String availablePoint;//可用积分
	private String money;
	private String totalPoint;
	public String getAvailablePoint() {
		return availablePoint;
	}
	public void setAvailablePoint(String availablePoint) {
		this.availablePoint = availablePoint;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getTotalPoint() {
		return totalPoint;
	}
	public void setTotalPoint(String totalPoint) {
		this.totalPoint = totalPoint;
	}
}
