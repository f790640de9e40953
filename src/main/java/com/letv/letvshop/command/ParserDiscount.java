/*
 * Turns a discount-response JSON string into one Discountlist inside a BaseList, and always sends
 * that BaseList through sendSuccessMessage from the finally block. executeCommand reads status and
 * message first. It calls parseList only for status 200 with a non-empty "result" object.
 * parseList fills the main product, suite, accessory and warranty sections, each only when its
 * JSON part is present and non-empty. The section list fields are rebuilt inside parseList.
 * discountlist is created once per instance and gains one entry per parseList call.
 */
package com.letv.letvshop.command;

import android.text.TextUtils;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.DiscountCommoditylist;
import com.letv.letvshop.entity.DiscountSuitlist;
import com.letv.letvshop.entity.Discountaccessorylist;
import com.letv.letvshop.entity.Discountlist;
import com.letv.letvshop.entity.Discountproductlist;
import com.letv.letvshop.entity.Discountwarrantylist;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.Suiteproducts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserDiscount extends EACommand {

	/**
	 * Created with the instance, so it is never null when handed to setEntityList, even when
	 * parseList is skipped and the list stays empty.
	 */
	private List<Discountlist> discountlist = new ArrayList<Discountlist>();
	/**
	 * Each of these lists is reassigned whenever its section is present in parseList, so it only
	 * holds data for the Discountlist currently being built.
	 */
	private List<DiscountCommoditylist> discountCommoditylist;
	private List<DiscountSuitlist> discountSuitlist;
	private List<Discountaccessorylist> discountaccessorylist;
	private List<Discountwarrantylist> discountwarrantylist;
	private List<Discountproductlist> discountproductlist;
	private List<Suiteproducts> suiteproducts;

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		// The cast sits outside the try, so a payload that is not a String throws before any
		// message is sent.
		String strJson = (String) request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		try {
			JSONObject jo = new JSONObject(strJson);
			// optInt yields 0 when "status" is missing or not numeric, and that falls into the
			// non-200 branch below.
			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));

			baseList.setMsgInfo(msgInfo);
			if (msgInfo.getStatus() == 200) {

				JSONObject result = jo.optJSONObject("result");
				if (isNotNull(result)) {
					parseList(result);
				}

				baseList.setEntityList(this.discountlist);
			} else {
				// The finally block still runs after this return, so callers receive the BaseList
				// with only the message info set and no entity list.
				return;
			}
		} catch (Exception e) {
			// A parse failure is only logged; the finally block then sends whatever baseList holds
			// at that point.
			e.printStackTrace();
		} finally {
			super.sendSuccessMessage(baseList);
		}

	}

	private void parseList(JSONObject result) {
		Discountlist discount = new Discountlist();

		JSONObject extraInfo = result.optJSONObject("extraInfo");
		// Set true as soon as any of the suite, accessory or warranty arrays is non-empty; a main
		// product on its own leaves it false.
		boolean Jump = false;
		if (isNotNull(extraInfo)) {
			// Only the exact string "0" turns multi-choose off. A missing key gives "" through
			// optString and so counts as multi-choose. When extraInfo is absent or empty, neither
			// setter runs.
			if ("0".equals(extraInfo.optString("isMultiChoose"))) {
				discount.setIsMultiChoose(false);
			} else {
				discount.setIsMultiChoose(true);
			}

			discount.setRecommendType(extraInfo.optString("recommendType"));
		}

		// commodity===========
		JSONObject mainProduct = result.optJSONObject("mainProduct");

		if (isNotNull(mainProduct)) {
			discountCommoditylist = new ArrayList<DiscountCommoditylist>();
			DiscountCommoditylist discountCommodity = new DiscountCommoditylist();
			discountCommodity.setSuiteId(mainProduct.optString("suiteId"));
			discountCommodity.setMainProductCount(mainProduct
					.optString("mainProductCount"));
			discountCommodity.setMainProductId(mainProduct
					.optString("mainProductId"));
			discountCommodity.setMainProductImg(mainProduct
					.optString("mainProductImg"));
			// 主体名字
			discountCommodity.setMainProductName(mainProduct
					.optString("mainProductName"));
			// 主体价格
			discountCommodity.setMainProductPrice(mainProduct
					.optString("mainProductPrice"));

			JSONArray productList = mainProduct.optJSONArray("productList");

			discountproductlist = new ArrayList<Discountproductlist>();
			// 第一项是主商品本身，其后是 productList 中的商品
			int entryCount = 1;
			if (isNotNulls(productList)) {
				// Example: a productList of 3 items gives entryCount 4. Index 0 is the main
				// product, and indexes 1 to 3 read productList items 0 to 2 through i - 1.
				entryCount = 1 + productList.length();

			}

			for (int i = 0; i < entryCount; i++) {
				Discountproductlist discountproduct = new Discountproductlist();

				if (i == 0) {
					discountproduct.setProductId(mainProduct
							.optString("mainProductId"));
					discountproduct.setProductName(mainProduct
							.optString("mainProductName"));
					discountproduct.setProductImg(mainProduct
							.optString("mainProductImg"));
					discountproduct.setProductCount(mainProduct
							.optString("mainProductCount"));
				} else {
					// productList cannot be null here, because entryCount only exceeds 1 after
					// isNotNulls accepted it.
					JSONObject productListobj = productList.optJSONObject(i - 1);

					discountproduct.setProductId(productListobj
							.optString("productId"));
					discountproduct.setProductName(productListobj
							.optString("productName"));
					discountproduct.setProductImg(productListobj
							.optString("productImg"));
					discountproduct.setProductCount(productListobj
							.optString("productCount"));
				}
				discountproductlist.add(discountproduct);

			}
			discountCommodity.setDiscountproductlist(discountproductlist);
			discountCommoditylist.add(discountCommodity);

			discount.setDiscountCommoditylist(discountCommoditylist);

		}

		// 捆绑优惠BundlingDiscount
		JSONArray suiteList = result.optJSONArray("suiteList");

		if (isNotNulls(suiteList)) {
			Jump = true;
			discountSuitlist = new ArrayList<DiscountSuitlist>();
			for (int j = 0; j < suiteList.length(); j++) {
				JSONObject suiteListobj = suiteList.optJSONObject(j);
				DiscountSuitlist discountSuit = new DiscountSuitlist();
				// 商品原价格
				discountSuit.setOriginPrice(suiteListobj
						.optString("originPrice"));
				// 套装价格
				discountSuit.setSuitePrice(suiteListobj.optString("suitePrice"));
				// 节省
				discountSuit.setDiscount(suiteListobj.optString("discount"));
				// 套装套装id
				discountSuit.setSuiteId(suiteListobj.optString("suiteId"));
				// 主套装名字
				discountSuit.setSuiteName(suiteListobj.optString("suiteName"));
				// 简介
				discountSuit.setSuiteDesc(suiteListobj.optString("suiteDesc"));

				JSONArray suiteprod = suiteListobj
						.optJSONArray("suiteProductList");

				// pricid gains one segment per kept product, newest first. It is stored as the
				// suite's pid even when the suite has no products, in which case it stays "".
				String pricid = "";
				if (isNotNulls(suiteprod)) {
					// 子套装列表，最多取前 4 个
					suiteproducts = new ArrayList<Suiteproducts>();
					int count = suiteprod.length();
					// Example: 6 entries give count 4, so only the first four products are parsed,
					// while setNumber below still records "6".
					if (4 <= suiteprod.length()) {
						count = 4;
					}
					for (int c = 0; c < count; c++) {
						JSONObject productsobjc = suiteprod.optJSONObject(c);
						Suiteproducts products = new Suiteproducts();
						// 子套装的id
						products.setProductid(productsobjc
								.optString("productId"));
						// 子套装的图片
						products.setProductimg(productsobjc
								.optString("productImg"));
						// 子套装的名字
						products.setProductname(productsobjc
								.optString("productName"));
						// 子套装的数量
						products.setProductquantity(productsobjc
								.optString("productCount"));
						// 拼成的pid
						if (!(TextUtils.isEmpty(products.getProductid()))) {
							// Each segment is "0_productId_suiteId_quantity^", prepended to the
							// earlier ones. For suite S1 with products A (count 1) then B (count
							// 2), the result is "0_B_S1_2^0_A_S1_1^".
							pricid = "0" + "_" + products.getProductid() + "_"
									+ discountSuit.getSuiteId() + "_"
									+ products.getProductquantity() + "^"
									+ pricid;
						} else {
							// A product with an empty id discards every segment built so far, so
							// only products after the last empty id end up in the pid.
							pricid = "";
						}

						suiteproducts.add(products);

					}

					// Counts every entry in suiteProductList, not just the at most four that were
					// kept.
					discountSuit.setNumber("" + suiteprod.length());

					discountSuit.setSuiteproducts(suiteproducts);
				}
				discountSuit.setPid(pricid);

				discountSuitlist.add(discountSuit);
			}
			discount.setDiscountSuitlist(discountSuitlist);

		}

		// 配件优惠
		JSONArray accessoryList = result.optJSONArray("accessoryList");
		if (isNotNulls(accessoryList)) {
			Jump = true;
			discountaccessorylist = new ArrayList<Discountaccessorylist>();
			for (int k = 0; k < accessoryList.length(); k++) {
				JSONObject accessoryListobjc = accessoryList.optJSONObject(k);
				Discountaccessorylist discountaccessory = new Discountaccessorylist();
				// 配件id
				discountaccessory.setProductId(accessoryListobjc
						.optString("productId"));
				// 配件名字
				discountaccessory.setProductName(accessoryListobjc
						.optString("productName"));
				// 配件图片
				discountaccessory.setProductImg(accessoryListobjc
						.optString("productImg"));
				// 配件现价
				discountaccessory.setProductPrice(accessoryListobjc
						.optString("productPrice"));
				// 配件节省
				discountaccessory.setDiscount(accessoryListobjc
						.optString("discount"));
				// 购买最大数量
				discountaccessory.setMaxCount(accessoryListobjc
						.optString("maxCount"));
				// 最小数量
				discountaccessory.setMinCount(accessoryListobjc
						.optString("minCount"));
				// 原价
				discountaccessory.setOriginPrice(accessoryListobjc
						.optString("originPrice"));
				// 配件简介
				discountaccessory.setAccessoryDesc(accessoryListobjc
						.optString("accessoryDesc"));

				// Each accessory gets a single segment built from its id and minCount; for
				// example, id 123 with minCount 1 gives "0_123_0_1^".
				discountaccessory.setProductIds("0" + "_"
						+ discountaccessory.getProductId() + "_" + "0" + "_"
						+ discountaccessory.getMinCount() + "^");

				discountaccessorylist.add(discountaccessory);
			}
			discount.setDiscountaccessorylist(discountaccessorylist);
		}

		// 延保-list...

		JSONArray warrantyList = result.optJSONArray("warrantyList");
		if (isNotNulls(warrantyList)) {
			Jump = true;
			discountwarrantylist = new ArrayList<Discountwarrantylist>();
			for (int g = 0; g < warrantyList.length(); g++) {
				JSONObject warrantyListobjc = warrantyList.optJSONObject(g);
				Discountwarrantylist discountwarranty = new Discountwarrantylist();
				// 延保的id
				discountwarranty.setProductId(warrantyListobjc
						.optString("productId"));
				// 延保的名字
				discountwarranty.setProductName(warrantyListobjc
						.optString("productName"));
				// 延保的图片
				discountwarranty.setProductImg(warrantyListobjc
						.optString("productImg"));
				// 延保的价格
				discountwarranty.setProductPrice(warrantyListobjc
						.optString("productPrice"));
				// 数量
				discountwarranty.setQuantity(warrantyListobjc
						.optString("productCount"));

				discountwarrantylist.add(discountwarranty);
			}
			discount.setDiscountwarrantylist(discountwarrantylist);
		}
		
		discount.setJump(Jump);
		discountlist.add(discount);

	}

	/**
	 * Null and an empty object are treated alike, so an empty "result" {} or "extraInfo" {} is
	 * skipped as if it were absent.
	 */
	protected boolean isNotNull(JSONObject list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

	/**
	 * Same test for arrays: a null or zero-length array makes the matching section above be
	 * skipped entirely.
	 */
	protected boolean isNotNulls(JSONArray list) {
		boolean falg = false;
		if (list != null && list.length() > 0) {
			falg = true;
		}
		return falg;
	}

}
