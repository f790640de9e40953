/*
 * Keeps the state of one product page as a single process-wide instance from getInstance. Setters
 * store the detail, default SKU, prices, promotions and counts, mostly turning rejected text into
 * "", and getters derive titles, images and texts with empty fallbacks until clearProductModel
 * resets everything. A second, public Bundle constructor makes separate instances for the older
 * product page, whose product is the Serializable "advs" entry. On those, attach must come before
 * any load, because replies are delivered only while an activity is attached. Each load goes
 * through request, which calls the products API with the product's skuNo and hands parsed data to
 * goldData or a message to shitData.
 */
package com.letv.letvshop.model.product_model;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;

import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.bean.base.BaseBean;
import com.letv.letvshop.bean.entity.CommentInfoBean;
import com.letv.letvshop.bean.entity.Flowers;
import com.letv.letvshop.bean.entity.FollowSkuItemBean;
import com.letv.letvshop.bean.entity.ProductDetailBase;
import com.letv.letvshop.bean.entity.ProductHot_PromotionBase;
import com.letv.letvshop.bean.entity.RecommendProductInfoBase;
import com.letv.letvshop.bean.entity.RecommentSuiteBase;
import com.letv.letvshop.bean.entity.RushInfoBean;
import com.letv.letvshop.bean.entity.SkuBean;
import com.letv.letvshop.bean.response.CommentBean;
import com.letv.letvshop.bean.response.CommentCountBean;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.bean.response.ProductOverView;
import com.letv.letvshop.bean.response.ProductStatus;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.MemberPriceInfo;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.AddShopCarUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.NewAddShopCarUtil;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductModel {

	/**
	 * Set by setProductBean; while it is null the title, warm-tip and detail-URL getters return ""
	 * and getCommentInfoBean returns null.
	 */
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

	/**
	 * Read by getTopImageUrlList and getProductDescContent, which fall back to an empty list or ""
	 * while it is null.
	 */
	private SkuBean defaultSkuBean = null;

	/**
	 * setFollowSkuItemBeanList stores the caller's list itself, so clearProductModel's clear()
	 * empties that same list object.
	 */
	private List<FollowSkuItemBean> followSkuItemBeanList = new ArrayList<FollowSkuItemBean>();
	// 表示当前产品的数量
	private int productCount = 1;
	// 推荐产品信息
	private RecommendProductInfoBase recommendProducts = null;
	// 所有有效sku的描述集合
	private ArrayMap<SkuBean, LinkedHashMap<String, String>> allValidSkuMap = new ArrayMap<SkuBean, LinkedHashMap<String, String>>();
	// 产品花型列表
	private ArrayList<Flowers> productFlowerSourceList = new ArrayList<Flowers>();
	/**
	 * Rewritten on each getProductFlowerInfo call to the first entry of productFlowerList, or ""
	 * when that list is empty.
	 */
	private String productFlowerInfo = "";
	private ArrayList<String> productFlowerList = new ArrayList<String>();
	// 抢购按钮状态信息
	private int curCartButtonType = 0;
	// 抢购抢购信息
	private RushInfoBean rushInfoBean = null;
	// 当前用户购车里产品总量
	private int curShoppingCartCount = 0;

	/**
	 * Holder idiom: the JVM initialises this class once, on the first getInstance call, so every
	 * getInstance returns the same object.
	 */
	private static class SingleProductModel {
		private static final ProductModel mProductModel = new ProductModel();
	}

	/**
	 * Private so that the singleton comes only from the holder; the public Bundle constructor
	 * below still makes independent instances.
	 */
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
	 * While no default SKU is set, this returns a fresh empty list without touching the field.
	 * Otherwise it points the field at the SKU's image list (a new empty list when that is null),
	 * so clearProductModel clears whatever list was last returned here.
	 */
	public ArrayList<String> getTopImageUrlList() {
		if (null == defaultSkuBean) {
			return new ArrayList<String>();
		} else {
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
		// Anything TextTools.isNotNULL rejects is stored as "", so the getter returns "" instead
		// of that value; the other string setters below follow the same rule.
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

	public String getFinalPrice() {
		// Only the final price goes through Maths.getFormatMoney, and it does so on every call;
		// getDeprecatedPrice returns its text as stored.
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

	public void setSpu_HotPromotionList(List<ProductHot_PromotionBase> spu_HotPromotionList) {
		// Copies into the field's own list rather than keeping the argument: old entries are
		// cleared first, and a null argument leaves the list empty.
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

	public void setProductCount(int productCount) {
		// A count of 0 is ignored and the previous count is kept (3 stays 3); negative values are
		// stored as given.
		if (productCount != 0) {
			this.productCount = productCount;
		}
	}

	public void setRecommendProductBean(RecommendProductInfoBase recommendProducts) {
		this.recommendProducts = recommendProducts;
	}

	public List<RecommentSuiteBase> getRecommendProductList() {
		// While no recommendation data is set, this returns a fresh empty list.
		return (null != recommendProducts) ? recommendProducts.getRecommentSuiteList() : new ArrayList<RecommentSuiteBase>();
	}

	public boolean isRecommendProductMultChoose() {
		// Multi-choice holds only when the flag is exactly the string "1"; any other value, or no
		// data at all, gives false.
		return (null != recommendProducts) ? "1".equals(recommendProducts.getIsMultiChoose()) : false;
	}

	public String getProductDescContent() {
		return (defaultSkuBean != null) ? defaultSkuBean.getDeliverDesc() : "";
	}

	public ArrayList<Flowers> getProductFlowerSourceList() {
		return productFlowerSourceList;
	}

	public void setProductFlowerSourceList(ArrayList<Flowers> productFlowerSourceList) {
		// A null argument is ignored and the current list kept; otherwise the argument itself
		// becomes the field, so clearProductModel later clears the caller's list.
		if (null != productFlowerSourceList) {
			this.productFlowerSourceList = productFlowerSourceList;
		}
	}

	public String getProductFlowerInfo() {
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

	// 旧版商品页（ProductDetailActivity）的商品、页面与配送方式
	private Advertise advs;
	/**
	 * Null until attach and again after release; request checks it before delivering any reply,
	 * and the load and cart callbacks read strings from it.
	 */
	private Activity activity;
	/**
	 * Send way for a film derivative, set by updateSendWay; a non-empty sendType makes addToCart
	 * take the derivative path.
	 */
	private String sendType = "", provinceId = "", cityId = "", cinemaId = "";

	/** The older product page's model: its product is the bundle's "advs" (its skuNo). */
	public ProductModel(Bundle bundle) {
		// The bundle must carry "advs"; without it advs is null and request throws at
		// advs.getSkuNo().
		advs = (Advertise) bundle.getSerializable("advs");
	}

	public void attach(Activity activity) {
		// Must come before any load or addToCart, since replies are dropped while activity is null
		// and the cart callbacks read strings from it.
		this.activity = activity;
	}

	public void saveState(Bundle outState) {
		// Writes the product back under the key the Bundle constructor reads, so a recreated page
		// can rebuild its model from the saved state.
		outState.putSerializable("advs", advs);
	}

	/** Replies that arrive after this are dropped. */
	public void release() {
		activity = null;
	}

	/**
	 * One product request (c=products, a=action) for this product; the reply read by bean's own
	 * parser goes to goldData when its status is 200, else its message to shitData.
	 */
	private void request(String action, RequestParams params, final BaseBean<?> bean, final IBribery iBribery) {
		// Every call sends these four parameters; the caller's params carry only the
		// action-specific ones.
		params.put("c", "products");
		params.put("a", action);
		params.put("pid", advs.getSkuNo());
		params.put("format", "json");
		new LetvShopAcyncHttpClient().getMethod("http://app.shop.example/api.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Object result = null;
				try {
					// Parse errors are only printed; result then stays null and the reply goes to
					// shitData with bean.message.
					result = bean.parse2Json(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Checked after parsing so that a page released while the call was in flight gets
				// neither callback.
				if (activity == null) {
					return;
				}
				// Needs both a parsed result and status 200; a reply that parsed but carries
				// another status reports bean.message instead.
				if (result != null && bean.status == 200) {
					iBribery.goldData(result);
				} else {
					iBribery.shitData(bean.message);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				if (activity != null) {
					// A network failure reports the check_up_network string, again only while
					// attached.
					iBribery.shitData(activity.getString(R.string.check_up_network));
				}
			}
		});
	}

	public void loadDetail(final IBribery iBribery) {
		request("detail", new RequestParams(), new ProductDetail(), new IBribery() {
			@Override
			public void goldData(Object data) {
				ProductDetail detail = (ProductDetail) data;
				// Builds the display price as the cartrmb string followed by PRICE, so a PRICE of
				// "99" gives that prefix plus "99".
				detail.price_alls = activity.getString(R.string.cartrmb) + detail.PRICE;
				iBribery.goldData(detail);
			}

			@Override
			public void shitData(Object data) {
				iBribery.shitData(data);
			}
		});
	}

	public void loadOverView(IBribery iBribery) {
		request("overview", new RequestParams(), new ProductOverView(), iBribery);
	}

	/** 详情页签（概览的 extra_info） */
	public void loadContent(final IBribery iBribery) {
		loadOverView(new IBribery() {
			@Override
			public void goldData(Object data) {
				iBribery.goldData(((ProductOverView) data).extra_info);
			}
		});
	}

	/** goldData when the product can be bought, else shitData with its state ("无货" when none is given). */
	public void loadStock(final IBribery iBribery) {
		request("stock", new RequestParams(), new ProductStatus(), new IBribery() {
			@Override
			public void goldData(Object data) {
				ProductStatus status = (ProductStatus) data;
				// Delivered as success when isSell is set or showStatus equals STATUS6; otherwise
				// showStatus, or STATUS8 when it is null, becomes the failure message.
				if (status.isSell || status.STATUS6.equals(status.showStatus)) {
					iBribery.goldData(status);
				} else {
					iBribery.shitData(status.showStatus != null ? status.showStatus : status.STATUS8);
				}
			}

			@Override
			public void shitData(Object data) {
				iBribery.shitData(data);
			}
		});
	}

	public void loadMemberPrice(final IBribery iBribery) {
		request("memberPrice", new RequestParams(), new BaseBean<MemberPriceInfo>() {
			@Override
			public MemberPriceInfo parse2Json(String json) throws JSONException {
				// Reads only the "result" object; without one the parser returns null, so request
				// sends shitData with the bean's message. Missing fields come back as optString's
				// "" or optInt's 0.
				JSONObject result = gengralParse(json).optJSONObject("result");
				if (result == null) {
					return null;
				}
				MemberPriceInfo info = new MemberPriceInfo();
				info.setName(result.optString("name"));
				info.setLevel(result.optInt("level"));
				info.setDiscount(result.optString("discount"));
				info.setPrice(result.optString("price"));
				info.setOriginalPrice(result.optString("originalPrice"));
				return info;
			}
		}, iBribery);
	}

	public void loadCommentCount(IBribery iBribery) {
		request("commentCount", new RequestParams(), new CommentCountBean(), iBribery);
	}

	/** A page of reviews of a type (1 all, 2 good, 3 middle, 4 bad, 5 with pictures). */
	public void loadBaskOrders(final IBribery iBribery, int pageSize, int page, int type) {
		RequestParams params = new RequestParams();
		params.put("pageSize", String.valueOf(pageSize));
		params.put("page", String.valueOf(page));
		params.put("type", String.valueOf(type));
		request("comments", params, new CommentBean(), new IBribery() {
			@Override
			public void goldData(Object data) {
				for (CommentBean.CommentInfo info : ((CommentBean) data).commentList) {
					// Prepares each comment for display. score must be numeric text ("4.5" gives
					// 4.5f); isShowBask is true when any image is listed, and isShowReply when the
					// reply text passes isNotNULL.
					info.scoreF = Float.parseFloat(info.score);
					info.isShowBask = !info.baskImgs.isEmpty();
					info.isShowReply = TextTools.isNotNULL(info.replyContent);
					info.wordToSpan = new SpannableString(info.replyContent);
				}
				iBribery.goldData(data);
			}

			@Override
			public void shitData(Object data) {
				iBribery.shitData(data);
			}
		});
	}

	/** goldData with the detail when it can be read (the page then chooses where to go), else shitData. */
	public void loadPhoneState(IBribery iBribery) {
		loadDetail(iBribery);
	}

	/** The product's film: which 1 its name, 2 its id ("" for a product of no film). */
	public void loadMovieName(final int which, IBribery iBribery) {
		request("movieName", new RequestParams(), new BaseBean<String>() {
			@Override
			public String parse2Json(String json) throws JSONException {
				JSONObject result = gengralParse(json).optJSONObject("result");
				// Any which other than 1 selects movieId, not only 2; a missing key yields "" from
				// optString.
				return result == null ? null : result.optString(1 == which ? "movieName" : "movieId");
			}
		}, iBribery);
	}

	/** The send way chosen for a film derivative (type 1 pickup at the cinema, 2 express). */
	public void updateSendWay(String sendType, String provinceId, String cityId, String cinemaId) {
		this.sendType = sendType;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.cinemaId = cinemaId;
	}

	/** One of the product into the cart (a derivative with its send way, which goes to the cart itself). */
	public void addToCart(final IBribery iBribery) {
		// Derivative path: the cart call gets quantity "1", and this method returns without
		// calling iBribery at all.
		if (TextTools.isNotNULL(sendType)) {
			new AddShopCarUtil(activity).addDerivative(advs.getSkuNo(), sendType, provinceId, cityId, cinemaId, "1");
			return;
		}
		// Ordinary path: one item is sent as "skuNo|1" (skuNo 123 gives "123|1"), and the reply
		// arrives as a JSON string.
		new NewAddShopCarUtil(activity).addCart("1", advs.getSkuNo() + "|1", new IBribery() {
			@Override
			public void goldData(Object data) {
				JSONObject reply = null;
				try {
					reply = new JSONObject((String) data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A reply that is not JSON leaves reply null and is handled like a failed status.
				if (reply != null && reply.optInt("status") == 200) {
					iBribery.goldData(reply);
				} else {
					// Toasts the server's message, or the network string when the reply could not
					// be parsed; shitData then receives the JSONObject or null.
					CommonUtil.showToast(activity, reply == null ? activity.getString(R.string.check_up_network) : reply.optString("message"));
					iBribery.shitData(reply);
				}
			}

			@Override
			public void shitData(Object data) {
				CommonUtil.showToast(activity, activity.getString(R.string.check_up_network));
				iBribery.shitData(data);
			}
		});
	}

	public void clearProductModel() {
		// Returns the singleton's page state to its field defaults. List fields are cleared in
		// place rather than replaced, which also empties any list shared with callers through a
		// setter or getter.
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
