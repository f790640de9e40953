/*
 * Keeps the spec-selection state for a product shown in a CartSpuDialog and works out which
 * on-shelf SKU the chosen property items name. The constructor indexes each SKU not marked
 * off-shelf as a map of property ID to item ID. Each click passed to checkPropertyBean records the
 * choice in mSelectedPropertyMap and mProperIDMap, narrows the SKUs to those that agree with every
 * choice, re-enables or clears items of the later properties, and then looks for an SKU whose
 * index equals the choices exactly. The dialog is called back with that SKU's final price, or with
 * the product minimum price when nothing matches, and the last matching selection is kept so it
 * can be restored. Other methods read this state to list unpicked properties and to build ID
 * strings for follow and recommended items.
 */
package com.letv.letvshop.engine;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.easy.android.framework.common.EABaseEntity;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.FollowSkuGroupBean;
import com.letv.letvshop.bean.entity.FollowSkuItemBean;
import com.letv.letvshop.bean.entity.ProductDetailBase;
import com.letv.letvshop.bean.entity.PropertyBean;
import com.letv.letvshop.bean.entity.PropertyItemBean;
import com.letv.letvshop.bean.entity.RecommentSuiteBase;
import com.letv.letvshop.bean.entity.SkuBean;
import com.letv.letvshop.bean.entity.SkuPostTypeBean;
import com.letv.letvshop.bean.entity.SkuPropertyItemBean;
import com.letv.letvshop.bean.entity.SkuStockBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.util.AddShopCarUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.FlowLayout;
import com.letv.letvshop.view.slipDialog.CartSpuDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartMarkupProduct {
	/**
	 * Maps each main property, in insertion order, to its option buttons and their items (read as
	 * View to PropertyItemBean); the first key is the property that refreshMainProperView never
	 * filters.
	 */
	public LinkedHashMap<PropertyBean, ArrayMap> mMainProperArrayMap = new LinkedHashMap<PropertyBean, ArrayMap>();
	/**
	 * Property ID to selected item ID; getSelectedSKU compares it whole against each SKU's index
	 * map, so a match needs exactly one entry per property of that SKU.
	 */
	public LinkedHashMap<String, String> mProperIDMap = new LinkedHashMap<String, String>();
	/**
	 * Keys are the groups (PropertyBean or FollowSkuGroupBean) and values the chosen items;
	 * getUnSelectedProperty reports any group missing from its keys.
	 */
	public LinkedHashMap<EABaseEntity, EABaseEntity> mSelectedPropertyMap = new LinkedHashMap<EABaseEntity, EABaseEntity>();// 存储主属性、跟单、加购选择的信息
	/**
	 * Copy of mSelectedPropertyMap taken whenever an exact SKU match is found, and seeded on the
	 * first click; getFollowIDs restores it when isFindValidSku is false.
	 */
	public LinkedHashMap<EABaseEntity, EABaseEntity> tempValidPropertyMap = new LinkedHashMap<EABaseEntity, EABaseEntity>();// 存储主属性、跟单、加购选择的信息
	/**
	 * Built once in the constructor; checkValidSkuItem copies it before filtering, so it keeps all
	 * indexed SKUs.
	 */
	public ArrayMap<SkuBean, LinkedHashMap<String, String>> SKUID_IndexMap = new ArrayMap<SkuBean, LinkedHashMap<String, String>>();
	public ArrayMap<EABaseEntity, View> mTopSelectViewMap = new ArrayMap<EABaseEntity, View>();
	/**
	 * Values are read as FollowSkuGroupBean; the map is cleared when no SKU matches the selection.
	 */
	public ArrayMap<View, EABaseEntity> followViewArrayMap = new ArrayMap<View, EABaseEntity>();
	/**
	 * Values are read as RecommentSuiteBase; each entry adds one suite to getRecommendIDs, and the
	 * map is cleared when no SKU matches.
	 */
	public ArrayMap<View, EABaseEntity> mRecommentSelectViewMap = new ArrayMap<View, EABaseEntity>();
	/**
	 * Values are cast to FlowLayout when later properties are cleared after a click on the first
	 * one.
	 */
	public LinkedHashMap<EABaseEntity, View> mMainProperViewMap = new LinkedHashMap<EABaseEntity, View>();
	public SkuBean currentSKUBean = null;// 当前释出
	public SkuPostTypeBean currentSkuPostTypeBean;// 当前释出
	public int mPaddingView_Top = 15;
	/**
	 * Set false by a click that leaves no matching SKU or no exact match, and true again once
	 * getSelectedSKU finds one.
	 */
	public boolean isFindValidSku = true;
	public BigDecimal productSkuPrice = BigDecimal.ZERO;
	public BigDecimal productSkuFinalPrice = BigDecimal.ZERO;
	public int selectBuySkuNumberCount = 1;
	private String rushInfo_Ids = "";
	public boolean isProductInfo = false;
	private String rushIds = "6110";// 活动关联ID
	private String randomCode = "";
	private AddShopCarUtil addShopCarUtil;
	private BaseList baseList;
	private ProductSkuConfigNetEngine skuConfigNetEngine;
	private ArrayList<String> npd_FollowSelectIDs = new ArrayList<String>();
	private ArrayList<String> npd_RecommendSelectIDs = new ArrayList<String>();
	/**
	 * While true, clearSelectByFirstProper changes nothing; clearStartRun turns it off.
	 */
	private boolean isStartRun = true;

	private CartSpuDialog cartSpuDialog;
	public ProductDetailBase productDetailBase;
	/** SPU属性部分 **/
	public CartMarkupProduct(CartSpuDialog activity , ProductDetailBase productDetail) {
		this.cartSpuDialog = activity;
		this.productDetailBase = productDetail;
		/** 建立索引表参考数据 **/
		createSKUIDMap();
	}

	/** 建立索引参考表 */
	private void createSKUIDMap() {
		List<SkuBean> skuBeans = productDetailBase.getSkuLis();
		if (!SKUID_IndexMap.isEmpty()) {
			SKUID_IndexMap.clear();
		}
		int skuCount = skuBeans.size();
		for (int i = 0; i < skuCount; i++) {
			SkuBean skuBean = skuBeans.get(i);
			
			// SKUs with shelf status "0" get no index entry, so they can never be matched or make
			// an item valid.
			if ("0".equals(skuBean.getIsShelfOn())) {// 过滤下架库存
				continue;
			}
			
			List<SkuPropertyItemBean> skuPropertyItemBeans = skuBean.getPropertyList();
			int count = skuPropertyItemBeans.size();
			// Entries follow the SKU's property list order, but the lookups and the equals check
			// in getSelectedSKU do not depend on that order.
			LinkedHashMap<String, String> temp_SKUID_IndexMap = new LinkedHashMap<String, String>();
			for (int j = 0; j < count; j++) {
				SkuPropertyItemBean skuPropertyItemBean = skuPropertyItemBeans.get(j);
				temp_SKUID_IndexMap.put(skuPropertyItemBean.getPropertyId(), skuPropertyItemBean.getPropertyItemId());
			}
			EALogger.i("SKU建立索引映射属性为", "===>" + temp_SKUID_IndexMap.toString());
			SKUID_IndexMap.put(skuBean, temp_SKUID_IndexMap);
			if (currentSKUBean != null) {
				cartSpuDialog.refreshProductNameView(currentSKUBean.getSkuName());
			}

		}
	}

	/**
	 * 当前是否是跟单
	 * 
	 * @param curFollowID
	 * @return
	 */
	public boolean isSelectFromFollowProduct(String curFollowID) {
		// True only when curFollowID passes TextTools.isNotNULL and equals one of the IDs in
		// npd_FollowSelectIDs; an empty list always gives false.
		boolean isFollowPro = false;
		if (!npd_FollowSelectIDs.isEmpty()) {
			for (String followID : npd_FollowSelectIDs) {
				if (TextTools.isNotNULL(curFollowID)&&curFollowID.equals(followID)) {
					isFollowPro = true;
					break;
				}
			}
		}
		return isFollowPro;
	}

	public boolean isSelectFromRecommendProduct(String curRecommendID) {
		// Same rule as isSelectFromFollowProduct, checked against npd_RecommendSelectIDs.
		boolean isRecommendPro = false;
		if (!npd_RecommendSelectIDs.isEmpty()) {
			for (String recommendID : npd_RecommendSelectIDs) {
				if (TextTools.isNotNULL(curRecommendID)&&curRecommendID.equals(recommendID)) {
					isRecommendPro = true;
					break;
				}
			}
		}
		return isRecommendPro;
	}

	public void clearStartRun() {
		isStartRun = false;
	}

	public void checkPropertyBean(RadioButton radioButton) {
		// Clicks are ignored until the main property views have been registered in
		// mMainProperArrayMap.
		if (!mMainProperArrayMap.isEmpty()) {
			// On the first click the selection held before it becomes the fallback, so there is
			// something to restore even if this click matches no SKU.
			if (tempValidPropertyMap.isEmpty()) {
				tempValidPropertyMap.putAll(mSelectedPropertyMap);
			}
			Object obj = radioButton.getTag();
			if (obj instanceof PropertyBean) {// 规格属性
				PropertyBean propertyBean = (PropertyBean) obj;
				ArrayMap<View, PropertyItemBean> viewArray = mMainProperArrayMap.get(propertyBean);
				// A button not found under the property in its tag is ignored and nothing is
				// recorded.
				if (viewArray != null && viewArray.containsKey(radioButton)) {
					PropertyItemBean itemBean = viewArray.get(radioButton);
					String propertyBeanID = propertyBean.getPropertyId();
					mSelectedPropertyMap.put(propertyBean, itemBean);// 主属性点击保存，如果无效会及时清除多余
					mProperIDMap.put(propertyBeanID, itemBean.getItemId());// 保存选中的属性ID
					// The new item has already replaced any earlier choice for the same property
					// in both maps, so the SKUs are narrowed with it.
					checkValidSkuItem(propertyBean, itemBean);
				}
			}

		}
	}

	/** 校验键值对 */
	private void checkValidSkuItem(PropertyBean propertyBean, PropertyItemBean item) {
		// Filtering works on a copy of all indexed SKUs, removing those that disagree.
		ArrayMap<SkuBean, LinkedHashMap<String, String>> validSKUIDMap = new ArrayMap<SkuBean, LinkedHashMap<String, String>>();
		validSKUIDMap.putAll((Map) SKUID_IndexMap);
		Iterator<String> ite = mProperIDMap.keySet().iterator();
		while (ite.hasNext()) {
			String mProID = ite.next();
			String mChildID = mProperIDMap.get(mProID);
			int skuMapCount = SKUID_IndexMap.size();
			for (int i = 0; i < skuMapCount; i++) {
				SkuBean bean = SKUID_IndexMap.keyAt(i);
				LinkedHashMap<String, String> tempMap = SKUID_IndexMap.get(bean);
				EALogger.i("映射map", "tempMap====>" + tempMap.toString());
				// An SKU survives only if it has every selected property with the same item ID;
				// with SKUs A {color:red,size:S}, B {color:red,size:M}, C {color:blue,size:S} and
				// color=red chosen, A and B remain.
				if (!tempMap.containsKey(mProID) || !tempMap.get(mProID).equals(mChildID)) {
					validSKUIDMap.remove(bean);
				}
			}
		}

		// No surviving SKU means the choices cannot be combined; the minimum price is shown and
		// the item views are left as they are.
		if (validSKUIDMap.isEmpty()) {
			isFindValidSku = false;
			cartSpuDialog.refreshProductPriceView(new BigDecimal(productDetailBase.getProMinPrice()));
		} else {// 表示有了合法的组装
			LinkedHashMap<String, String> validMap = new LinkedHashMap<String, String>();
			// 组装合法性后，然后重设UI
			int skuMapCount = validSKUIDMap.size();
			for (int i = 0; i < skuMapCount; i++) {
				SkuBean bean = validSKUIDMap.keyAt(i);
				LinkedHashMap<String, String> tempMap = validSKUIDMap.get(bean);
				EALogger.i("映射map", "tempMap====>" + tempMap.toString());
				Iterator<String> it = tempMap.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					String value = tempMap.get(key);
					EALogger.i("组装有效", "key====>" + value + ",value==>" + key);
					// Inverting each surviving map into item ID to property ID turns the A and B
					// example into {red:color, S:size, M:size}; an item ID shared by two
					// properties keeps only the last one.
					validMap.put(value, key);// 构建map key为itemID,value为规格ID
				}
			}
			EALogger.i("有效map", "validMap====>" + validMap.toString());
			// With the example map, size items S and M become clickable again, and a checked size
			// missing from the map is cleared.
			refreshMainProperView(propertyBean, validMap);// 第一主属性不执行任务过滤；后面的属性如发生有将过滤；
			getSkuUtil();
		}
	}

	/** 点击第一主属性时，清除后续属性的选择 */
	private boolean clearSelectByFirstProper(PropertyBean propertyBean, PropertyItemBean item) {
		// Acts only for a property registered in mMainProperViewMap and only after clearStartRun;
		// otherwise returns false and changes nothing.
		if (mMainProperViewMap.containsKey(propertyBean) && !isStartRun) {
			int index = 0;
			boolean isClear = false;
			Iterator<EABaseEntity> it = mMainProperViewMap.keySet().iterator();
			while (it.hasNext()) {
				PropertyBean mPropertyBean = (PropertyBean) it.next();
				// Clearing is armed only when the clicked property is the first key, and then each
				// later property's FlowLayout loses its check.
				if (index == 0 && mPropertyBean == propertyBean) {
					isClear = true;
				}
				if (isClear && index > 0) {
					FlowLayout flowLayout = (FlowLayout) mMainProperViewMap.get(mPropertyBean);
					flowLayout.clearCheck();
				}
				index++;
			}
			// The selection maps are reset to hold just the first property's choice, and true
			// tells the caller the choice starts over from it.
			if (isClear) {
				mSelectedPropertyMap.clear();
				mProperIDMap.clear();
				mSelectedPropertyMap.put(propertyBean, item);
				mProperIDMap.put(propertyBean.getPropertyId(), item.getItemId());
				return true;
			}
		}
		return false;
	}

	/** 过滤主属性组合 */
	private void checkValidItem(PropertyBean propertyBean, PropertyItemBean item) {
		String propertyBeanID = propertyBean.getPropertyId();
		EALogger.i("传入的id映射", "propertyBeanID====>" + propertyBeanID + ",item===>" + item.getItemId());
		LinkedHashMap<String, String> validMap = new LinkedHashMap<String, String>();
		int skuMapCount = SKUID_IndexMap.size();
		for (int i = 0; i < skuMapCount; i++) {
			SkuBean bean = SKUID_IndexMap.keyAt(i);
			LinkedHashMap<String, String> tempMap = SKUID_IndexMap.get(bean);
			EALogger.i("映射map", "tempMap====>" + tempMap.toString());
			// Unlike checkValidSkuItem, only the clicked item is matched, and the items of every
			// other property from SKUs that have it go into validMap, leaving the clicked
			// property's own items out.
			if (tempMap.containsKey(propertyBeanID) && tempMap.get(propertyBeanID).equals(item.getItemId())) {
				Iterator<String> it = tempMap.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					if (!key.equals(propertyBeanID)) {
						String value = tempMap.get(key);
						EALogger.i("组装有效", "key====>" + value + ",value==>" + key);
						validMap.put(value, key);// 构建map key为itemID,value为规格ID
					}
				}
			}
		}
		EALogger.i("有效map", "validMap====>" + validMap.toString());
		refreshMainProperView(propertyBean, validMap);// 第一主属性不执行任务过滤；后面的属性如发生有将过滤；
		getSkuUtil();
	}

	/** 获取SKU对象 */
	private void getSkuUtil() {
		SkuBean skuBean = getSelectedSKU();
		// A match becomes the current SKU, its final price is shown and the selection is saved as
		// the new fallback.
		if (skuBean != null) {
			isFindValidSku = true;
			currentSKUBean = skuBean;// 记录当前释出
			cartSpuDialog.refreshProductPriceView(new BigDecimal(currentSKUBean.getFinalPrice()));// 当前售价
			// 保存一份合法数据
			tempValidPropertyMap.clear();
			tempValidPropertyMap.putAll(mSelectedPropertyMap);
			EALogger.i("skuBean", "===>" + currentSKUBean.getSkuNo());
		} else {
			// No exact match, for example while a property is still unpicked, shows the minimum
			// price and drops the follow and recommended view mappings.
			isFindValidSku = false;
			cartSpuDialog.refreshProductPriceView(new BigDecimal(productDetailBase.getProMinPrice()));
			followViewArrayMap.clear();
			mRecommentSelectViewMap.clear();
			EALogger.i("skuBean", "===>no skuBean");
		}
	}

	/**
	 * 移除跟单
	 */
	private void removeFollowProper() {
		try {
			Iterator<EABaseEntity> it = mSelectedPropertyMap.keySet().iterator();
			while (it.hasNext()) {
				EABaseEntity entity = it.next();
				if (entity instanceof FollowSkuGroupBean) {
					it.remove();
					mSelectedPropertyMap.remove(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 刷新主属性视图，第一项不参与过滤 */
	private void refreshMainProperView(PropertyBean propertyBean, LinkedHashMap<String, String> validMap) {
		String propertyBeanID = propertyBean.getPropertyId();
		EALogger.i("refreshMainProperView", "有效Map====>" + validMap.toString());
		int index = 0;
		Iterator<PropertyBean> it = mMainProperArrayMap.keySet().iterator();
		while (it.hasNext()) {
			PropertyBean proBean = it.next();
			// The first property is skipped, so its items are never cleared or re-enabled here.
			if (index == 0) {// 表示第一项
				index++;
				continue;
			}
			// The clicked property is skipped too; only the others are checked against validMap.
			if (!propertyBeanID.equals(proBean.getPropertyId())) {// ID相同无需处理
				ArrayMap<View, PropertyItemBean> viewArray = mMainProperArrayMap.get(proBean);
				boolean flag = false;
				for (int j = 0; j < viewArray.size(); j++) {// mMainProperArrayMap循环属性不存在清空所有或移除
					RadioButton v = (RadioButton) viewArray.keyAt(j);
					PropertyItemBean bean = viewArray.get(v);
					String childItemId = bean.getItemId();
					// An item whose ID is in validMap is made clickable with the normal
					// background; an item not in it is left as it is unless it is checked.
					if (!validMap.containsKey(childItemId)) {// 包含一条就不主动过滤
						if (v.isChecked()) {
							// flag limits clearing to one group per property; the property also
							// leaves both selection maps, so getSelectedSKU cannot match until it
							// is picked again.
							if (!flag) {// 只清除第一个已选中的无效属性
								flag = true;
								// Relies on each option button's direct parent being a RadioGroup.
								RadioGroup radioGroup = (RadioGroup) v.getParent();
								radioGroup.clearCheck();
								EALogger.i("RadioGroup", "需要置灰的属性为====>" + proBean.getPropertyName() + "==>" + bean.getItemName());
								mSelectedPropertyMap.remove(proBean);// 清除对象数据
								mProperIDMap.remove(proBean.getPropertyId());
							}
						}
					}else{
						v.setClickable(true);
						v.setBackgroundResource(R.drawable.custom_radiobutton_bg);
					}
				}
			}
		}
		// 清理内存
		System.gc();
	}

	/** 取选中的SKUid **/
	private SkuBean getSelectedSKU() {
		// An empty selection returns null at once.
		if (!mProperIDMap.isEmpty()) {
			EALogger.i("用户选中的属性为", "===>" + mProperIDMap.toString());
			int count = SKUID_IndexMap.size();
			for (int i = 0; i < count; i++) {
				SkuBean bean = SKUID_IndexMap.keyAt(i);
				LinkedHashMap<String, String> tempIDMap = SKUID_IndexMap.get(bean);
				EALogger.i("遍历SKU索引属性为", "===>" + tempIDMap.toString());
				// Map equality ignores order but needs the same keys and values, so every property
				// of the SKU must be chosen and no extra one; the first match in SKUID_IndexMap
				// order wins.
				if (tempIDMap.equals(mProperIDMap)) {
					return bean;// 返回SKU对象
				}
			}
		}

		return null;
	}

	/** 判断属性项是否属于当前SKU **/
	public boolean isExistDefaultSKU(String properID, String itemID) {
		boolean isExistDefaultSKU = false;
		// Gives true only when a current SKU exists, its index has properID, and that entry equals
		// itemID.
		if (currentSKUBean != null) {
			LinkedHashMap<String, String> temp_SKUID_IndexMap = SKUID_IndexMap.get(currentSKUBean);
			if (temp_SKUID_IndexMap != null && temp_SKUID_IndexMap.containsKey(properID)) {
				return itemID.equals(temp_SKUID_IndexMap.get(properID));
			}
		}
		return isExistDefaultSKU;
	}

	/**
	 * 返回配置尚未选择的属性名 *
	 * 
	 * @param isCheckFollowProperty
	 *            是否用于购买检查。true:需要判断跟单选择数据，false:只判断主属性完整性
	 * @return
	 */
	public String[] getUnSelectedProperty(boolean isCheckFollowProperty) {
		String[] unSelectedPropertys = null;
		// Missing names are joined with "#" and split at the end: missing Color and Size give
		// "Color#Size#", then ["Color","Size"], since split drops the trailing empty string.
		StringBuilder sbu = new StringBuilder();
		try {
			Iterator<PropertyBean> it = mMainProperArrayMap.keySet().iterator();
			while (it.hasNext()) {
				PropertyBean bean = it.next();
				if (!mSelectedPropertyMap.containsKey(bean)) {
					sbu.append(bean.getPropertyName()).append("#");
				}
			}
			// Follow groups count only when asked for, and only those marked required with "1"
			// that have no entry in mSelectedPropertyMap.
			if (isCheckFollowProperty && !followViewArrayMap.isEmpty()) {
				Iterator<View> followIterator = followViewArrayMap.keySet().iterator();
				while (followIterator.hasNext()) {
					View v = followIterator.next();
					FollowSkuGroupBean fbean = (FollowSkuGroupBean) followViewArrayMap.get(v);
					if (!mSelectedPropertyMap.containsKey(fbean) && "1".equals(fbean.getIsRequired())) {
						sbu.append(fbean.getGroupName()).append("#");
					}
				}
			}

			String result = sbu.toString();
			// With nothing missing null is returned, not an empty array; an exception also gives
			// null, since the array is assigned last.
			if (result.contains("#")) {
				unSelectedPropertys = result.split("#");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unSelectedPropertys;
	}

	/** 转换所有跟单ID */
	private String getFollowIDs() {
		StringBuilder sbu = new StringBuilder();
		// Restoring the last matched selection changes mSelectedPropertyMap itself, not just the
		// returned string.
		if (!isFindValidSku) {// 未找到合法SKU时恢复上次合法的选择
			mSelectedPropertyMap.clear();
			mSelectedPropertyMap.putAll(tempValidPropertyMap);
		}
		Iterator<EABaseEntity> itr = mSelectedPropertyMap.keySet().iterator();
		while (itr.hasNext()) {
			EABaseEntity keyEntity = itr.next();
			EABaseEntity valueEntity = mSelectedPropertyMap.get(keyEntity);
			if (keyEntity instanceof FollowSkuGroupBean) {
				FollowSkuItemBean vBean = (FollowSkuItemBean) valueEntity;
				// Each follow group adds "_" and its chosen item's SKU number, so two choices give
				// "_first_second" in map order.
				sbu.append("_").append(vBean.getSkuNo());// 库存ID
			}
		}
		return sbu.toString();
	}

	/** 推荐搭配选中转换 */
	private String getRecommendIDs() {
		StringBuilder sbu = new StringBuilder();
		for (int i = 0; i < mRecommentSelectViewMap.size(); i++) {
			RecommentSuiteBase suiteBase = (RecommentSuiteBase) mRecommentSelectViewMap.get(mRecommentSelectViewMap.keyAt(i));
			// Each selected suite adds "^", its suite ID and "|1", so the quantity is always one
			// per suite.
			sbu.append("^").append(suiteBase.getSuiteId()).append("|1");// 取值ID+数量
		}
		return sbu.toString();
	}

	public String getFormatName(String content) {
		if (TextTools.isNotNULL(content)) {
			// Only even-length text changes: "ABCD" becomes "AB\nCD\n", while odd-length text or
			// text failing TextTools.isNotNULL comes back as it was.
			if (content.length() % 2 == 0) {
				StringBuilder sbu = new StringBuilder();
				for (int i = 0; i < content.length() / 2; i++) {
					sbu.append(content.substring(i * 2, (i + 1) * 2)).append("\n");
				}
				content = sbu.toString();
			}
		}
		return content;
	}

	public void clickAddCartEvent() {
	}

	public void addShopCar(List<SkuStockBean> skuStockBeans) {
	}
}
