/*
 * Holds a checkout's product section: the cart parts being ordered, price totals kept as strings,
 * page-level selection state for cash and free-order coupons, optional nested details of the same
 * type, and a status, message and seller id. Most price values are public fields with defaults of
 * "0.00", so any arithmetic on them happens in callers.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

/**
 *描述：订单商品 
 */
public class OrderProductDetail extends EABaseEntity {
	private static final long serialVersionUID = -5414305903877093274L;
	/**
	 * These public fields have no accessors or checks. Any code holding the object can overwrite
	 * them, and other readers see the change immediately.
	 */
	public String cashNo;//现金券编号 （页面使用）
	public  String freeNo;//免单券编号 （页面使用）
	public int isGeneralProduct;//是否为普通产品 （页面使用）
	public boolean Free = false;//免单是否选择（页面使用）
	//快递费
	public String freightPrice = "0.00";
	
	//使用快充使用快递费
	public String speedUpFeightPrice = "0.00";
	
	//产品总价
	private String productSumPrice = "0.00";
	
	//实付金额
	public String payPrice = "0.00";
	
	//使用的礼品卡的价格
	public String cashPrice = "0.00";
	//使用免单卡的价格
	public String freePrice = "0.00";
	//可用乐豆数量
	public  String happyBeansPrice = "0.00";
	//使用乐豆数量或优惠券统一减免后的金额
	public String happyBeansUseNum = "0";
	
	/**
	 * orderParts and productDetails have no initial value and are null until their setters run, so
	 * callers must null-check them before iterating.
	 */
	private List<OrderCartPart> orderParts;
	
	private int status;
	
	private String message;
	public boolean isContainsGenaralProduct = false;//是否全为优选商品
	
	private List<OrderProductDetail>  productDetails;

	private String sellerId;
	
	
	public List<OrderCartPart> getOrderParts() {
		return orderParts;
	}

	public void setOrderParts(List<OrderCartPart> orderParts) {
		this.orderParts = orderParts;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<OrderProductDetail> getProductDetails() {
		return productDetails;
	}

	public void setProductDetails(List<OrderProductDetail> productDetails) {
		this.productDetails = productDetails;
	}

	public String getProductSumPrice() {
		return productSumPrice;
	}

	public void setProductSumPrice(String productSumPrice) {
		this.productSumPrice = productSumPrice;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
}
