/*
 * Holds one order-list query result and, reusing the same type, each order row within it: an
 * instance can carry the query outcome (status, message, queryStatus, queryMessage) while its
 * orderList holds child instances with per-order ids, amounts, type flags, images and payment
 * times. All values pass through plain getters and setters with no validation or derived logic.
 * Money and time values stay as strings, so any parsing or arithmetic falls to callers.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import com.letv.letvshop.bean.entity.OrderProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 *描述：订单列表
 */
public class MyOrderList extends EABaseEntity{
	/**
	 * Starts as an empty ArrayList, so getOrderList returns an empty list rather than null until
	 * setOrderList replaces it. setOrderList stores the caller's own list reference, so later
	 * changes the caller makes to that list show through here.
	 */
	private List<MyOrderList> orderList = new ArrayList<MyOrderList>();
	/**
	 * The amount fields (actual, advance, discount, left, and shipmentFee further down) are
	 * strings with no default, so each reads null until set. Nothing ties them together: setting
	 * actualAmount does not recompute leftAmount.
	 */
	private String actualAmount;//实际支付金额
	private String advanceAmount;
	private String discountAmount;
	private String leftAmount;
	private String payStartTime ;
	private String payEndTime;
	/**
	 * queryStatus and status are separate ints that both start at 0, so an object that was never
	 * filled in reads the same as the failure value 0 noted beside queryStatus.
	 */
	private int queryStatus;//查询状态  status:1成功;0失败
	private String queryMessage;//查询信息/异常信息
	private String isOffset;
	private String message;
	private int status;
	private String order_id;
	private String order_status_id;
	private String order_status_text;
	private String order_amount;
	/**
	 * product_num is stored on its own and is not derived from productList, so the count and the
	 * list can disagree unless callers keep them in step.
	 */
	private int product_num;
	private String isVirtual;//提货券标记 1: 提货券  isExchange 是否兑换 1：未兑换 ,2是已兑换
	private String orderType;//订单类型 order_type 1：普通（default）2：夺宝（tbOrder）3：提货券4为集福码  tbOrder[jh或空]：（金惠）
	private String btnType;//确认收货按钮判断
	private String image_src;//商品图片
	private String orderSource;
	private String orderTypeText;//订单类型文字 order_type_text （优先显示此字段，如果不存在再使用 orderType）
	/**
	 * Unlike orderList, productList has no initial value and is null until setProductList is
	 * called, so readers must check for null before iterating.
	 */
	private ArrayList<OrderProductBean> productList;
	/**
	 * Defaults to the empty string, so getRaminTime does not return null before anything sets it.
	 */
	private String raminTime = "";
	private String[] images_src;
	/**
	 * A public field with no accessors that other code reads and writes directly. It starts as a
	 * zero-length array rather than null, so reading its length gives 0 before any assignment.
	 */
	public char[] time = new char[0];
	/**
	 * False until setIsPay(true) is called. The accessor pair is named isPay/setIsPay.
	 */
	private boolean isPay = false;//是否付款
	/**
	 * Defaults to false. Its accessors are named isOpen/setOpen rather than following the field
	 * name.
	 */
	private boolean isOpen;
	private String sysCurrTime;//系统时间
	private String shipmentFee;
	private String isSelectDiscount;
	/**
	 * Kept as a string separate from raminTime and payEndTime. Nothing here converts between them
	 * or keeps them consistent.
	 */
	private String remainPaySecond;
	public String getRemainPaySecond() {
		return remainPaySecond;
	}
	public void setRemainPaySecond(String remainPaySecond) {
		this.remainPaySecond = remainPaySecond;
	}
	public boolean isOpen() {
		return isOpen;
	}
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getOrder_status_id() {
		return order_status_id;
	}
	public void setOrder_status_id(String order_status_id) {
		this.order_status_id = order_status_id;
	}
	public String getOrder_status_text() {
		return order_status_text;
	}

	public void setOrder_status_text(String order_status_text) {
		this.order_status_text = order_status_text;
	}


	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public int getProduct_num() {
		return product_num;
	}

	public void setProduct_num(int product_num) {
		this.product_num = product_num;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderTypeText() {
		return orderTypeText;
	}

	public void setOrderTypeText(String orderTypeText) {
		this.orderTypeText = orderTypeText;
	}

	public String getBtnType() {
		return btnType;
	}

	public void setBtnType(String btnType) {
		this.btnType = btnType;
	}

	public String getIsVirtual() {
		return isVirtual;
	}

	public void setIsVirtual(String isVirtual) {
		this.isVirtual = isVirtual;
	}

	public String getImage_src() {
		return image_src;
	}

	public void setImage_src(String image_src) {
		this.image_src = image_src;
	}

	public String[] getImages_src() {
		return images_src;
	}

	public void setImages_src(String[] images_src) {
		this.images_src = images_src;
	}

	public String getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	public String getActualAmount() {
		return actualAmount;
	}

	public void setActualAmount(String actualAmount) {
		this.actualAmount = actualAmount;
	}

	public String getAdvanceAmount() {
		return advanceAmount;
	}

	public void setAdvanceAmount(String advanceAmount) {
		this.advanceAmount = advanceAmount;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getLeftAmount() {
		return leftAmount;
	}

	public void setLeftAmount(String leftAmount) {
		this.leftAmount = leftAmount;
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

	public List<MyOrderList> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<MyOrderList> orderList) {
		this.orderList = orderList;
	}

	public int getQueryStatus() {
		return queryStatus;
	}

	public void setQueryStatus(int queryStatus) {
		this.queryStatus = queryStatus;
	}

	public String getQueryMessage() {
		return queryMessage;
	}

	public void setQueryMessage(String queryMessage) {
		this.queryMessage = queryMessage;
	}

	public String getPayEndTime() {
		return payEndTime;
	}

	public void setPayEndTime(String payEndTime) {
		this.payEndTime = payEndTime;
	}

	public ArrayList<OrderProductBean> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<OrderProductBean> productList) {
		this.productList = productList;
	}

	public String getRaminTime() {
		return raminTime;
	}

	public void setRaminTime(String raminTime) {
		this.raminTime = raminTime;
	}

	public boolean isPay() {
		return isPay;
	}

	public void setIsPay(boolean isPay) {
		this.isPay = isPay;
	}

	public String getSysCurrTime() {
		return sysCurrTime;
	}

	public void setSysCurrTime(String sysCurrTime) {
		this.sysCurrTime = sysCurrTime;
	}

	public String getPayStartTime() {
		return payStartTime;
	}

	public void setPayStartTime(String payStartTime) {
		this.payStartTime = payStartTime;
	}

	public String getShipmentFee() {
		return shipmentFee;
	}

	public void setShipmentFee(String shipmentFee) {
		this.shipmentFee = shipmentFee;
	}

	public String getIsSelectDiscount() {
		return isSelectDiscount;
	}

	public void setIsSelectDiscount(String isSelectDiscount) {
		this.isSelectDiscount = isSelectDiscount;
	}

	public String getIsOffset() {
		return isOffset;
	}

	public void setIsOffset(String isOffset) {
		this.isOffset = isOffset;
	}
}
