/*
 * Groups four lists of discount choices by kind (warranty, accessory, commodity and suit) with a
 * jump flag, a multi-choice flag and a recommend type string. No list has an initializer, so each
 * getter returns null until its setter runs.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

public class Discountlist extends EABaseEntity {
	private boolean Jump;
	/**
	 * Each list field shares its name with its element type; where a simple name could mean
	 * either, Java reads it as the field, so static members of those types would need qualified
	 * names inside this class.
	 */
	private List<Discountwarrantylist> Discountwarrantylist;
	private List<Discountaccessorylist> Discountaccessorylist;
	private List<DiscountCommoditylist> DiscountCommoditylist;
	private List<DiscountSuitlist> DiscountSuitlist;
	/**
	 * Primitive booleans default to false, so Jump and isMultiChoose read false when never set.
	 */
	private boolean isMultiChoose;
	private String recommendType;

	public String getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(String recommendType) {
		this.recommendType = recommendType;
	}

	public boolean getIsMultiChoose() {
		return isMultiChoose;
	}

	public void setIsMultiChoose(boolean isMultiChoose) {
		this.isMultiChoose = isMultiChoose;
	}

	public List<DiscountSuitlist> getDiscountSuitlist() {
		return DiscountSuitlist;
	}

	public void setDiscountSuitlist(List<DiscountSuitlist> discountSuitlist) {
		DiscountSuitlist = discountSuitlist;
	}

	public List<DiscountCommoditylist> getDiscountCommoditylist() {
		return DiscountCommoditylist;
	}

	public void setDiscountCommoditylist(
			List<DiscountCommoditylist> discountCommoditylist) {
		DiscountCommoditylist = discountCommoditylist;
	}

	public boolean isJump() {
		return Jump;
	}

	public void setJump(boolean jump) {
		Jump = jump;
	}

	public List<Discountwarrantylist> getDiscountwarrantylist() {
		return Discountwarrantylist;
	}

	public void setDiscountwarrantylist(
			List<Discountwarrantylist> discountwarrantylist) {
		Discountwarrantylist = discountwarrantylist;
	}

	public List<Discountaccessorylist> getDiscountaccessorylist() {
		return Discountaccessorylist;
	}

	public void setDiscountaccessorylist(
			List<Discountaccessorylist> discountaccessorylist) {
		Discountaccessorylist = discountaccessorylist;
	}

}
