/*
 * Runs the SKU configuration screen for one product. It gets the product detail from the launch
 * bundle or from a network request, then indexes each selectable SKU as a map from property id to
 * item id. It matches the user's radio-button choices against that index to pick the current SKU,
 * and greys out items that no longer lead to a valid SKU. Selections live in shared maps that the
 * add-cart calls and the configuration bean read later. After each SKU change it asks for live
 * price and shelf state; for rush products that reply leads to a rush-info request, which sets the
 * cart button and up to two countdown timers.
 */
package com.letv.letvshop.engine;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.easy.android.framework.common.EABaseEntity;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.ProductSkuConfigActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.Flowers;
import com.letv.letvshop.bean.entity.FollowSkuGroupBean;
import com.letv.letvshop.bean.entity.FollowSkuItemBean;
import com.letv.letvshop.bean.entity.FollowSkuTagBean;
import com.letv.letvshop.bean.entity.PackageProductDetailBase;
import com.letv.letvshop.bean.entity.ProductDetailBase;
import com.letv.letvshop.bean.entity.ProductHot;
import com.letv.letvshop.bean.entity.PropertyBean;
import com.letv.letvshop.bean.entity.PropertyItemBean;
import com.letv.letvshop.bean.entity.RecommendProductInfoBase;
import com.letv.letvshop.bean.entity.RecommentSuiteBase;
import com.letv.letvshop.bean.entity.RushInfoBean;
import com.letv.letvshop.bean.entity.RushInfoSkuBean;
import com.letv.letvshop.bean.entity.SKUFollowProductBean;
import com.letv.letvshop.bean.entity.SkuBean;
import com.letv.letvshop.bean.entity.SkuPostTypeBean;
import com.letv.letvshop.bean.entity.SkuPropertyItemBean;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.listener.RushInfoListener;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.AddShopCarUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.FlowLayout;
import com.letv.letvshop.widgets.PromptManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * None of the public view maps (mMainProperArrayMap, mMainProperViewMap, followViewArrayMap,
 * mRecommentSelectViewMap) gets entries in this class; the engine only reads them, removes from
 * them or clears them. mSelectedMainPropertyMap and mProperIDMap are kept in step so they always
 * hold the same properties in the same insertion order.
 */
public class ProductSkuConfigEngine {
	/**
	 * Target of every UI update; it also supplies string resources, toasts and runOnUiThread for
	 * the timer and recommendation callbacks.
	 */
	private ProductSkuConfigActivity mActivity = null;
	/**
	 * Holds the body of the last product-detail or recommendation reply; the hot-data and credit
	 * callbacks use their own local instead.
	 */
	private BaseList baseList;

	/**
	 * Stays null until the bundle supplies it or the detail request succeeds; most methods below
	 * use it without a null check, so they may only run after that.
	 */
	public ProductDetailBase productDetailBase;
	/**
	 * Comes from the bundle key "flower" on the restore path, or from the credit request when the
	 * detail is fetched remotely.
	 */
	public ArrayList<Flowers> flowersList;
	public RecommendProductInfoBase recommendProductInfoBase;
	/**
	 * Sends the detail, recommendation, hot-data and credit requests; each reply comes back
	 * through an IBribery callback.
	 */
	private ProductSkuConfigNetEngine skuConfigNetEngine;
	/**
	 * Sends the add-cart, rush-cart and rush-info calls; requestRushBuy sets a new rush-info
	 * listener on it each time it runs.
	 */
	private AddShopCarUtil addShopCarUtil;

	/** 参数value分隔符，逗号 */
	public static final String topSplitChar = "，";
	/**
	 * Set only on the "proDB" path. When it is non-empty, createSKUIDMap picks the SKU with this
	 * number and ignores the isSelected flag.
	 */
	private String skuProID = "";
	/**
	 * Set from the detail's proNo or from the advertisement link; for rush products it is set
	 * again from the loaded detail.
	 */
	private String spuProID = "";
	/**
	 * Filled only on the advertisement path and passed as the type argument of the detail request.
	 */
	private String spuProType = "";
	/** 以下常量代表商品类型 */
	/** 单品-代表单品 */
	public static final String PRODUCTTYPE_SIMPLESINGLE = "1";
	/** 单品 - 组合 */
	public static final String PRODUCTTYPE_SIMPLESUITE = "2";
	/** 主商品+从商品 */
	public static final String PRODUCTTYPE_FOLLOWPRODUCT = "3";
	/** 抢购商品 */
	public static final String PRODUCTTYPE_RUSHPRODUCT = "4";

	/** 主属性view的map, key:主属性PropertyBean, value:子view与属性item的映射 */
	public LinkedHashMap<PropertyBean, ArrayMap> mMainProperArrayMap = new LinkedHashMap<>();
	/** 选中的完整主属性ID的集合(存放选中的主属性ID集合) */
	public LinkedHashMap<String, String> mProperIDMap = new LinkedHashMap<>();
	/** 选中的完整主属性ID的集合(存放选中的主属性整个实体) */
	public LinkedHashMap<PropertyBean, PropertyItemBean> mSelectedMainPropertyMap = new LinkedHashMap<>();

	/** 从属性view集合(Key:从商品属性组GroupBean，Value:从商品item选中的BEAN) */
	public LinkedHashMap<FollowSkuGroupBean, FollowSkuItemBean> mSelectedFollowPropertyMap = new LinkedHashMap<>();

	/** Map(Key是SkuBean, value为主SKU的SkuPropertyItemBean的完整ID集合) */
	public ArrayMap<SkuBean, LinkedHashMap<String, String>> SKUID_IndexMap = new ArrayMap<>();

	public ArrayMap<EABaseEntity, View> mTopSelectViewMap = new ArrayMap<>();
	/**
	 * Maps each follow-item radio button to its FollowSkuGroupBean; checkPropertyBean casts the
	 * value to that type, and getSkuUtil clears the map when no SKU matches.
	 */
	public ArrayMap<View, EABaseEntity> followViewArrayMap = new ArrayMap<>();
	/**
	 * Values are RecommentSuiteBase objects; their index order sets the order of getRecommendIDs
	 * and of the configuration bean's recommendation list. The map is cleared each time a
	 * recommendation reply arrives.
	 */
	public ArrayMap<View, EABaseEntity> mRecommentSelectViewMap = new ArrayMap<>();

	/**
	 * Values are cast to FlowLayout in refreshSelectProper, so each entry must map a main
	 * PropertyBean to its FlowLayout container.
	 */
	public LinkedHashMap<EABaseEntity, View> mMainProperViewMap = new LinkedHashMap<>();

	/** 当前选中的SKU */
	public SkuBean currentSKUBean = null;
	/** 当前选中的提货方式 (set by the screen when the user picks self pickup) */
	public SkuPostTypeBean currentSkuPostTypeBean = null;
	/** 默认显示主商品view偏移量,默认是15dp */
	public int mPaddingView_Top = 15;
	/** 默认选中的主SKU对象是否存在 */
	public boolean isFindValidSku = true;
	/** 当前子商品价格 */
	public BigDecimal productSkuPrice = BigDecimal.ZERO;
	/** 当前选择的商品的数量 默认是1 */
	public int selectBuySkuNumberCount = 1;

	/**
	 * 限时抢购需要参数 抢购ids(多个商品用逗号隔开)
	 */
	private String rushInfo_Ids = "";
	/** 是否来自mpp递过来的商品信息 */
	public boolean isProductFrom = false;
	/** 抢购随机码 */
	private String randomCode = "";

	/** 业务流程中已经选择的从商品 */
	private ArrayList<String> npd_FollowSelectIDs = new ArrayList<>();
	/** 业务流程中已经选择的推荐商品 */
	private ArrayList<String> npd_RecommendSelectIDs = new ArrayList<>();

	/**
	 * 递归选中是否运行
	 */
	private boolean isStartRun = true;
	/**
	 * 24小时毫秒值
	 */
	private int h24_second = 86400000;
	/**
	 * 倒计时开始时间
	 */
	private long countdownStart = 0;
	/**
	 * 倒计时结束时间
	 */
	private long differenceEnd = 0;
	/**
	 * Launch extras, read once by initSkuConfigEngine.
	 */
	private Bundle mBundle = null;

	public boolean isTwoLine = false;
	/** 原价 */
	private String oldPrice = "";

	/**
	 * Only stores its collaborators and builds the cart helper; no data loads until
	 * initSkuConfigEngine runs.
	 */
	public ProductSkuConfigEngine(ProductSkuConfigActivity activity, Bundle mBundle, ProductSkuConfigNetEngine skuConfigNetEngine) {
		this.mActivity = activity;
		this.mBundle = mBundle;
		this.skuConfigNetEngine = skuConfigNetEngine;
		addShopCarUtil = new AddShopCarUtil(mActivity);
	}

	/**
	 * The "proDB" key wins over "advs". With "proDB" the detail is already in hand and the views
	 * are built at once. With "advs", or with neither key, productDetailBase stays null, so the
	 * credit and detail requests go out and view setup waits for the detail reply. Any exception
	 * thrown here is caught and printed.
	 */
	public void initSkuConfigEngine() {
		try {
			if (mBundle != null && mBundle.containsKey("proDB")) {
				PackageProductDetailBase packageProductDetailBase = (PackageProductDetailBase) mBundle.getSerializable("proDB");
				flowersList = (ArrayList<Flowers>) mBundle.getSerializable("flower");
				// Turns on restore mode: skuProID picks the SKU, and the carried follow and
				// recommendation ids preselect their items.
				isProductFrom = true;
				productDetailBase = packageProductDetailBase.getProductDetailBase();
				spuProID = productDetailBase.getProNo();
				rushInfo_Ids = packageProductDetailBase.getRushId();
				skuProID = packageProductDetailBase.getSkuNo();
				npd_FollowSelectIDs = packageProductDetailBase.getFollowIDs();
				npd_RecommendSelectIDs = packageProductDetailBase.getRecommendIDs();
				// The restored quantity replaces the default of 1.
				selectBuySkuNumberCount = packageProductDetailBase.getSkuCount();
			} else if (mBundle != null && mBundle.containsKey("advs")) {
				Advertise advertise = (Advertise) mBundle.getSerializable("advs");
				isProductFrom = false;
				spuProType = advertise.getProTyp();
				spuProID = advertise.getLink();
				rushInfo_Ids = advertise.getId();
			}

			// Only the restore path can have set productDetailBase by this point.
			if (productDetailBase == null) {
				getFlowers();
				requestProductDetailInfo();
			} else {
				readyMainViewData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拿到数据前准备
	 */
	private void readyMainViewData() {
		// Must run first, because it chooses currentSKUBean, which the follow defaults and the
		// price below rely on.
		createSKUIDMap();
		if (currentSKUBean != null) {
			initFollowSelectBean();
			productSkuPrice = new BigDecimal(currentSKUBean.getFinalPrice());
			mActivity.refreshProductPriceView(productSkuPrice);
		}

		// Rush products ask for hot data first; that reply leads to requestRushBuy, which sets the
		// cart button. The main view is built here only when no property views are registered yet.
		if (PRODUCTTYPE_RUSHPRODUCT.equals(productDetailBase.getProType())) {
			requestHotDatas();
			if (mMainProperArrayMap.isEmpty())
				initMainView();
		} else {
			initMainView();
			// Every non-rush type except the single product also loads its recommendation list.
			if (!PRODUCTTYPE_SIMPLESINGLE.equals(productDetailBase.getProType()))
				requestRecommendProductInfo();
		}
	}

	/**
	 * 处理从求情过来的从商品
	 */
	private void initFollowSelectBean() {
		// For each follow group of the current SKU, picks the item whose skuNo is among the
		// carried-over follow ids; if none is found, it picks the last item flagged isDefault "1".
		// Example: tags A[x default, y] and B[z carried] give z; with no carried match and
		// defaults x and w, w is kept. The break leaves only the item loop, so later tags are
		// still scanned.
		try {
			if (mSelectedFollowPropertyMap != null && !mSelectedFollowPropertyMap.isEmpty())
				mSelectedFollowPropertyMap.clear();
			List<FollowSkuGroupBean> followSkuGroupList = currentSKUBean.getFollowSkuGroup();
			// 循环取出GroupBean实体
			if (followSkuGroupList != null && !followSkuGroupList.isEmpty()) {
				for (FollowSkuGroupBean followSkuGroupBean : followSkuGroupList) {
					FollowSkuItemBean defaultFollowSkuItemBean = null;
					List<FollowSkuTagBean> followSkuTagList = followSkuGroupBean.getFollowSkuTagList();
					if (followSkuTagList != null && !followSkuTagList.isEmpty()) {
						for (FollowSkuTagBean followSkuTagBean : followSkuTagList) {
							List<FollowSkuItemBean> followSkuItemList = followSkuTagBean.getFollowSkuList();
							if (followSkuItemList != null && !followSkuItemList.isEmpty()) {
								for (FollowSkuItemBean followSkuItemBean : followSkuItemList) {
									if (isSelectFromFollowProduct(followSkuItemBean.getSkuNo())) {
										mSelectedFollowPropertyMap.put(followSkuGroupBean, followSkuItemBean);
										break;
									} else if ("1".equals(followSkuItemBean.getIsDefault())) {
										defaultFollowSkuItemBean = followSkuItemBean;
									}
								}
							}
						}
					}

					// The default is used only when no carried-over id matched anywhere in the
					// group.
					if (!mSelectedFollowPropertyMap.containsKey(followSkuGroupBean) && defaultFollowSkuItemBean != null) {
						mSelectedFollowPropertyMap.put(followSkuGroupBean, defaultFollowSkuItemBean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成SKUID实体集合
	 */
	private void createSKUIDMap() {
		// Builds SKUID_IndexMap from scratch. firstValidSkuBean is set before the shelf and
		// optional filter, so it is the first list entry even when that entry is skipped.
		List<SkuBean> skuBeans = productDetailBase.getSkuLis();
		if (!SKUID_IndexMap.isEmpty())
			SKUID_IndexMap.clear();
		LinkedHashMap<String, String> temp_SKUID_IndexMap;
		int C_listPPBean;
		List<SkuPropertyItemBean> skuPropertyItemBeans;
		SkuBean firstValidSkuBean = null;
		for (int j = 0, z = skuBeans.size(); j < z; j++) {
			SkuBean skuBean = skuBeans.get(j);
			if (firstValidSkuBean == null)
				firstValidSkuBean = skuBean;

			// 换商品新增
			if (PRODUCTTYPE_SIMPLESINGLE.equals(productDetailBase.getProType())) {
				// Single products drop SKUs whose isShelfOn is "0"; all other types drop SKUs
				// whose isOptional is "0". Dropped SKUs never appear in the index, so they can't
				// be matched or checked.
				if ("0".equals(skuBean.getIsShelfOn())) {
					// 当前SKU已经下架
					continue;
				}
			} else {
				if ("0".equals(skuBean.getIsOptional())) {
					// 当前SKU不能进行选择了
					continue;
				}
			}

			skuPropertyItemBeans = skuBean.getPropertyList();
			C_listPPBean = skuPropertyItemBeans.size();
			temp_SKUID_IndexMap = new LinkedHashMap<>();
			for (int i = 0; i < C_listPPBean; i++) {
				SkuPropertyItemBean skuPropertyItemBean = skuPropertyItemBeans.get(i);
				// Example: a SKU with property 11 set to item 101 and property 12 set to item 205
				// is indexed as {11=101, 12=205}; a repeated property id keeps its last item.
				temp_SKUID_IndexMap.put(skuPropertyItemBean.getPropertyId(), skuPropertyItemBean.getPropertyItemId());
			}

			EALogger.i("SKU建立索引映射属性为", "===>" + temp_SKUID_IndexMap.toString());
			SKUID_IndexMap.put(skuBean, temp_SKUID_IndexMap);

			// A skuProID match replaces any earlier pick. The isSelected "1" flag counts only when
			// no skuProID exists and nothing has been picked yet.
			if (isProductFrom && TextTools.isNotNULL(skuProID) && skuProID.equals(skuBean.getSkuNo())) {
				currentSKUBean = skuBean;
			} else if (currentSKUBean == null && "1".equals(skuBean.getIsSelected()) && !TextTools.isNotNULL(skuProID)) {
				currentSKUBean = skuBean;
			}
		}

		// The name view is refreshed only when a SKU was matched, not on the fallback to the first
		// list entry.
		if (currentSKUBean == null)
			currentSKUBean = firstValidSkuBean;
		else
			mActivity.refreshProductNameView(currentSKUBean.getSkuName());
	}

	/**
	 * Linear scan of the carried-over follow ids; a null or empty id never matches.
	 */
	public boolean isSelectFromFollowProduct(String curFollowID) {
		boolean flag = false;
		if (!npd_FollowSelectIDs.isEmpty()) {
			for (String ff : npd_FollowSelectIDs) {
				if (TextTools.isNotNULL(curFollowID) && curFollowID.equals(ff)) {
					flag = true;
					break;
				}
			}
		}

		return flag;
	}

	/**
	 * Same scan over the carried-over recommendation ids; an empty list or an empty id returns
	 * false at once.
	 */
	public boolean isSelectFromRecommendProduct(String curRecommendID) {
		boolean flag = false;
		if (!npd_RecommendSelectIDs.isEmpty() && TextTools.isNotNULL(curRecommendID)) {
			for (String ff : npd_RecommendSelectIDs) {
				if (TextTools.isNotNULL(curRecommendID) && curRecommendID.equals(ff)) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * 设置递归函数退出
	 */
	public void clearStartRun() {
		// This is the only place the flag turns false, and nothing sets it back. From then on
		// refreshSelectProper drops the selections made after the clicked property, and getSkuUtil
		// shows the no-SKU view and reloads recommendations.
		this.isStartRun = false;
	}

	/**
	 * 商品主属性点击事件选择初始化完成
	 *
	 * @param radioButton
	 */
	public void checkPropertyBean(RadioButton radioButton) {
		PropertyItemBean itemBean;
		String propertyBeanID;
		if (!mMainProperArrayMap.isEmpty()) {
			// The button's tag decides the path: a PropertyBean tag means a main property, and a
			// FollowSkuItemBean tag means a follow item.
			Object proObj = radioButton.getTag();
			if (proObj instanceof PropertyBean) {
				PropertyBean propertyBean = (PropertyBean) proObj;
				// Raw ArrayMap from the shared map; a button missing from it is ignored.
				ArrayMap<View, PropertyItemBean> viewArray = mMainProperArrayMap.get(propertyBean);
				if (viewArray != null && viewArray.containsKey(radioButton)) {
					itemBean = viewArray.get(radioButton);
					// Both selection maps are written before checkValidSkuItem, because the SKU
					// lookup reads mProperIDMap.
					propertyBeanID = propertyBean.getPropertyId();
					// 选中的完整属性
					mSelectedMainPropertyMap.put(propertyBean, itemBean);
					// 选中完整主属性ID集合
					mProperIDMap.put(propertyBeanID, itemBean.getItemId());

					// 主属性点击事件处理
					checkValidSkuItem(propertyBean, itemBean);
				}

			} else if (proObj instanceof FollowSkuItemBean) {
				FollowSkuItemBean propertyBean = (FollowSkuItemBean) proObj;
				// The group comes from followViewArrayMap, so the button must have been registered
				// there.
				FollowSkuGroupBean mBean = (FollowSkuGroupBean) followViewArrayMap.get(radioButton);

				mActivity.setFollowSkuItemText(radioButton);

				// Each group keeps one item; picking another item in the same group replaces the
				// previous one.
				mSelectedFollowPropertyMap.put(mBean, propertyBean);

				/**
				 * 重新计算当前SKU价格
				 */
				reCaluCurrentSkuPrice();
			}
		}
	}

	/**
	 * 重新请求当前SKU价格
	 */
	public void reCaluCurrentSkuPrice() {
		// No price is worked out here; the hot-data reply sets productSkuPrice and the cart
		// button.
		requestHotDatas();
	}

	/**
	 * 属性选定一个,其他属性自动匹配选中,找到有效的SKU，未找到有效SKU则通知用户
	 *
	 * @param propertyBean    主属性
	 * @param item            主属性item
	 */
	private void checkValidSkuItem(PropertyBean propertyBean, PropertyItemBean item) {
		// Without main properties no SKU choice is possible, so a click does nothing.
		if (productDetailBase.getProperty() == null || productDetailBase.getProperty().isEmpty())
			return;

		// 刷新选中的SKU属性集合
		refreshSelectProper(propertyBean, item);
		// An exact match is handled inside getSkuUtil. Only when the selection matches no SKU are
		// the other properties narrowed and greyed.
		if (!getSkuUtil()) {
			checkSkuProperties(propertyBean);
		}
	}

	/**
	 * 根据已选属性筛选有效SKU,并刷新主属性view
	 *
	 * @param propertyBean 当前点击的主属性
	 */
	private void checkSkuProperties(PropertyBean propertyBean) {
		/** 有效的SKUID MAP集合 */
		ArrayMap<SkuBean, LinkedHashMap<String, String>> validSKUIDMap = new ArrayMap<>();
		// A copy, so SKUs can be removed while SKUID_IndexMap itself is still being walked.
		validSKUIDMap.putAll((Map<? extends SkuBean, ? extends LinkedHashMap<String, String>>) SKUID_IndexMap);

		String mProID;
		String mChildID;
		SkuBean bean;
		LinkedHashMap<String, String> tempMap;
		/** 去除无效的map */
		Set<String> proIDSet = mProperIDMap.keySet();
		// A SKU survives only if it has every selected property with the same item. Example: with
		// selection {11=101}, SKU {11=101, 12=205} stays and SKU {11=102, 12=205} is removed.
		for (Iterator<String> iterator = proIDSet.iterator(); iterator.hasNext(); ) {
			mProID = iterator.next();
			mChildID = mProperIDMap.get(mProID);
			for (int i = 0, sku = SKUID_IndexMap.size(); i < sku; i++) {
				bean = SKUID_IndexMap.keyAt(i);
				tempMap = SKUID_IndexMap.get(bean);

				EALogger.i("映射map", "tempMap====>" + tempMap.toString());
				if (!tempMap.containsKey(mProID) || !tempMap.get(mProID).equals(mChildID)) {
					validSKUIDMap.remove(bean);
				}
			}
		}
		EALogger.i("有效总bean", "validSKUIDMap.size====>" + validSKUIDMap.size());
		LinkedHashMap<String, String> validMap = new LinkedHashMap<>();
		/** 将有效的map值装换为Map(Key:propertyItemID, value:MainProID) */
		for (int i = 0, S = validSKUIDMap.size(); i < S; i++) {
			EALogger.i("有效map", "===============>");
			bean = validSKUIDMap.keyAt(i);
			tempMap = validSKUIDMap.get(bean);
			EALogger.i("有效map", "validSKUIDMap====>" + tempMap.toString());
			Set<String> skuProIDSet = tempMap.keySet();
			for (Iterator<String> iterator = skuProIDSet.iterator(); iterator.hasNext(); ) {
				String key = iterator.next();
				String value = tempMap.get(key);
				validMap.put(value, key);
			}
		}
		EALogger.i("有效map", "validMap====>" + validMap.toString());
		// Greying can remove selections, so getSkuUtil runs again on the smaller selection.
		refreshMainProperView(propertyBean, validMap);
		getSkuUtil();
	}

	/**
	 * 刷新选中完整 主属性ID集合
	 *
	 * @param propertyBean    标识
	 * @param item            选中的属性item
	 */
	private void refreshSelectProper(PropertyBean propertyBean, PropertyItemBean item) {
		// Only after clearStartRun. It keeps the selections up to and including the clicked
		// property, in insertion order, and drops later ones and clears their groups. Example:
		// with color, size and storage chosen, clicking size keeps color and size and unchecks
		// storage.
		if (!isStartRun) {
			/***  清空原有选中的属性 ***/
			LinkedHashMap<PropertyBean, PropertyItemBean> tempMap = new LinkedHashMap<>();
			// The copy allows the live maps to be cleared and rebuilt in the same order.
			tempMap.putAll(mSelectedMainPropertyMap);
			mSelectedMainPropertyMap.clear();
			mProperIDMap.clear();
			boolean isClearCheck = false;
			for (Iterator<PropertyBean> iterator = tempMap.keySet().iterator(); iterator.hasNext(); ) {
				PropertyBean kBean = iterator.next();
				if (isClearCheck) {
					((FlowLayout) mMainProperViewMap.get(kBean)).clearCheck();
				} else {
					mSelectedMainPropertyMap.put(kBean, tempMap.get(kBean));
					mProperIDMap.put(kBean.getPropertyId(), tempMap.get(kBean).getItemId());

					EALogger.i("添加映射", "k-v====>" + kBean.getPropertyId() + " = " + mProperIDMap.get(kBean.getPropertyId()));
				}

				// The flag is set after the clicked property is handled, so that property is kept
				// and only later ones are cleared.
				if (kBean == propertyBean)
					isClearCheck = true;
			}
		}
	}

	/**
	 * 验证有效SKU
	 */
	private boolean getSkuUtil() {
		// Returns true when the current selection equals one indexed SKU, and makes that SKU
		// current.
		boolean flag = true;
		SkuBean skuBean = getSelectedSKU();
		if (skuBean != null) {
			isFindValidSku = true;
			currentSKUBean = skuBean;

			/*****  当前选中的主商品变化后,清空其保存在内存的从商品集合 */
			npd_FollowSelectIDs.clear();
			initFollowSelectBean();
			EALogger.i("skuBean", "===>" + currentSKUBean.getSkuNo());
			productSkuPrice = new BigDecimal(currentSKUBean.getFinalPrice());

			/** 刷新购买按钮状态 */
			mActivity.refreshFollowView();
			/** 刷新顶部大的商品价格 */
			mActivity.refreshTopView();

			/** 自动recommend选择,检索被选中的recommend对象,判断库存 */
			String proType = productDetailBase.getProType();
			// For non-rush types the cart button first follows both the product and SKU shelf
			// flags; the hot-data reply can then change it again.
			if (!PRODUCTTYPE_RUSHPRODUCT.equals(proType)) {
				if (!isStartRun && !PRODUCTTYPE_SIMPLESINGLE.equals(productDetailBase.getProType()))
					requestRecommendProductInfo();

				if ("1".equals(productDetailBase.getIsShelfOn()) &&
						"1".equals(currentSKUBean.getIsShelfOn())) {
					mActivity.enableAddCartButton("");
				} else {
					mActivity.disableAddCartButton(mActivity.getString(R.string.productview_no_buy));
				}

				/***  重新去获取商品价格  ***/
				requestHotDatas();
			} else {
				/**  限时抢购除外  需要做出处理  ***/
				requestHotDatas();
			}

		} else {
			// No SKU matches. The cart button is disabled, and the "sold out" text is shown only
			// for rush products whose every property is selected.
			isFindValidSku = false;
			if (!isStartRun)
				mActivity.refreshNoSkuView();
			// Follow views belong to the old SKU and are cleared along with it.
			followViewArrayMap.clear();

			EALogger.i("skuBean", "===>no skuBean");
			try {
				if (productDetailBase != null && productDetailBase.getProperty() != null &&
						mSelectedMainPropertyMap.size() == productDetailBase.getProperty().size()) {
					switch (productDetailBase.getProType()) {
						case PRODUCTTYPE_RUSHPRODUCT:// 限时抢购
							mActivity.disableAddCartButton(mActivity.getString(R.string.sold_out));
							break;
						default:
							mActivity.disableAddCartButton("");
							break;
					}
				} else {
					mActivity.disableAddCartButton("");
				}
			} catch (Exception ee) {
				mActivity.disableAddCartButton("");
			}

			flag = false;
		}

		return flag;
	}

	/**
	 * 刷新另外一个view
	 *
	 * @param propertyBean    标识
	 * @param validMap        map
	 */
	private void refreshMainProperView( PropertyBean propertyBean,LinkedHashMap<String, String> validMap) {
		// Walks properties in mMainProperArrayMap order and refreshes only those after the clicked
		// one. The first entry is never refreshed. Example: with order color, size, storage,
		// clicking size refreshes storage, and clicking color refreshes size and storage.
		PropertyBean proBean;
		ArrayMap<View, PropertyItemBean> viewArray;

		/* 通过顺利即监听所有没选择属性集合(主属性propertyId集合) */
		String propertyBeanID = propertyBean.getPropertyId();

		EALogger.i("refreshMainProperView", "有效Map====>" + validMap.toString());
		int index = 0;
		boolean isStartCompare = false;
		for (Iterator<PropertyBean> iterator = mMainProperArrayMap.keySet().iterator(); iterator.hasNext(); ) {
			proBean = iterator.next();

			if (index == 0) {
				index = 1;
				if (propertyBeanID.equals(proBean.getPropertyId()))
					isStartCompare = true;
				continue;
			}

			if (propertyBeanID.equals(proBean.getPropertyId())) {
				isStartCompare = true;
			} else {
				if (isStartCompare) {
					viewArray = mMainProperArrayMap.get(proBean);

					boolean flag = false;
					for (int j = 0; j < viewArray.size(); j++) {// 查找对应ID
						RadioButton v = (RadioButton) viewArray.keyAt(j);
						PropertyItemBean bean = viewArray.get(v);
						String childItemId = bean.getItemId();

						// Items missing from validMap are disabled. A checked one clears its group
						// once (flag) and loses its selection, so the later getSkuUtil sees the
						// smaller selection.
						if (!validMap.containsKey(childItemId)) {
							// 该属性没有关联的有效SKU,置灰,如果当前状态为选中则取消
							if (v.isChecked() && !flag) {
								flag = true;
								((RadioGroup) v.getParent()).clearCheck();
								EALogger.i("RadioGroup", "需要置灰的属性为====>" + proBean.getPropertyName() + "==>" + bean.getItemName());
								if (mSelectedMainPropertyMap.containsKey(proBean)) {
									mSelectedMainPropertyMap.remove(proBean);
								}
								mProperIDMap.remove(proBean.getPropertyId());
							}

							v.setClickable(false);
							v.setBackgroundResource(R.drawable.chosen_disable);

						} else {
							// Items that are reachable again are re-enabled with the normal
							// background.
							v.setClickable(true);
							v.setBackgroundResource(R.drawable.custom_radiobutton_bg);
						}


					}
				}
			}
		}
		System.gc();
	}

	/**
	 * 获取已选属性的完整SKU(根据已选属性筛选)
	 *
	 * @return SkuBean
	 */
	private SkuBean getSelectedSKU() {
		// LinkedHashMap.equals ignores order but needs the same entries, so a partial selection
		// never matches. Example: {11=101} is not equal to {11=101, 12=205}. The first equal SKU
		// in index order wins; an empty selection returns null.
		SkuBean bean;
		LinkedHashMap<String, String> tempIDMap;
		if (!mProperIDMap.isEmpty()) {
			EALogger.i("用户选中的属性为", "===>" + mProperIDMap.toString());
			for (int i = 0, z = SKUID_IndexMap.size(); i < z; i++) {
				bean = SKUID_IndexMap.keyAt(i);
				tempIDMap = SKUID_IndexMap.get(bean);
				EALogger.i("遍历SKU索引属性为", "===>" + tempIDMap.toString());
				if (tempIDMap.equals(mProperIDMap)) {
					return bean;
				}
			}
			return null;
		} else
			return null;
	}

	/**
	 * 判断主属性对应的itemBean在所有的SKU中是否存在,当前只为了判断主商品的""取消"按钮显示
	 * 
	 * @param propertyBean
	 * @param itemBean
	 * @return
	 */
	public boolean isExistSkuListProper(PropertyBean propertyBean, PropertyItemBean itemBean) {
		// True if any indexed SKU uses this item for this property; SKUs removed by the shelf or
		// optional filter don't count.
		boolean flag = false;
		LinkedHashMap<String, String> tempMap;
		for (int i = 0; i < SKUID_IndexMap.size(); i++) {
			tempMap = SKUID_IndexMap.get(SKUID_IndexMap.keyAt(i));
			EALogger.i("tempMap", "tempMap====>" + tempMap.toString());
			if (itemBean.getItemId().equals(tempMap.get(propertyBean.getPropertyId()))) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 遍历默认选中的SKU,看是否包含指定的属性
	 * @param properID property
	 * @param itemID itemID
	 * @return boolean
	 */
	public boolean isExistDefaultSKU(String properID, String itemID) {
		// Compares against the current SKU's index entry; it returns false when that SKU is
		// missing from the index or lacks the property.
		boolean flag = false;
		if (currentSKUBean != null) {
			LinkedHashMap<String, String> temp_SKUID_IndexMap = SKUID_IndexMap.get(currentSKUBean);
			if (temp_SKUID_IndexMap != null) {
				if (temp_SKUID_IndexMap.containsKey(properID)) {
					flag = itemID.equals(temp_SKUID_IndexMap.get(properID));
				}
			}
		}
		
		return flag;
	}

	/**
	 * "加入购物车"点击事件
	 */
	public void clickAddCartEvent() {
		/** 还需要判断当前SKU是否已经下架了 */
		if (currentSKUBean != null && !PRODUCTTYPE_RUSHPRODUCT.equals(productDetailBase.getProType())) {
			// The shelf check covers only non-rush types; rush stock is handled by the rush-info
			// logic instead.
			if ("0".equals(currentSKUBean.getIsShelfOn())) {
				CommonUtil.showToast(mActivity, R.string.pd_skuconfig_product_shelfoff);
				return;
			}
		}

		// Single products skip the completeness check. Rush products add to the cart only from the
		// logon callback.
		if (PRODUCTTYPE_SIMPLESINGLE.equals(productDetailBase.getProType()) || isAllCheckProper()) {
			if (PRODUCTTYPE_RUSHPRODUCT.equals(productDetailBase.getProType())) {
				/**添加抢购商品*/
				ModelManager.getInstance().getLogonModel().showLogonPage(mActivity, new ILogonCallBack() {
					@Override
					public void successRun() {
						// The SKU field is the SKU number followed by the "_"-prefixed follow
						// numbers, e.g. "S1_F1_F2".
						addShopCarUtil.rushCart(rushInfo_Ids, currentSKUBean.getSkuNo() + getFollowIDs(), randomCode, getRecommendIDs());
					}
				});
			} else {
				/**添加单品或组合产品*/
				addCartCar();
			}
		}
	}

	/**
	 * 添加到购物车功能
	 */
	private void addCartCar() {
		if (productDetailBase != null) {
			/*** 按商品类型调用加车接口 ***/
			switch (productDetailBase.getProType()) {
				case PRODUCTTYPE_SIMPLESINGLE:
					// The payload is "sku|count", e.g. "S1|2" for two units.
					addShopCarUtil.addCart("1", currentSKUBean.getSkuNo() + "|" + selectBuySkuNumberCount);
					break;
				case PRODUCTTYPE_SIMPLESUITE:
				case "5":
				case "6":
				case "7":
				case "8":
				case "9":
					// The payload is "proNo_sku" plus the follow numbers, then "|count", then the
					// recommendation string, e.g. "P1_S1_F1|1" followed by the recommendation ids.
					addShopCarUtil.addCart("3", productDetailBase.getProNo() + "_" + currentSKUBean.getSkuNo() + getFollowIDs() + "|" + selectBuySkuNumberCount + getRecommendIDs());
					break;
				case PRODUCTTYPE_FOLLOWPRODUCT:
					break;
				case PRODUCTTYPE_RUSHPRODUCT:
					addShopCarUtil.rushCart(rushInfo_Ids, currentSKUBean.getSkuNo() + getFollowIDs(), randomCode, getRecommendIDs());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 主属性/从属性是否全部选择
	 * @return boolean
	 */
	private boolean isAllCheckProper() {
		// Needs a matched SKU. Every follow group flagged isRequired "1" must have a selection;
		// the first missing group's name is shown in a toast and false is returned.
		boolean flag = false;
		if (currentSKUBean != null && isFindValidSku) {
			List<FollowSkuGroupBean> followSkuGroupBeanLists = currentSKUBean.getFollowSkuGroup();
			for (int i = 0; i < followSkuGroupBeanLists.size(); i++) {
				FollowSkuGroupBean fgBean = followSkuGroupBeanLists.get(i);
				if ("1".equals(fgBean.getIsRequired())) {// 必选择项
					if (!mSelectedFollowPropertyMap.containsKey(fgBean)) {
						CommonUtil.showToast(mActivity, mActivity.getString(R.string.pd_skuconfig_nofollowproper_content, fgBean.getGroupName()));
						flag = false;
						return flag;
					}
				}
			}

			flag = true;
		} else {
			CommonUtil.showToast(mActivity, R.string.pd_skuconfig_nomainproper_content);
		}
		return flag;
	}

	/**
	 * 请求商品详情数据
	 */
	private void requestProductDetailInfo() {
		// Sends the type, product and SKU ids collected by initSkuConfigEngine.
		skuConfigNetEngine.requestProductDetailInfo(spuProType, spuProID, skuProID, new IBribery() {

			@Override
			public void goldData(Object successObj) {
				PromptManager.getInstance(mActivity).closeProgressDialog();
				if (successObj != null) {
					EAResponse response = (EAResponse) successObj;
					baseList = (BaseList) response.getData();

					// A non-200 status shows "message-status" in a toast and builds no view.
					if (baseList.getMsgInfo().getStatus() != 200) {
						CommonUtil.showToast(mActivity, baseList.getMsgInfo().getMessage() + "-" + baseList.getMsgInfo().getStatus());
					} else {
						productDetailBase = baseList.getProductDetailBase();

						if (productDetailBase != null) {
							if (PRODUCTTYPE_RUSHPRODUCT
									.equals(productDetailBase.getProType())) {/*限时抢购*/
								// For rush products the loaded proNo replaces the advertisement
								// id, since rush carts and hot data use the detail's number.
								spuProID = productDetailBase.getProNo();
							}
						}

						// View setup starts here on the remote path, because the detail only
						// exists after this reply.
						readyMainViewData();
					}
				}
			}

			@Override
			public void onProgress() {
				PromptManager.getInstance(mActivity).closeProgressDialog();
			}
		});
	}

	/**
	 * 请求推荐商品信息
	 */
	public void requestRecommendProductInfo() {
		/**
		 * 生成recommend列表
		 */
		skuConfigNetEngine.requestRecommendProductInfo(currentSKUBean.getSpuNo(), currentSKUBean.getSkuNo(), new IBribery() {

			@Override
			public void goldData(Object successObj) {
				// The current SKU must be set before this request, because its spu and sku numbers
				// are sent.
				PromptManager.getInstance(mActivity).closeProgressDialog();

				if (successObj != null) {
					EAResponse response = (EAResponse) successObj;
					baseList = (BaseList) response.getData();
					int status = baseList.getMsgInfo().getStatus();

					// Old recommendation selections are dropped on every reply, before the status
					// is checked.
					mRecommentSelectViewMap.clear();
					if (status == 200) {
						recommendProductInfoBase = baseList.getRecommendProductInfoBase();

						if (recommendProductInfoBase != null) {
							List<RecommentSuiteBase> recommentSuiteBaseList = recommendProductInfoBase.getRecommentSuiteList();
							if (recommentSuiteBaseList != null && recommentSuiteBaseList.size() > 0) {
								for (RecommentSuiteBase recommentSuiteBase : recommentSuiteBaseList) {
									// In restore mode each suite is flagged by membership in the
									// carried ids. Otherwise only the first suite is marked
									// selected and the loop stops, so later suites keep their
									// flags.
									if (isProductFrom && !npd_RecommendSelectIDs.isEmpty()) {
										if (isSelectFromRecommendProduct(recommentSuiteBase.getSuiteId())) {
											recommentSuiteBase.setIsSelected(true);
										} else {
											recommentSuiteBase.setIsSelected(false);
										}
									} else {
										recommentSuiteBase.setIsSelected(true);
										break;
									}
								}
							}
							// On success the list is redrawn through runOnUiThread; the failure
							// branch below empties the previous list and redraws it only if one
							// exists.
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mActivity.refreshRecommendListView(recommendProductInfoBase);
								}
							});
						}
					} else {
						if (recommendProductInfoBase != null) {
							recommendProductInfoBase.getRecommentSuiteList().clear();
							mActivity.refreshRecommendListView(recommendProductInfoBase);
						}
					}
				}
			}

			@Override
			public void onProgress() {
				PromptManager.getInstance(mActivity).closeProgressDialog();
			}
		});
	}

	/**
	 * 初始化界面,把主属性从属性绑定到界面上
	 */
	private void initMainView() {
		// The activity builds the property views first. After that, only the first entry of
		// mSelectedMainPropertyMap is replayed through checkValidSkuItem (note the break). While
		// isStartRun is still true, that replay does not clear later selections.
		mActivity.initMainView();

		// 设置默认选中的商品,简单商品/组合商品点击
		Set<PropertyBean> set = mSelectedMainPropertyMap.keySet();
		PropertyBean kBean;
		for (Iterator<PropertyBean> iterator = set.iterator(); iterator.hasNext(); ) {
			kBean = iterator.next();
            checkValidSkuItem(kBean, mSelectedMainPropertyMap.get(kBean));
			break;
		}

		// 根据商品类型不同,调整Title提示
		if (PRODUCTTYPE_FOLLOWPRODUCT.equals(productDetailBase.getProType())) {
			// Follow and single products get the quantity view.
			mActivity.initProductCountView();
		} else if (PRODUCTTYPE_SIMPLESINGLE.equals(productDetailBase.getProType())) {
			mActivity.initProductCountView();
		}

		// Rush products leave the button to the rush-info reply; all others set it from the
		// current SKU's shelf flag.
		if (!PRODUCTTYPE_RUSHPRODUCT.equals(productDetailBase.getProType())) {
			initBottomButton();
		}
	}

	/**
	 * 初始化底部加入购物车按钮
	 */
	private void initBottomButton() {
		mActivity.openOrHideCartButton(true);

		if (currentSKUBean != null &&
				"1".equals(currentSKUBean.getIsShelfOn())) {
			mActivity.enableAddCartButton(mActivity.getString(R.string.add_to_shoppingcart));
		} else {
			mActivity.disableAddCartButton(mActivity.getString(R.string.productview_no_buy));
		}
	}

	/************** 限时抢购 ***********************/
	/** 抢购信息 */
	public RushInfoBean rushInfoBean;
	/**
	 * 抢购状态,-1:默认状态，0:抢购开始,1:抢购中,2:售完
	 */
	private int rushBuyStatus = -1;

	/**
	 * 请求限时抢购接口
	 */
	private void requestRushBuy(final String isHotShelfOn) {
		// isHotShelfOn is the shelf flag from the hot-data reply. The dialog opened here is not
		// closed in this method.
		PromptManager.getInstance(mActivity).showProgressDialog();
		addShopCarUtil.rushInfo(rushInfo_Ids, "1");
		addShopCarUtil.setRushInfoListener(new RushInfoListener() {

			@Override
			public void rushinfo(List<RushInfoBean> rushInfoList) {
				// The button is shown before evaluation; the checks below may then disable it or
				// hide it again.
				mActivity.openOrHideCartButton(true);
				if (rushInfoList != null) {
					for (int i = 0; i < rushInfoList.size(); i++) {
						rushInfoBean = rushInfoList.get(i);

						// Only the entry whose rushId equals rushInfo_Ids is evaluated.
						if (rushInfoBean.getRushId().equals(rushInfo_Ids)) {
							/** 首先判断商品是否已经卖完 ***/
							if (rushInfoBean.getIsSoldOut().equals("0")) {
								/***
								 * 商品没卖完，判断当前时间是否大于rushEndTime,
								 * 再根据距rushStartTime的时间决定按钮提示或倒计时
								 ***/
								if (Long.parseLong(rushInfoBean.getSysCurrTime()) >= Long.parseLong(rushInfoBean.getRushEndTime())) {/*** 当前时间大于或等于活动结束时间，则为已经过期 ***/

									mActivity.disableAddCartButton(mActivity.getString(R.string.sold_out));
									rushBuyStatus = 2;/*** 标记售完|售罄 ***/

								} else {
									// Example: start minus now = 90,000,000 ms, which is more than
									// 86,400,000, so the long countdown runs and the button shows
									// a date text instead.
									if ((Long.parseLong(rushInfoBean.getRushStartTime()) - Long.parseLong(rushInfoBean
											.getSysCurrTime())) > h24_second) {
										// 需要倒计时
										countdownStart = Long.parseLong(rushInfoBean.getRushStartTime())
												- Long.parseLong(rushInfoBean.getSysCurrTime());

										mActivity.disableAddCartButton(CommonUtil.getDateToString(
												Long.parseLong(rushInfoBean.getRushStartTime()),
												Long.parseLong(rushInfoBean.getSysCurrTime()))
												+ mActivity.getString(R.string.product_snap_up));

										if (countdownStartTimer != null) {
											countdownStartTimer.cancel();
											countdownStartTimer = null;
										}
										// Daemon timer, first tick at once and then every second;
										// any earlier timer is cancelled first so only one ticks.
										countdownStartTimer = new Timer("unrushbuy", true);
										countdownStartTimer.schedule(getCountdownStartTask(), 0, 1000);

										rushBuyStatus = 0;
									} else {
										// Inside the sale window the current SKU counts as
										// available only if its rush entry has isSoldOut "0".
										if (Long.parseLong(rushInfoBean.getSysCurrTime()) >= Long.parseLong(rushInfoBean
												.getRushStartTime())
												&& Long.parseLong(rushInfoBean.getSysCurrTime()) < Long
												.parseLong(rushInfoBean.getRushEndTime())) {/*
																															 * 抢购时间在有效期范围内
																															 */
											/***
											 * 判断当前SKU是否在有效的rushInfoSkuBean里面
											 ***/
											boolean isRushShelfOn = false;
											ArrayList<RushInfoSkuBean> rushInfoSkuBean = rushInfoBean
													.getRushInfoSkuBean();
											for (RushInfoSkuBean skuObj : rushInfoSkuBean) {
												if (skuObj.getSkuNo().equals(currentSKUBean.getSkuNo())) {
													if ("0".equals(skuObj.getIsSoldOut())) {// 有货
														isRushShelfOn = true;
														break;
													} else {
														isRushShelfOn = false;
													}
												}
											}

											/** 限时抢购商品无货，默认选中有货商品 */
											String otherSkuNo = ""; // 是否有其他有货的SKU
											// Only on the first rush reply: if the current SKU has
											// no rush stock, it switches to the first other
											// in-stock SKU. Each radio button whose text equals
											// one of that SKU's item names gets checked.
											if (isFirstRush) {
												if (!isRushShelfOn) {
													for (RushInfoSkuBean skuObj : rushInfoSkuBean) {
														if (TextUtils.isEmpty(otherSkuNo)) { // 赋值后不再循环
															if (!skuObj.getSkuNo().equals(currentSKUBean.getSkuNo()) &&
																	"0".equals(skuObj.getIsSoldOut())) {
																otherSkuNo = skuObj.getSkuNo();
															}
														}
													}
												}

												/** 处理选中逻辑 */
												try {
													LinkedHashMap<PropertyBean, ArrayMap> mMainProperArrayMap = ProductSkuConfigEngine.this.mMainProperArrayMap;
													SkuBean otherSku = null;
													List<SkuBean> skuLis = productDetailBase
															.getSkuLis();
													for (SkuBean skuItem : skuLis) {
														if (otherSkuNo.equals(skuItem
																.getSkuNo())) {
															otherSku = skuItem;
														}
													}
													ArrayList<RadioButton> viewArrays = new ArrayList<>();// 所有view
													LinkedHashMap<PropertyBean, ArrayMap> arrs = mMainProperArrayMap;
													if (otherSku != null) {
														currentSKUBean = otherSku;
														/** 处理从商品 */
														initFollowSelectBean();
														/** 刷新顶部大的商品价格 */
														mActivity.refreshFollowView();
														Set<PropertyBean> propertyBeans = arrs.keySet();
														for (PropertyBean pb : propertyBeans) {
															ArrayMap arrayMap = arrs
																	.get(pb);
															Set<RadioButton> radioButtons = arrayMap
																	.keySet();
															for (RadioButton view : radioButtons) {
																viewArrays.add(view);
															}
														}
														List<SkuPropertyItemBean> propertyList = otherSku
																.getPropertyList();
														for (SkuPropertyItemBean spib : propertyList) {
															// Matching is by display text, not id, so equal
															// texts under different properties are all checked.
															for (RadioButton textView : viewArrays) {
																if (spib.getPropertyItemName()
																		.equals(textView
																				.getText())) {
																	textView.setChecked(true);
																}
															}
														}
														// Asks for the new SKU's hot data. isFirstRush is
														// cleared just after, so the automatic switch is
														// tried once per engine.
														requestHotDatas();
													}

												} catch (Exception e) {
													e.printStackTrace();
												}
												isFirstRush = false;
											}

											/***
											 * 无货的情况下：加车按钮置灰，显示
											 * sold_out提示语
											 **/
											if (productDetailBase != null && currentSKUBean != null) {/*
																										 * 这个商品
																										 * 必须不能下架
																										 */
												if ("1".equals(productDetailBase.getIsShelfOn()))
												{
													// Adding is allowed only when the product shelf, the
													// hot-data shelf and the SKU's rush stock all allow
													// it.
													if (TextTools.isNotNULL(isHotShelfOn)
															&& "1".equals(isHotShelfOn))
													{
														if (isRushShelfOn) {
															/***
															 * 抢购进行中,可加车,并启动结束倒计时
															 **/
															mActivity
																.enableAddCartButton(mActivity
																		.getString(R.string.pd_skuconfig_rushbuy_addcart_start));

															try {
																// Seconds left in the sale. Example: end minus now =
																// 3,600,000 ms gives 3600 ticks before the button
																// turns sold out.
																differenceEnd = (Long
																		.valueOf(rushInfoBean
																				.getRushEndTime()) - Long
																		.valueOf(rushInfoBean
																				.getSysCurrTime())) / 1000;
															} catch (Exception exception) {
																exception.printStackTrace();
															}
															startRushBuyTimer(false);
														} else {
															mActivity.disableAddCartButton(mActivity
																	.getString(R.string.sold_out));
														}
													} else {
														mActivity
																.disableAddCartButton(mActivity
																		.getString(R.string.sold_out));
													}
												} else {
													mActivity
															.disableAddCartButton(mActivity
																	.getString(R.string.sold_out));
												}
											} else {
												mActivity.disableAddCartButton(mActivity
														.getString(R.string.sold_out));
											}
											// Status 1 is recorded for any time inside the window,
											// whatever the button shows.
											rushBuyStatus = 1;/*
															 * 标记正常抢购
															 */
										} else {
											/***
											 * 距开抢不足24小时,显示开抢倒计时
											 **/
											if ((Long.parseLong(rushInfoBean.getRushStartTime()) - Long
													.parseLong(rushInfoBean.getSysCurrTime())) <= h24_second) {
												String tempTime;
												long difference = Long.parseLong(rushInfoBean.getRushStartTime())
														- Long.parseLong(rushInfoBean.getSysCurrTime());

												mActivity.openOrHideCartButton(false);
												tempTime = difference / 1000 + "";
												mActivity.setTitleAndTime(tempTime);

												rushBuyStatus = 0;
											}
										}
									}
								}
							} else {/*** 商品已经实现抢光了则直接显示售完 ***/
								// The sold-out flag wins over every time check.
								mActivity.disableAddCartButton(mActivity.getString(R.string.sold_out));
								rushBuyStatus = 2;/*** 标记售完|售罄 ***/
							}
						}
					}

					/*** 重新请求推荐数据 ***/
					try {
						// Recommendations reload after each rush reply for every type except
						// single; exceptions are printed.
						if (!PRODUCTTYPE_SIMPLESINGLE.equals(productDetailBase.getProType()) && currentSKUBean != null) {
							requestRecommendProductInfo();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/***
	 * 开抢前倒计时Timer, 距开抢不足24小时时切换为限时抢购倒计时显示
	 */
	private Timer countdownStartTimer;
	private TimerTask countdownStartTask;
	/**
	 * Package-visible flag that limits the automatic in-stock SKU switch in requestRushBuy to one
	 * time.
	 */
	boolean isFirstRush = true;

	/**
	 * Cancels the previous task. Each tick, on the UI thread, subtracts 1000 ms. Once 24 hours or
	 * less are left, the task cancels itself, hides the cart button and shows the rush layout with
	 * a fixed 86400 seconds. Example: 90,000,000 ms reaches 86,400,000 after 3,600 ticks.
	 */
	private TimerTask getCountdownStartTask() {
		if (countdownStartTask != null) {
			countdownStartTask.cancel();
			countdownStartTask = null;
		}
		countdownStartTask = new TimerTask() {

			@Override
			public void run() {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						// 每秒执行一次,countdownStart单位为毫秒
						countdownStart -= 1000;
						if (countdownStart <= h24_second) { /***
															 * 从上一个查询到倒计时取消开始实现最后的抢购
															 **/
							countdownStartTask.cancel();
							mActivity.btn_Pro_AddCart.setVisibility(View.GONE); /*** 关闭图片 ***/
							mActivity.setTitleAndTime(h24_second / 1000 + "");
							mActivity.linear_Rushbuy.setVisibility(View.VISIBLE); /*** 显示限购文本 ***/
						}
					}
				});
			}
		};
		return countdownStartTask;
	}

	/******************************** 抢购时间结束倒计时Timer ********************/
	private TimerTask rushEndTask; /*** 倒计时任务 ***/
	private Timer rushEndTimer; /*** 倒计时Timer ***/

	/***
	 * 启动抢购结束倒计时, 启动前先取消上一次的Timer
	 * 
	 * @param isRetCalu 为true时按抢购结束时间 - 开抢时间重新计算剩余秒数
	 */
	public void startRushBuyTimer(boolean isRetCalu) {
		// With isRetCalu true the length is end minus start instead of end minus now. Example:
		// start 0 and end 1,800,000 give 1800 seconds. A missing rushInfoBean or an unparsable
		// time is caught, and no timer starts.
		try {
			if (isRetCalu) {
				/** 计算抢购结束时间 - 开抢时间 */
				differenceEnd = (Long.valueOf(rushInfoBean.getRushEndTime()) - Long.valueOf(rushInfoBean.getRushStartTime())) / 1000;
			}

			if (rushEndTimer != null) {
				rushEndTimer.cancel();
				rushEndTimer = null;
			}
			rushEndTimer = new Timer("rushbuyvalid", true);
			rushEndTimer.schedule(getRushEndTask(), 0, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 抢购结束倒计时任务
	 *
	 * @return TimerTask
	 */
	public TimerTask getRushEndTask() {
		// Each tick, on the UI thread, lowers differenceEnd by one second. Below zero the task
		// cancels itself and the button shows sold out; the Timer stays until stopCountTask.
		if (rushEndTask != null) {
			rushEndTask.cancel();
			rushEndTask = null;
		}
		rushEndTask = new TimerTask() {

			@Override
			public void run() {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						differenceEnd--;
						if (differenceEnd < 0) {
							/**** 倒计时结束,表示抢购已结束 ****/
							rushEndTask.cancel();
							mActivity.disableAddCartButton(mActivity.getString(R.string.sold_out));
						}
					}
				});
			}

		};
		return rushEndTask;
	}

	/******************************** 抢购时间结束倒计时Timer ******************** end *******/
	/**
	 * 停止所有倒计时任务和Timer
	 */
	public void stopCountTask() {
		/*** 判断是否开启了任务 ***/
		if (countdownStartTask != null) {
			// Cancels both tasks and both timers and clears the references, so a later start
			// builds fresh ones.
			countdownStartTask.cancel();
			countdownStartTask = null;
		}
		if (rushEndTask != null) {
			rushEndTask.cancel();
			rushEndTask = null;
		}

		if (countdownStartTimer != null) {
			countdownStartTimer.cancel();
			countdownStartTimer = null;
		}
		if (rushEndTimer != null) {
			rushEndTimer.cancel();
			rushEndTimer = null;
		}
	}

	/***
	 * 获取配置的商品信息，最后提交给订单决算
	 * 
	 * @return PackageProductDetailBase
	 */
	public PackageProductDetailBase getProductSkuConfigBean() {
		// A snapshot of the current choice. Follow entries follow the selection map's insertion
		// order; recommendations follow the view map's index order.
		PackageProductDetailBase configBean = new PackageProductDetailBase();

		/** 主商品proNo */
		configBean.setProNo(productDetailBase.getProNo());
		/** 主商品skuNo */
		configBean.setSkuNo(currentSKUBean != null ? currentSKUBean.getSkuNo() : "");

		/** 当前组合商品选中的从商品集合 */
		List<SKUFollowProductBean> followProductList = configBean.getSkuFollowProductList();
		for (Iterator<FollowSkuGroupBean> iterator = mSelectedFollowPropertyMap.keySet().iterator(); iterator.hasNext();) {
			FollowSkuGroupBean kBean = iterator.next();
			FollowSkuItemBean vBean = mSelectedFollowPropertyMap.get(kBean);

			SKUFollowProductBean followBean = new SKUFollowProductBean();
			followBean.setGroupBean(kBean);
			followBean.setItemBean(vBean);
			// Appends to the list the new bean returns from its getter.
			followProductList.add(followBean);
		}

		List<RecommentSuiteBase> recommendProductInfoList = new ArrayList<>();
		for (int i = 0, ii = mRecommentSelectViewMap.size(); i < ii; i++) {
			RecommentSuiteBase suiteBase = (RecommentSuiteBase) mRecommentSelectViewMap.get(mRecommentSelectViewMap.keyAt(i));
			recommendProductInfoList.add(suiteBase);
		}
		configBean.setRecommendProductList(recommendProductInfoList);

		/** 当前选中的SKU数量 */
		configBean.setSkuCount(selectBuySkuNumberCount);

		configBean.setSkuPostType(currentSkuPostTypeBean);

		/** 当前选中SKU的完整价格 */
		configBean.setProductPrice(productSkuPrice);
		/** 原价 */
		configBean.setProductOldPrice(oldPrice);
		return configBean;
	}

	/*** 获取当前SKU下选中的从商品skuNo, 以"_"分隔 */
	private String getFollowIDs() {
		// Each follow item with a non-empty SKU number adds "_" and that number. Example: two
		// groups with F1 and F2 give "_F1_F2"; an empty map gives "".
		StringBuilder sbu = new StringBuilder();
		for (Iterator<FollowSkuGroupBean> iterator = mSelectedFollowPropertyMap.keySet().iterator(); iterator.hasNext();) {
			FollowSkuGroupBean kBean = iterator.next();
			FollowSkuItemBean vBean = mSelectedFollowPropertyMap.get(kBean);

			if (TextTools.isNotNULL(vBean.getSkuNo())) {
				sbu.append("_").append(vBean.getSkuNo());
			}
		}
		return sbu.toString();
	}

	/*** 返回推荐参加的ID列表 */
	private String getRecommendIDs() {
		// Joins the helper's string for each selected suite with no separator added here.
		StringBuffer stringBuffer = new StringBuffer();
		for (int j = 0, jj = mRecommentSelectViewMap.size(); j < jj; j++) {
			RecommentSuiteBase suiteBase = (RecommentSuiteBase) mRecommentSelectViewMap.get(mRecommentSelectViewMap
					.keyAt(j));
			stringBuffer.append(addShopCarUtil.getRecIdList(suiteBase));
		}
		return stringBuffer.toString();
	}

	/**
	 * 请求热销商品接口
	 */
	private void requestHotDatas() {
		/*单品| 组合 | 限时抢购*/
		String proType = productDetailBase.getProType();
		// Hot data is requested only for types "1", "2", "4" and "8"; other types keep the SKU's
		// final price.
		if(PRODUCTTYPE_SIMPLESINGLE.equals(proType)
				|| PRODUCTTYPE_SIMPLESUITE.equals(proType)
				|| "4".equals(proType)
				|| "8".equals(proType)){
			PromptManager.getInstance(mActivity).showProgressDialog();
			String proNo = "";
			String followIDs = getFollowIDs();
			String temp = "";
			/*** 组合商品跟单品合并 ***/
			String commonHotType = "2";

			// Example: "_F1_F2" becomes "F1_F2" and then "^F1,F2".
			if (followIDs.startsWith("_")) {
				temp = followIDs.substring(1, followIDs.length());
				temp = "^" + temp.replaceAll("_", ",");
			}

			switch (proType) {
				case PRODUCTTYPE_SIMPLESINGLE:
					// A single product sends "P^S" as type "1". Suite and rush products send type
					// "2" with the follow list appended, e.g. "P^S^F1,F2", or just "P^S" when
					// there are no follows.
					proNo = productDetailBase.getProNo() + "^" + currentSKUBean.getSkuNo();
					commonHotType = "1";
					break;
				case PRODUCTTYPE_RUSHPRODUCT:
				case "8":
				case PRODUCTTYPE_SIMPLESUITE:
					proNo = productDetailBase.getProNo() + "^" + currentSKUBean.getSkuNo() + temp;
					commonHotType = "2";
					break;
			}
			
			skuConfigNetEngine.requestHotData(commonHotType, proNo, new IBribery() {
				
				@Override
				public void goldData(Object successObj) {
					// A reply that arrives after teardown is ignored.
					if(productDetailBase == null || mActivity == null){
						return;
					}
					PromptManager.getInstance(mActivity).closeProgressDialog();
					EAResponse response = (EAResponse) successObj;
					BaseList baseList = (BaseList) response.getData();
					int status = baseList.getMsgInfo().getStatus();
					if (200 == status) {
						List<ProductHot> productHots = (List<ProductHot>) baseList.getEntityList();
						if (productHots != null && productHots.size() > 0) {
							// Only the first ProductHot entry is used.
							ProductHot productHot = productHots.get(0);
							String isShelfOn = productHot.getIsShelfOn();/***是否上架 ***/
							String maxPurchaseNum = productHot.getMaxPurchaseNum();/***最大购买量***/
							productHot.getProductNo();// 商品ID
							productHot.getPromotionTypeId();// 最新的活动促销id
							String priceText = productHot.getPrice(); // 价格
							oldPrice = productHot.getOriginalPrice();//原价

							// The live price replaces the SKU's final price, and the original
							// price is kept for the configuration bean.
							productSkuPrice = new BigDecimal(priceText);
							mActivity.refreshProductPriceView(productSkuPrice);

							if(TextTools.isNotNULL(productDetailBase.getProType()) && PRODUCTTYPE_SIMPLESINGLE.equals(productDetailBase.getProType())){
								/*** 调用一次设置好MaxBuyNum **/
								currentSKUBean.setMaxBuyNum(maxPurchaseNum);
							}

							if(TextTools.isNotNULL(productDetailBase.getProType()) && PRODUCTTYPE_RUSHPRODUCT.equals(productDetailBase.getProType())){
								/*** 限时抢购(新增提交判断) ***/
								requestRushBuy(isShelfOn);
							}else{

								if ("1".equals(isShelfOn)) {
									mActivity.enableAddCartButton(mActivity.getString(R.string.add_to_shoppingcart));
								} else {
									mActivity.disableAddCartButton(mActivity.getString(R.string.productview_no_buy));
								}

								// Suites also need the product's own shelf flag, overriding the
								// button state set just above.
								if(PRODUCTTYPE_SIMPLESUITE.equals(productDetailBase.getProType())){
									if("1".equals(isShelfOn) && "1".equals(productDetailBase.getIsShelfOn())){
										mActivity.enableAddCartButton(mActivity.getString(R.string.add_to_shoppingcart));
									}else{
										mActivity.disableAddCartButton(mActivity.getString(R.string.productview_no_buy));
									}
								}
							}
						}
					}else{
						// A non-200 status shows the server message and disables the button: "sold
						// out" for rush products, "no buy" for others.
						CommonUtil.showToast(mActivity, baseList.getMsgInfo().getMessage());

						if(TextTools.isNotNULL(productDetailBase.getProType()) && PRODUCTTYPE_RUSHPRODUCT.equals(productDetailBase.getProType())){
							mActivity.disableAddCartButton(mActivity
								.getString(R.string.sold_out));
						}else{
							mActivity.disableAddCartButton(mActivity.getString(R.string.productview_no_buy));
						}
					}
				}
				
				@Override
				public void shitData(Object failObj) {
					// On failure the progress dialog opened in requestHotDatas is closed.
					PromptManager.getInstance(mActivity).closeProgressDialog();
					super.shitData(failObj);
				}
				
			});
		}
	}
	
	/**
	 * 取得礼券
	 */
	private void getFlowers() {
		// Runs only on the remote path; a 200 reply replaces flowersList, and other statuses leave
		// it as it was.
		skuConfigNetEngine.requestCreditInfo(new IBribery() {
			@Override
			public void goldData(Object successObj) {
				EAResponse response = (EAResponse) successObj;
				BaseList baseList = (BaseList) response.getData();
				int status = baseList.getMsgInfo().getStatus();
				if (200 == status) {
					flowersList = (ArrayList<Flowers>) baseList.getEntityList();
				}
			}

			@Override
			public void shitData(Object failObj) {
				super.shitData(failObj);
			}
		});
	}

}
