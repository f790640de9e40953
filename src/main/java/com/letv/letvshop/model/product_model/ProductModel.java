package com.letv.letvshop.model.product_model;

import android.support.v4.util.ArrayMap;

import com.letv.letvshop.bean.entity.CommentInfoBean;
import com.letv.letvshop.bean.entity.Flowers;
import com.letv.letvshop.bean.entity.FollowSkuItemBean;
import com.letv.letvshop.bean.entity.ProductDetailBase;
import com.letv.letvshop.bean.entity.ProductHot_PromotionBase;
import com.letv.letvshop.bean.entity.RecommendProductInfoBase;
import com.letv.letvshop.bean.entity.RecommentSuiteBase;
import com.letv.letvshop.bean.entity.RushInfoBean;
import com.letv.letvshop.bean.entity.SkuBean;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Process-wide holder for the product detail page state; call clearProductModel before loading
 * another product so no stale fields remain.
 */
public class ProductModel {

	private ProductDetailBase productBean = null;
	// 详情信息产品外部参数
	private String proNo = "", skuNo = "", rushIDs = "";
	// 原价，最终售价
	private String finalPrice = "", deprecatedPrice = "";
	// 优惠文字
	private String promotionImageText = "";
	// 热销，营销
	private List<ProductHot_PromotionBase> spu_HotPromotionList = new ArrayList<ProductHot_PromotionBase>();
	// 产品轮播图
	private ArrayList<String> topImageUrlList = new ArrayList<String>();

	private SkuBean defaultSkuBean = null;

	private List<FollowSkuItemBean> followSkuItemBeanList = new ArrayList<FollowSkuItemBean>();
	// 表示当前产品的数量
	private int productCount = 1;
	// 推荐产品信息
	private RecommendProductInfoBase recommendProducts = null;
	// 所有有效sku的描述集合
	private ArrayMap<SkuBean, LinkedHashMap<String, String>> allValidSkuMap = new ArrayMap<SkuBean, LinkedHashMap<String, String>>();
	// 产品花型列表
	private ArrayList<Flowers> productFlowerSourceList = new ArrayList<Flowers>();
	private String productFlowerInfo = "";
	private ArrayList<String> productFlowerList = new ArrayList<String>();
	// 抢购按钮状态信息
	private int curCartButtonType = 0;
	// 抢购抢购信息
	private RushInfoBean rushInfoBean = null;
	// 当前用户购车里产品总量
	private int curShoppingCartCount = 0;

	/**
	 * Holder class: the instance is created lazily, on the first getInstance call, and class
	 * loading makes it thread-safe.
	 */
	private static class SingleProductModel {
		private static final ProductModel mProductModel = new ProductModel();
	}

	private ProductModel() {
	}

	public static ProductModel getInstance() {
		return SingleProductModel.mProductModel;
	}

	public ProductDetailBase getProductBean() {
		return productBean;
	}

	public void setProductBean(ProductDetailBase productBean) {
		this.productBean = productBean;
	}

	public ArrayMap<SkuBean, LinkedHashMap<String, String>> getAllValidSkuMap() {
		return allValidSkuMap;
	}

	public void setAllValidSkuMap(ArrayMap<SkuBean, LinkedHashMap<String, String>> allValidSkuMap) {
		this.allValidSkuMap = allValidSkuMap;
	}

	/**
	 * Rebuilt from the default SKU on every call; with no default SKU a fresh empty list comes
	 * back and the cached field is left as it was.
	 */
	public ArrayList<String> getTopImageUrlList() {
		if (null == defaultSkuBean) {
			return new ArrayList<String>();
		} else {
			// This field now points at the SKU's own list, so the clear in clearProductModel also
			// empties that list.
			topImageUrlList = defaultSkuBean.getImgList();
			if (null == topImageUrlList) {
				topImageUrlList = new ArrayList<String>();
			}
			return topImageUrlList;
		}
	}

	public String getProNo() {
		return proNo;
	}

	public void setProNo(String proNo) {
		this.proNo = TextTools.isNotNULL(proNo) ? proNo : "";
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = TextTools.isNotNULL(skuNo) ? skuNo : "";
	}

	public String getRushIDs() {
		return rushIDs;
	}

	public void setRushIDs(String rushIDs) {
		this.rushIDs = TextTools.isNotNULL(rushIDs) ? rushIDs : "";
	}

	public String getMainTitle() {
		return (productBean != null) ? productBean.getProMainName() : "";
	}

	public String getSubTitle() {
		return (productBean != null) ? productBean.getProSubName() : "";
	}

	/**
	 * The stored value stays raw; formatting happens on each read.
	 */
	public String getFinalPrice() {
		return Maths.getFormatMoney(finalPrice);
	}

	public void setFinalPrice(String finalPrice) {
		this.finalPrice = TextTools.isNotNULL(finalPrice) ? finalPrice : "";
	}

	public String getDeprecatedPrice() {
		return deprecatedPrice;
	}

	public void setDeprecatedPrice(String deprecatedPrice) {
		this.deprecatedPrice = TextTools.isNotNULL(deprecatedPrice) ? deprecatedPrice : "";
	}

	public String getPromotionImageText() {
		return promotionImageText;
	}

	public void setPromotionImageText(String promotionImage) {
		this.promotionImageText = TextTools.isNotNULL(promotionImage) ? promotionImage : "";
	}

	public List<ProductHot_PromotionBase> getSpu_HotPromotionList() {
		return spu_HotPromotionList;
	}

	/**
	 * Copies into the list it already holds instead of keeping the caller's list; passing null
	 * just empties it.
	 */
	public void setSpu_HotPromotionList(List<ProductHot_PromotionBase> spu_HotPromotionList) {
		if (!this.spu_HotPromotionList.isEmpty()) {
			this.spu_HotPromotionList.clear();
		}
		if (spu_HotPromotionList != null) {
			this.spu_HotPromotionList.addAll(spu_HotPromotionList);
		}
	}

	public SkuBean getDefaultSkuBean() {
		return defaultSkuBean;
	}

	public void setDefaultSkuBean(SkuBean firstValidSku) {
		this.defaultSkuBean = firstValidSku;
	}

	public String getWarmTips() {
		return (null != productBean) ? productBean.getWarmTip() : "";
	}

	public List<FollowSkuItemBean> getFollowSkuItemBeanList() {
		return followSkuItemBeanList;
	}

	public void setFollowSkuItemBeanList(List<FollowSkuItemBean> followSkuItemBeanList) {
		// Keeps the caller's list itself, so clearProductModel will later clear that same list.
		this.followSkuItemBeanList = followSkuItemBeanList;
	}

	public CommentInfoBean getCommentInfoBean() {
		return (null != productBean) ? productBean.getCommentInfo() : null;
	}

	public String getProductDetailInfoUrl() {
		return (productBean != null) ? productBean.getProDetailUrl() : "";
	}

	public int getProductCount() {
		return productCount;
	}

	/**
	 * Zero is ignored and the old count kept; negative values are accepted as they are.
	 */
	public void setProductCount(int productCount) {
		if (productCount != 0) {
			this.productCount = productCount;
		}
	}

	public void setRecommendProductBean(RecommendProductInfoBase recommendProducts) {
		this.recommendProducts = recommendProducts;
	}

	public List<RecommentSuiteBase> getRecommendProductList() {
		return (null != recommendProducts) ? recommendProducts.getRecommentSuiteList() : new ArrayList<RecommentSuiteBase>();
	}

	public boolean isRecommendProductMultChoose() {
		// Only the exact string "1" counts as multiple choice.
		return (null != recommendProducts) ? "1".equals(recommendProducts.getIsMultiChoose()) : false;
	}

	public String getProductDescContent() {
		return (defaultSkuBean != null) ? defaultSkuBean.getDeliverDesc() : "";
	}

	public ArrayList<Flowers> getProductFlowerSourceList() {
		return productFlowerSourceList;
	}

	public void setProductFlowerSourceList(ArrayList<Flowers> productFlowerSourceList) {
		// Null is ignored, so the later clear never hits a null list.
		if (null != productFlowerSourceList) {
			this.productFlowerSourceList = productFlowerSourceList;
		}
	}

	public String getProductFlowerInfo() {
		// Only the first flower entry is shown; an empty or null list gives "".
		if (null != productFlowerList && !productFlowerList.isEmpty()) {
			productFlowerInfo = productFlowerList.get(0);
		} else {
			productFlowerInfo = "";
		}
		return productFlowerInfo;
	}

	public ArrayList<String> getProductFlowerList() {
		return productFlowerList;
	}

	public int getCurCartButtonType() {
		return curCartButtonType;
	}

	public void setCurCartButtonType(int curCartButtonType) {
		this.curCartButtonType = curCartButtonType;
	}

	public RushInfoBean getRushInfoBean() {
		return rushInfoBean;
	}

	public void setRushInfoBean(RushInfoBean rushInfoBean) {
		this.rushInfoBean = rushInfoBean;
	}

	public int getCurShoppingCartCount() {
		return curShoppingCartCount;
	}

	public void setCurShoppingCartCount(int curShoppingCartCount) {
		this.curShoppingCartCount = curShoppingCartCount;
	}

	/**
	 * Puts every field back to its starting value; shared lists are cleared in place, not
	 * replaced.
	 */
	public void clearProductModel() {
		productBean = null;
		if (null != topImageUrlList)
			topImageUrlList.clear();
		proNo = "";
		skuNo = "";
		rushIDs = "";
		finalPrice = "";
		deprecatedPrice = "";
		promotionImageText = "";
		defaultSkuBean = null;
		if (null != followSkuItemBeanList)
			followSkuItemBeanList.clear();
		productCount = 1;
		recommendProducts = null;
		if (null != productFlowerList)
			productFlowerList.clear();
		if (null != productFlowerSourceList)
			productFlowerSourceList.clear();
		productFlowerInfo = "";
		curCartButtonType = 0;
		rushInfoBean = null;
		curShoppingCartCount = 0;
		if (null != spu_HotPromotionList)
			spu_HotPromotionList.clear();
		if (null != allValidSkuMap)
			allValidSkuMap.clear();
	}
}
