/*
 * Models one product line with its name, image, price, quantity, purchase limits, promotion and
 * suite markers, plus nested lists of product info and 3c entries. All members are independent
 * getter and setter pairs with no checks or derived values, so whoever fills the object keeps
 * related fields, such as the suite flags, consistent. Prices and quantities are stored as Strings
 * and must be parsed by callers.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

public class Commodity extends EABaseEntity {
    /**
     * These three fields are public as well as having accessors, so they can be written directly
     * without going through a setter.
     */
    public String sellc3name;
    public int sellc3pise;
    public String productTwolevelType;	//两级分类
    private String imageSrc;	//图片地址
    private String productName;	//商品名称
    /**
     * Price and quantity are text; parse them before comparing with maxLimitNum or minLimitNum,
     * which are ints.
     */
    private String salePrice; // 商品价格
    private String purchaseQuantity; // 商品数量
    private String pid;//商品的pid
    private String promotionId;//商品的promotionId
    /**
     * The setters store any int, negatives included, and nothing here checks that minLimitNum
     * stays at or below maxLimitNum; both read 0 when never set.
     */
    private int maxLimitNum; //放入购物车的最大数量
    private int minLimitNum; //放入购物车的最小数量
    /**
     * An int that defaults to 0, so 0 cannot be told apart from a value that was never set.
     */
    private int ITEM_STATUS;
    private String suiteMainProductId;//标识该商品为配件，提交订单时需要
    private String cartItemId; //标识购物车内的商品id,删除操作需要利用到
    /**
     * Has no initializer, so prod stays null until setProd is called; check for null before
     * iterating.
     */
    private List<ShopCartproductInfo> prod;
    
    /**
     * These Boolean wrappers start null, so unboxing one in a condition such as if (getShop3c())
     * throws NullPointerException until a value is set.
     */
    private Boolean Shop3c;
    private String Shop3cimg;//角标图片地址
    private String Shop3cID;
    private String product_type;//商品类别
    private String promotionType;//营销类型
    private String discountprice;//优惠金额
    private String memberprice;//会员优惠
    private String isexpired;
    private String priceMarkUpPrice;//商品加价信息
    /**
     * Kept as a String flag, so callers compare text rather than test a boolean.
     */
    private String isSuiteData;//是否是（用于套装）标记(小类)
    private String suiteType;//标记商品是配件还是主商品,TAP表示主商品,ACCE表示配件
    /**
     * Like prod, p3c has no initializer and stays null until it is set.
     */
    private List<ShopCartprod3c>  p3c;//如果是套装，可能有多个3c码
    private Boolean ShopInfo;//商家
    private Boolean displayShopInfo;//商家信息是否显示
    public String getProductTwolevelType() {
		return productTwolevelType;
	}
	public void setProductTwolevelType(String productTwolevelType) {
		this.productTwolevelType = productTwolevelType;
	}

	private String isAddCart;//标记套装商品是否可以加入购物车(顶部操作条和商品详情用到)
	private String contractType;//合约
	private String showStatus;//是否将售罄商品颜色标灰,SOLD_OUT是
	public String getShowStatus() {
		return showStatus;
	}
	public void setShowStatus(String showStatus) {
		this.showStatus = showStatus;
	}
	
	/**
	 * An unset State reads 0, which is none of the three codes listed here.
	 */
	private int State;//门店自提的商品有不同的状态,如果是1：不可销售, 2：免费  3:可销售
	
	public String getShop3cimg() {
		return Shop3cimg;
	}
	public void setShop3cimg(String shop3cimg) {
		// The field name starts with a capital letter and the parameter does not, so a plain
		// assignment reaches the field without this.
		Shop3cimg = shop3cimg;
	}
	public String getPromotionType() {
		return promotionType;
	}
	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}
	public String getDiscountprice() {
		return discountprice;
	}
	public void setDiscountprice(String discountprice) {
		this.discountprice = discountprice;
	}
	public String getMemberprice() {
		return memberprice;
	}
	public void setMemberprice(String memberprice) {
		this.memberprice = memberprice;
	}
	public String getContractType() {
		return contractType;
	}
	public void setContractType(String contractType) {
		this.contractType = contractType;
	}
	public String getIsexpired() {
		return isexpired;
	}
	public void setIsexpired(String isexpired) {
		this.isexpired = isexpired;
	}
	public String getSuiteType() {
		return suiteType;
	}
	public void setSuiteType(String suiteType) {
		this.suiteType = suiteType;
	}
	public String getProduct_type() {
		return product_type;
	}
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
	public String getShop3cID() {
		return Shop3cID;
	}
	public void setShop3cID(String shop3cID) {
		Shop3cID = shop3cID;
	}
	public String getSellc3name() {
		return sellc3name;
	}
	public void setSellc3name(String sellc3name) {
		this.sellc3name = sellc3name;
	}
	public int getSellc3pise() {
		return sellc3pise;
	}
	public void setSellc3pise(int sellc3pise) {
		this.sellc3pise = sellc3pise;
	}
	public Boolean getShopInfo() {
		return ShopInfo;
	}
	public void setShopInfo(Boolean shopInfo) {
		ShopInfo = shopInfo;
	}
	public Boolean getDisplayShopInfo() {
		return displayShopInfo;
	}
	public void setDisplayShopInfo(Boolean displayShopInfo) {
		this.displayShopInfo = displayShopInfo;
	}
	public Boolean getShop3c() {
		return Shop3c;
	}
	public void setShop3c(Boolean shop3c) {
		Shop3c = shop3c;
	}
	public List<ShopCartprod3c> getP3c() {
		return p3c;
	}
	public void setP3c(List<ShopCartprod3c> p3c) {
		this.p3c = p3c;
	}
	public String getPriceMarkUpPrice() {
		return priceMarkUpPrice;
	}
	public void setPriceMarkUpPrice(String priceMarkUpPrice) {
		this.priceMarkUpPrice = priceMarkUpPrice;
	}
	public String getIsAddCart() {
		return isAddCart;
	}
	public void setIsAddCart(String isAddCart) {
		this.isAddCart = isAddCart;
	}
	public String getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(String cartItemId) {
        this.cartItemId = cartItemId;
    }

    public String getSuiteMainProductId() {
        return suiteMainProductId;
    }

    public void setSuiteMainProductId(String suiteMainProductId) {
        this.suiteMainProductId = suiteMainProductId;
    }

	public String getIsSuiteData() {
		return isSuiteData;
	}
	public void setIsSuiteData(String isSuiteData) {
		this.isSuiteData = isSuiteData;
	}
	public int getITEM_STATUS() {
		return ITEM_STATUS;
	}
	public void setITEM_STATUS(int iTEM_STATUS) {
		ITEM_STATUS = iTEM_STATUS;
	}
	public String getImageSrc() {
		return imageSrc;
	}
	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}
	public String getPurchaseQuantity() {
		return purchaseQuantity;
	}
	public void setPurchaseQuantity(String purchaseQuantity) {
		this.purchaseQuantity = purchaseQuantity;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPromotionId() {
		return promotionId;
	}
	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}
	public int getMaxLimitNum() {
		return maxLimitNum;
	}
	public void setMaxLimitNum(int maxLimitNum) {
		this.maxLimitNum = maxLimitNum;
	}
	public int getMinLimitNum() {
		return minLimitNum;
	}
	public void setMinLimitNum(int minLimitNum) {
		this.minLimitNum = minLimitNum;
	}
	
	/**
	 * Returns the stored list itself, so changes made through it show in this object.
	 */
	public List<ShopCartproductInfo> getProd() {
		return prod;
	}
	public void setProd(List<ShopCartproductInfo> prod) {
		this.prod = prod;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
}
