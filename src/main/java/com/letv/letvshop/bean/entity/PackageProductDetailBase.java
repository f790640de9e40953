/*
 * Wraps a ProductDetailBase with the choice state for one package: rush id, SKU and product
 * numbers, follow and recommended products, post type, count, price and old price. Most fields
 * start with a non-null default, so a fresh instance reads without null checks; only
 * productDetailBase, rushId, skuNo and proNo start null. Setters store what they are given, null
 * included, which drops that default.
 */
package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PackageProductDetailBase extends EABaseEntity {
	private ProductDetailBase productDetailBase;
	private String rushId;
	private String skuNo;
	private String proNo;
	/**
	 * Has a getter but no setter, so it changes only through the list the getter returns.
	 */
	private List<SKUFollowProductBean> SkuFollowProductList = new ArrayList<SKUFollowProductBean>();
	private List<RecommentSuiteBase> recommendProductList = new ArrayList<RecommentSuiteBase>();
	private SkuPostTypeBean skuPostType = new SkuPostTypeBean();
	/**
	 * Starts at zero; no method here ties it to the size of any list.
	 */
	private int skuCount = 0;
	/**
	 * The price is a BigDecimal starting at zero while the old price is a String starting empty,
	 * so code comparing them must convert one to the other's type.
	 */
	private BigDecimal productPrice = BigDecimal.ZERO;
	private String productOldPrice = "";
	/**
	 * These id lists are separate from SkuFollowProductList and recommendProductList; nothing here
	 * keeps ids and objects matching.
	 */
	private ArrayList<String> followIDs = new ArrayList<String>();
	private ArrayList<String> recommendIDs = new ArrayList<String>();

	public ProductDetailBase getProductDetailBase() {
		return productDetailBase;
	}

	public void setProductDetailBase(ProductDetailBase productDetailBase) {
		this.productDetailBase = productDetailBase;
	}

	public String getRushId() {
		return rushId;
	}

	public void setRushId(String rushId) {
		this.rushId = rushId;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getProNo() {
		return proNo;
	}

	public void setProNo(String proNo) {
		this.proNo = proNo;
	}

	public List<RecommentSuiteBase> getRecommendProductList() {
		return recommendProductList;
	}

	public void setRecommendProductList(
			List<RecommentSuiteBase> recommendProductList) {
		this.recommendProductList = recommendProductList;
	}

	public SkuPostTypeBean getSkuPostType() {
		return skuPostType;
	}

	public void setSkuPostType(SkuPostTypeBean skuPostType) {
		this.skuPostType = skuPostType;
	}

	public int getSkuCount() {
		return skuCount;
	}

	public void setSkuCount(int skuCount) {
		this.skuCount = skuCount;
	}

	public BigDecimal getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(BigDecimal productPrice) {
		this.productPrice = productPrice;
	}

	public ArrayList<String> getFollowIDs() {
		return followIDs;
	}

	public void setFollowIDs(ArrayList<String> followIDs) {
		this.followIDs = followIDs;
	}

	public List<SKUFollowProductBean> getSkuFollowProductList() {
		return SkuFollowProductList;
	}

	public ArrayList<String> getRecommendIDs() {
		return recommendIDs;
	}

	public void setRecommendIDs(ArrayList<String> recommendIDs) {
		this.recommendIDs = recommendIDs;
	}

	public String getProductOldPrice() {
		return productOldPrice;
	}

	public void setProductOldPrice(String productOldPrice) {
		this.productOldPrice = productOldPrice;
	}
}
