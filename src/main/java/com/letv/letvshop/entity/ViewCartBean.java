package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import com.letv.letvshop.bean.entity.ProductDetailBase;

import java.util.ArrayList;
import java.util.List;

/**
 * One class serves several levels of the cart response: the cart itself, a seller group, a product
 * entry, a linked child product, an extended-warranty option and an invoice option. Each level is
 * another ViewCartBean in one of the list fields, so fields that a level does not use stay at
 * their defaults.
 */
public class ViewCartBean extends EABaseEntity {
	/**
	 * This is a primitive int, so it reads 0 until it is set and can never be null.
	 */
	private int status;
	private String message;

	public int getStatus() { // 条目状态
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Unlike most text fields here, this getter is documented as controlling the empty-cart state.
	 * Check callers before changing whether it can be null.
	 */
	public String getMessage() { // 控制空购物车状态
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * followisVisible 是否有关注商品（子商品）
	 */
	private boolean followisVisible;
	private String sellerId;
	/**
	 * Prices and counts throughout this class are kept as the strings they were received as.
	 * Callers must parse them and handle null or non-numeric text themselves.
	 */
	private String sumPrice;
	private String itemCount;
	private String selectedItemCount;
	/**
	 * This starts as an empty list rather than null, so iteration is safe on a fresh bean. Each
	 * element is a nested ViewCartBean for one product.
	 */
	private List<ViewCartBean> productList = new ArrayList<ViewCartBean>();
	private String pid;
	private String cartItemId;
	private String spuId;
	private String purchaseCount;
	private String productName;
	private String productType;
	private String salePrice;
	private String finalPrice;
	private String productFinalPrice;
	private String discount;
	private String imgSrc;
	private String promotionId;
	private String promotionType;
	private String minPurchaseNum;
	private String maxPurchaseNum;
	private String tagName;
	private String itemStatus;
	private String showStatus;
	private String extendId;
	private String currentTime;
	private String isPickupSelf;
	private String isVirtual;
	private String categoryOne;
	private String categoryTwo;
	private String categoryThree;
	private String skuNo;
	private String skuName;
	private String spuNo;
	private String spuName;
	private String isAllSelected;
	private String suiteNo;
	private String mainSpuPurchaseNum;
	/**
	 * The public shipping and order-total fields below can be written directly and bypass the
	 * getters and setters, so any caller may change them at any time.
	 */
	public String shippingMethodId; // 普通发货方式
	public String speedShippingMethodId; // 加快发货方式
	/**
	 * This is false until set. Per its note, it chooses the default shipping method, so set it
	 * before the shipping choice is shown.
	 */
	public boolean isContainsGenaralProduct = false; // 是否含有普通商品，控制默认发货方式
	/**
	 * The money totals default to the text "0.00" rather than null. An order with no freight,
	 * coupon, gift card or beans therefore still shows a two-decimal zero.
	 */
	public String orderFreightPrice = "0.00"; // 默认运费
	public String orderSpeedUpFreightPrice = "0.00"; // 加速运费
	public String orderCouponCashPrice = "0.00"; // 优惠
	public String orderGiftcardPrice = "0.00"; // 礼品卡
	public String orderPayPrice = "0.00"; // 最终总价格
	public String orderHappyBeansPrice = "0.00"; // 乐享豆

	/**
	 * The bean count defaults to "0", with no decimals, because it is a quantity rather than an
	 * amount.
	 */
	public String orderHappyBeansNum = "0"; // 乐享豆数量

	// 电影相关
	private String buyType; // 0：店内购买 1：网上下单
	private String property;
	private String cinemaAddress;
	private String cinemaLatitude;
	private String cinemaLongtitude;
	private String cinemaId;
	private String cinemaName;
	private String movieId;
	private String movieName;
	private String phoneNumber;
	private String seatInfo;
	private String seatInfoName;
	private String seqDate;
	private String seqId;
	private String seqName;
	/**
	 * The field name is kept as it stands because the getters, setters and callers refer to it.
	 */
	private String raminTime; // 剩余时间
	/**
	 * Linked child products hang off their parent entry here. The list starts empty, and
	 * followisVisible is a separate flag that nothing here keeps in step with the list size.
	 */
	private List<ViewCartBean> followProductList = new ArrayList<ViewCartBean>();
	// 关注商品

	private String followskuName;// 关注的子商品名称
	private String followskuNo;
	private String followspuNo;
	private String followimgSrc;
	private String followisSelected; // 是否选中
	private String followisFree; // 是否是赠品
	private String followisVirtual; // 是否虚拟
	private String followprice;
	/**
	 * These Boolean wrappers have no initializer, so they start as null. Unboxing them into a
	 * boolean before they are set throws a NullPointerException.
	 */
	private Boolean movieStatus;
	private Boolean movieStatussuit;
	private String followbuyNum;
	private String followCategoryOne;
	private String followCategoryTwo;
	private String followCategoryThree;
	private String followIsMain;
	private String followCartItemId;
	/**
	 * 可延保商品集合
	 */
	private List<ViewCartBean> extendedWarrantyList = new ArrayList<ViewCartBean>();
	/**
	 * 是否可收延保
	 */
	private Boolean isextendedWarranty = false;

	/**
	 * *订单Id
	 */
	private String orderId;
	/**
	 * Suite商品最终价格
	 */
	private String suiteFinalPrice;
	/**
	 * 是否含有延保条目
	 */
	private String containInsurance;

	/**
	 * 是否含有虚拟商品
	 */
	private boolean isContainVirtual = true;

	/**
	 * 是否含有多个类型商品
	 */
	private boolean isContainType = false;

	/**
	 * 是否启用发票内容编辑
	 */
	private boolean isEditContentEnable = false;

	/**
	 * 发票内容
	 */
	private String invoiceTempContent;
	/**
	 * 发票类型
	 */
	private String invoiceType;
	/**
	 * 发票名称
	 */
	private String invoiceName;
	/**
	 * 发票描述
	 */
	private String invoiceDesc;
	/**
	 * 发票申请内容
	 */
	private String invoiceContent;

	/**
	 * 包含发票列表
	 */
	private List<ViewCartBean> invoiceList = new ArrayList<ViewCartBean>();

	/**
	 * 发票是否默认
	 */
	private String invoiceIsDefault;
	/**
	 * 发票内容是否可编辑
	 */
	private String invoiceCanBeEdit;
	// 衣服属性尺码颜色编号
	public ArrayList<String> productTypes = new ArrayList<String>();
	/**
	 * 衣服itemId
	 */
	private String itemidbunche;

	/**
	 * Unlike the other lists, this one has no initializer and is null until setProductDetaillist
	 * is called. The capitalized field name differs from its accessors.
	 */
	private List<ProductDetailBase> ProductDetaillist;

	/**
	 * 是否更换过尺码颜色
	 */
	private Boolean suitStatus;

	public boolean isFollowisVisible() {
		return followisVisible;
	}

	public void setFollowisVisible(boolean followisVisible) {
		this.followisVisible = followisVisible;
	}

	public String getSuiteNo() {
		return suiteNo;
	}

	public void setSuiteNo(String suiteNo) {
		this.suiteNo = suiteNo;
	}

	public String getMainSpuPurchaseNum() {
		return mainSpuPurchaseNum;
	}

	public void setMainSpuPurchaseNum(String mainSpuPurchaseNum) {
		this.mainSpuPurchaseNum = mainSpuPurchaseNum;
	}

	public String getIsAllSelected() {
		return isAllSelected;
	}

	public void setIsAllSelected(String isAllSelected) {
		this.isAllSelected = isAllSelected;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getSpuNo() {
		return spuNo;
	}

	public void setSpuNo(String spuNo) {
		this.spuNo = spuNo;
	}

	public String getSpuName() {
		return spuName;
	}

	public void setSpuName(String spuName) {
		this.spuName = spuName;
	}

	public String getMaxPurchaseNum() {
		return maxPurchaseNum;
	}

	public void setMaxPurchaseNum(String maxPurchaseNum) {
		this.maxPurchaseNum = maxPurchaseNum;
	}

	public String getMinPurchaseNum() {
		return minPurchaseNum;
	}

	public void setMinPurchaseNum(String minPurchaseNum) {
		this.minPurchaseNum = minPurchaseNum;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public String getItemCount() {
		return itemCount;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
	}

	public String getSelectedItemCount() {
		return selectedItemCount;
	}

	public void setSelectedItemCount(String selectedItemCount) {
		this.selectedItemCount = selectedItemCount;
	}

	/**
	 * The stored list itself is returned, not a copy. Changes the caller makes are seen by every
	 * other holder of this bean.
	 */
	public List<ViewCartBean> getProductList() {
		return productList;
	}

	/**
	 * The given reference is stored as is. Passing null replaces the empty default, and later
	 * getProductList calls then return null.
	 */
	public void setProductList(List<ViewCartBean> productList) {
		this.productList = productList;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCartItemId() {
		return cartItemId;
	}

	public void setCartItemId(String cartItemId) {
		this.cartItemId = cartItemId;
	}

	public String getSpuId() {
		return spuId;
	}

	public void setSpuId(String spuId) {
		this.spuId = spuId;
	}

	public String getPurchaseCount() {
		return purchaseCount;
	}

	public void setPurchaseCount(String purchaseCount) {
		this.purchaseCount = purchaseCount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getFinalPrice() {
		return finalPrice;
	}

	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}

	/**
	 * @return the productFinalPrice
	 */
	public String getProductFinalPrice() {
		return productFinalPrice;
	}

	/**
	 * @param productFinalPrice
	 *            the productFinalPrice to set
	 */
	public void setProductFinalPrice(String productFinalPrice) {
		this.productFinalPrice = productFinalPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	/**
	 * @return the promotionId
	 */
	public String getPromotionId() {
		return promotionId;
	}

	/**
	 * @param promotionId
	 *            the promotionId to set
	 */
	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	/**
	 * @return the promotionType
	 */
	public String getPromotionType() {
		return promotionType;
	}

	/**
	 * @param promotionType
	 *            the promotionType to set
	 */
	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	/**
	 * @return the tagName
	 */
	public String getTagName() {
		return tagName;
	}

	/**
	 * @param tagName
	 *            the tagName to set
	 */
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * @return the itemStatus
	 */
	public String getItemStatus() {
		return itemStatus;
	}

	/**
	 * @param itemStatus
	 *            the itemStatus to set
	 */
	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}

	/**
	 * @return the showStatus
	 */
	public String getShowStatus() {
		return showStatus;
	}

	/**
	 * @param showStatus
	 *            the showStatus to set
	 */
	public void setShowStatus(String showStatus) {
		this.showStatus = showStatus;
	}

	/**
	 * @return the extendId
	 */
	public String getExtendId() {
		return extendId;
	}

	/**
	 * @param extendId
	 *            the extendId to set
	 */
	public void setExtendId(String extendId) {
		this.extendId = extendId;
	}

	/**
	 * @return the currentTime
	 */
	public String getCurrentTime() {
		return currentTime;
	}

	/**
	 * @param currentTime
	 *            the currentTime to set
	 */
	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	/**
	 * @return the isPickupSelf
	 */
	public String getIsPickupSelf() {
		return isPickupSelf;
	}

	/**
	 * @param isPickupSelf
	 *            the isPickupSelf to set
	 */
	public void setIsPickupSelf(String isPickupSelf) {
		this.isPickupSelf = isPickupSelf;
	}

	/**
	 * @return the isVirtual
	 */
	public String getIsVirtual() {
		return isVirtual;
	}

	/**
	 * @param isVirtual
	 *            the isVirtual to set
	 */
	public void setIsVirtual(String isVirtual) {
		this.isVirtual = isVirtual;
	}

	/**
	 * @return the categoryOne
	 */
	public String getCategoryOne() {
		return categoryOne;
	}

	/**
	 * @param categoryOne
	 *            the categoryOne to set
	 */
	public void setCategoryOne(String categoryOne) {
		this.categoryOne = categoryOne;
	}

	/**
	 * @return the categoryTwo
	 */
	public String getCategoryTwo() {
		return categoryTwo;
	}

	/**
	 * @param categoryTwo
	 *            the categoryTwo to set
	 */
	public void setCategoryTwo(String categoryTwo) {
		this.categoryTwo = categoryTwo;
	}

	/**
	 * @return the categoryThree
	 */
	public String getCategoryThree() {
		return categoryThree;
	}

	/**
	 * @param categoryThree
	 *            the categoryThree to set
	 */
	public void setCategoryThree(String categoryThree) {
		this.categoryThree = categoryThree;
	}

	/**
	 * 购买类型 0：店内购买 1：网上下单
	 * 
	 * @return
	 */
	public String getBuyType() {
		return buyType;
	}

	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}

	/**
	 * 影片属性
	 * 
	 * @return
	 */
	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * 电影院地址
	 * 
	 * @return
	 */
	public String getCinemaAddress() {
		return cinemaAddress;
	}

	public void setCinemaAddress(String cinemaAddress) {
		this.cinemaAddress = cinemaAddress;
	}

	/**
	 * 电影院纬度
	 * 
	 * @return
	 */
	public String getCinemaLatitude() {
		return cinemaLatitude;
	}

	public void setCinemaLatitude(String cinemaLatitude) {
		this.cinemaLatitude = cinemaLatitude;
	}

	/**
	 * 电影院经度
	 * 
	 * @return
	 */
	public String getCinemaLongtitude() {
		return cinemaLongtitude;
	}

	public void setCinemaLongtitude(String cinemaLongtitude) {
		this.cinemaLongtitude = cinemaLongtitude;
	}

	/**
	 * 影院ID
	 * 
	 * @return
	 */
	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	/**
	 * 影院名称
	 * 
	 * @return
	 */
	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	/**
	 * 电影ID
	 * 
	 * @return
	 */
	public String getMovieId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	/**
	 * 电影名称
	 * 
	 * @return
	 */
	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	/**
	 * 电影手机号
	 * 
	 * @return
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * 座位号
	 * 
	 * @return
	 */
	public String getSeatInfo() {
		return seatInfo;
	}

	public void setSeatInfo(String seatInfo) {
		this.seatInfo = seatInfo;
	}

	public String getSeatInfoName() {
		return seatInfoName;
	}

	public void setSeatInfoName(String seatInfoName) {
		this.seatInfoName = seatInfoName;
	}

	/**
	 * 放映日期
	 * 
	 * @return
	 */
	public String getSeqDate() {
		return seqDate;
	}

	public void setSeqDate(String seqDate) {
		this.seqDate = seqDate;
	}

	public String getSeqId() {
		return seqId;
	}

	public void setSeqId(String seqId) {
		this.seqId = seqId;
	}

	/**
	 * 放映时间
	 * 
	 * @return
	 */
	public String getSeqName() {
		return seqName;
	}

	public void setSeqName(String seqName) {
		this.seqName = seqName;
	}

	/**
	 * @return the followProductList
	 */
	public List<ViewCartBean> getFollowProductList() {
		return followProductList;
	}

	/**
	 * @param followProductList
	 *            the followProductList to set
	 */
	public void setFollowProductList(List<ViewCartBean> followProductList) {
		// The given reference is stored as is, without copying. Passing null removes the empty
		// default list.
		this.followProductList = followProductList;
	}

	/**
	 * @return the followskuName
	 */
	public String getFollowskuName() {
		return followskuName;
	}

	/**
	 * @param followskuName
	 *            the followskuName to set
	 */
	public void setFollowskuName(String followskuName) {
		this.followskuName = followskuName;
	}

	/**
	 * @return the followskuNo
	 */
	public String getFollowskuNo() {
		return followskuNo;
	}

	/**
	 * @param followskuNo
	 *            the followskuNo to set
	 */
	public void setFollowskuNo(String followskuNo) {
		this.followskuNo = followskuNo;
	}

	/**
	 * @return the followimgSrc
	 */
	public String getFollowimgSrc() {
		return followimgSrc;
	}

	/**
	 * @param followimgSrc
	 *            the followimgSrc to set
	 */
	public void setFollowimgSrc(String followimgSrc) {
		this.followimgSrc = followimgSrc;
	}

	/**
	 * @return the followisSelected
	 */
	public String getFollowisSelected() {
		return followisSelected;
	}

	/**
	 * @param followisSelected
	 *            the followisSelected to set
	 */
	public void setFollowisSelected(String followisSelected) {
		this.followisSelected = followisSelected;
	}

	/**
	 * @return the followisFree 是否不可选：0可选，1不可选（赠品）
	 */
	public String getFollowisFree() {
		return followisFree;
	}

	/**
	 * @param followisFree
	 *            the followisFree to set
	 */
	public void setFollowisFree(String followisFree) {
		this.followisFree = followisFree;
	}

	/**
	 * @return the followisVirtual
	 */
	public String getFollowisVirtual() {
		return followisVirtual;
	}

	/**
	 * @param followisVirtual
	 *            the followisVirtual to set
	 */
	public void setFollowisVirtual(String followisVirtual) {
		this.followisVirtual = followisVirtual;
	}

	/**
	 * @return the followprice 关注商品的单个价格
	 */
	public String getFollowprice() {
		return followprice;
	}

	/**
	 * @param followprice
	 *            the followprice to set
	 */
	public void setFollowprice(String followprice) {
		this.followprice = followprice;
	}

	/**
	 * @return the movieStatussuit
	 */
	public Boolean getMovieStatussuit() {
		return movieStatussuit;
	}

	/**
	 * @param movieStatussuit
	 *            the movieStatussuit to set
	 */
	public void setMovieStatussuit(Boolean movieStatussuit) {
		this.movieStatussuit = movieStatussuit;
	}

	/**
	 * @return the followbuyNum 关注商品的购买的数量
	 */
	public String getFollowbuyNum() {
		return followbuyNum;
	}

	/**
	 * @param followbuyNum
	 *            the followbuyNum to set
	 */
	public void setFollowbuyNum(String followbuyNum) {
		this.followbuyNum = followbuyNum;
	}

	/**
	 * 可延保商品集合
	 * 
	 * @return
	 */
	public List<ViewCartBean> getExtendedWarrantyList() {
		// Each element is a warranty option as a nested ViewCartBean. The list starts empty and is
		// never null unless a caller sets it to null.
		return extendedWarrantyList;
	}

	/**
	 * 可延保商品集合
	 * 
	 * @param extendedWarrantyList
	 *            set
	 */
	public void setExtendedWarrantyList(List<ViewCartBean> extendedWarrantyList) {
		this.extendedWarrantyList = extendedWarrantyList;
	}

	/**
	 * 是否可收延保
	 * 
	 * @return
	 */
	public Boolean getIsextendedWarranty() {
		// The field is initialized to false, so this returns false rather than null unless a
		// caller sets null explicitly.
		return isextendedWarranty;
	}

	/**
	 * 是否可收延保
	 * 
	 * @param isextendedWarranty
	 *            set
	 */
	public void setIsextendedWarranty(Boolean isextendedWarranty) {
		this.isextendedWarranty = isextendedWarranty;
	}

	/**
	 * 订单Id
	 * 
	 * @return
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * 订单Id
	 * 
	 * @param orderId
	 *            set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Suite商品最终价格
	 * 
	 * @return the suiteFinalPrice
	 */
	public String getSuiteFinalPrice() {
		return suiteFinalPrice;
	}

	/**
	 * Suite商品最终价格
	 * 
	 * @param suiteFinalPrice
	 *            the suiteFinalPrice to set
	 */
	public void setSuiteFinalPrice(String suiteFinalPrice) {
		this.suiteFinalPrice = suiteFinalPrice;
	}

	/**
	 * 是否含有延保条目 1 含有 0 不含有
	 * 
	 * @return
	 */
	public String getContainInsurance() {
		// This is "1" or "0" text rather than a boolean, so compare it as a string.
		return containInsurance;
	}

	/**
	 * 是否含有延保条目 1 含有 0 不含有
	 * 
	 * @param containInsurance
	 *            set
	 */
	public void setContainInsurance(String containInsurance) {
		this.containInsurance = containInsurance;
	}

	/**
	 * 编辑发票内容是否可用
	 * 
	 * @return
	 */
	public boolean isEditContentEnable() {
		return isEditContentEnable;
	}

	/**
	 * 编辑发票内容是否可用
	 * 
	 * @param isEditContentEnable
	 *            set 是否支持发票内容编辑，true:支持，false:不支持
	 */
	public void setEditContentEnable(boolean isEditContentEnable) {
		this.isEditContentEnable = isEditContentEnable;
	}

	/**
	 * 判断是否含有多个商品类型
	 * 
	 * @return
	 */
	public boolean isContainType() {
		// This is false until set. Both the getter and setter names keep the "is" prefix.
		return isContainType;
	}

	/**
	 * 判断是否含有多个商品类型
	 * 
	 * @param isContainType
	 *            set
	 */
	public void setIsContainType(boolean isContainType) {
		this.isContainType = isContainType;
	}

	public String getInvoiceTempContent() {
		return invoiceTempContent;
	}

	public void setInvoiceTempContent(String invoiceTempContent) {
		this.invoiceTempContent = invoiceTempContent;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getInvoiceName() {
		return invoiceName;
	}

	public void setInvoiceName(String invoiceName) {
		this.invoiceName = invoiceName;
	}

	public String getInvoiceDesc() {
		return invoiceDesc;
	}

	public void setInvoiceDesc(String invoiceDesc) {
		this.invoiceDesc = invoiceDesc;
	}

	public String getInvoiceContent() {
		return invoiceContent;
	}

	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}

	/**
	 * Each invoice option is a nested ViewCartBean that uses only the invoice fields. The list
	 * starts empty.
	 */
	public List<ViewCartBean> getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(List<ViewCartBean> invoiceList) {
		this.invoiceList = invoiceList;
	}

	/**
	 * 发票是否默认 1为默认 0为不默认
	 * 
	 * @return
	 */
	public String getInvoiceIsDefault() {
		// These flags are "1" or "0" text, as the notes on this getter and on getInvoiceCanBeEdit
		// say.
		return invoiceIsDefault;
	}

	public void setInvoiceIsDefault(String invoiceIsDefault) {
		this.invoiceIsDefault = invoiceIsDefault;
	}

	/**
	 * 发票内容是否可编辑 1可编辑 0不可编辑
	 * 
	 * @return
	 */
	public String getInvoiceCanBeEdit() {
		return invoiceCanBeEdit;
	}

	public void setInvoiceCanBeEdit(String invoiceCanBeEdit) {
		this.invoiceCanBeEdit = invoiceCanBeEdit;
	}

	/**
	 * @return the itemidbunche 衣服itemId
	 */
	public String getItemidbunche() {
		return itemidbunche;
	}

	/**
	 * 衣服itemId
	 * 
	 * @param itemidbunche
	 *            the itemidbunche to set
	 */
	public void setItemidbunche(String itemidbunche) {
		this.itemidbunche = itemidbunche;
	}

	public List<ProductDetailBase> getProductDetaillist() {
		return ProductDetaillist;
	}

	public void setProductDetaillist(
			List<ProductDetailBase> productDetaillist) {
		// The field name starts with a capital letter, so no "this." is needed to tell it apart
		// from the lower-case parameter.
		ProductDetaillist = productDetaillist;
	}

	/**
	 * @return the suitStatus 是否更换过尺码颜色
	 */
	public Boolean getSuitStatus() {
		return suitStatus;
	}

	/**
	 * 是否更换过尺码颜色
	 * 
	 * @param suitStatus
	 *            the suitStatus to set
	 */
	public void setSuitStatus(Boolean suitStatus) {
		this.suitStatus = suitStatus;
	}

	/**
	 * @return the movieStatus 电影是否参与秒杀
	 */
	public Boolean getMovieStatus() {
		return movieStatus;
	}

	/**
	 * 电影是否参与秒杀
	 * 
	 * @param movieStatus
	 *            the movieStatus to set
	 */
	public void setMovieStatus(Boolean movieStatus) {
		this.movieStatus = movieStatus;
	}

	/**
	 * @return the followspuNo
	 */
	public String getFollowspuNo() {
		return followspuNo;
	}

	/**
	 * @param followspuNo
	 *            the followspuNo to set
	 */
	public void setFollowspuNo(String followspuNo) {
		this.followspuNo = followspuNo;
	}

	/**
	 * 子商品定位一级id
	 * 
	 * @return the followCategoryOne
	 */
	public String getFollowCategoryOne() {
		return followCategoryOne;
	}

	/**
	 * 子商品定位一级id
	 * 
	 * @param followCategoryOne
	 *            the followCategoryOne to set
	 */
	public void setFollowCategoryOne(String followCategoryOne) {
		this.followCategoryOne = followCategoryOne;
	}

	/**
	 * 子商品定位二级id
	 * 
	 * @return the followCategoryTwo
	 */
	public String getFollowCategoryTwo() {
		return followCategoryTwo;
	}

	/**
	 * 子商品定位二级id
	 * 
	 * @param followCategoryTwo
	 *            the followCategoryTwo to set
	 */
	public void setFollowCategoryTwo(String followCategoryTwo) {
		this.followCategoryTwo = followCategoryTwo;
	}

	/**
	 * 子商品定位三级id
	 * 
	 * @return the followCategoryThree
	 */
	public String getFollowCategoryThree() {
		return followCategoryThree;
	}

	/**
	 * 子商品定位三级id
	 * 
	 * @param followCategoryThree
	 *            the followCategoryThree to set
	 */
	public void setFollowCategoryThree(String followCategoryThree) {
		this.followCategoryThree = followCategoryThree;
	}

	/**
	 * 套装是否赠品标识
	 * 
	 * @return the followIsMain 1为套装；2为赠品
	 */
	public String getFollowIsMain() {
		return followIsMain;
	}

	/**
	 * 套装是否赠品标识
	 * 
	 * @param followIsMain
	 *            the followIsMain to set
	 */
	public void setFollowIsMain(String followIsMain) {
		this.followIsMain = followIsMain;
	}

	/**
	 * @return the followCartItemId
	 */
	public String getFollowCartItemId() {
		return followCartItemId;
	}

	/**
	 * @param followCartItemId
	 *            the followCartItemId to set
	 */
	public void setFollowCartItemId(String followCartItemId) {
		this.followCartItemId = followCartItemId;
	}

	/**
	 * 是否含有虚拟商品
	 * 
	 * @return the isContainVirtual
	 */
	public boolean isContainVirtual() {
		// This defaults to true, the opposite of the other flags. A cart counts as containing
		// virtual goods until a caller clears the flag.
		return isContainVirtual;
	}

	/**
	 * 是否含有虚拟商品
	 * 
	 * @param isContainVirtual
	 *            the isContainVirtual to set true：含有 false：不含有
	 */
	public void setIsContainVirtual(boolean isContainVirtual) {
		this.isContainVirtual = isContainVirtual;
	}
}
