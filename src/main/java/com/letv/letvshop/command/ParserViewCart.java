/*
 * Turns the cart JSON string carried by the request into one ViewCartBean and always hands it back
 * through sendSuccessMessage. executeCommand walks the top-level result array. For each element it
 * copies cart totals, builds invoice beans, builds one bean per cart item with extra branches by
 * productType for suites, warranties and movie tickets, and builds ProductDetailBase entries for
 * markup products. The item, invoice and markup lists are instance fields that every result
 * element appends to, so the same list objects end up holding entries from all elements. An
 * exception stops parsing, but the partly filled bean is still sent.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.ProductDetailBase;
import com.letv.letvshop.bean.entity.PropertyBean;
import com.letv.letvshop.bean.entity.PropertyItemBean;
import com.letv.letvshop.bean.entity.SkuBean;
import com.letv.letvshop.bean.entity.SkuPropertyItemBean;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the view-cart response into a {@link ViewCartBean}.
 */
public class ParserViewCart extends EACommand {

	/**
	 * Bean returned to the caller; it is recreated at the start of each executeCommand, while the
	 * list fields below are not.
	 */
	private ViewCartBean viewCartBean;
	/**
	 * Collects cart item beans from every result element; the same list object is passed to
	 * setProductList after each element that has items.
	 */
	private List<ViewCartBean> productList = new ArrayList<ViewCartBean>();
	/**
	 * Reassigned to a fresh list for each suite product that has follow SKUs, so each product gets
	 * its own list rather than a shared one.
	 */
	private List<ViewCartBean> followProductList;
	/**
	 * Reassigned to a fresh list for each suite product with warranty entries, in the same way as
	 * the follow SKU list.
	 */
	private List<ViewCartBean> extendedWarrantyProduceList;
	/**
	 * Invoice beans from all result elements, in order; like productList, it is not cleared when
	 * executeCommand starts.
	 */
	private List<ViewCartBean> invoiceInfoList = new ArrayList<ViewCartBean>();
	/**
	 * Markup products, each tagged with proType "5", gathered from all result elements.
	 */
	private List<ProductDetailBase> productDetailBase = new ArrayList<ProductDetailBase>();

	/**
	 * Reads the request, parses it and always replies through sendSuccessMessage; no failure
	 * message is ever sent from here.
	 */
	@Override
	protected void executeCommand() {
        EARequest req = getRequest();
        // The request payload must be the raw JSON string; any other type fails this cast outside
        // the try block, so no message is sent at all in that case.
        String strJson = (String)req.getData();

        // Created before the try so the finally block always has a bean to send, even when parsing
        // fails at once.
        viewCartBean = new ViewCartBean();
        try {
            JSONObject jo = new JSONObject(strJson);
            // Logged only after the string parsed as a JSON object, so malformed input never
            // reaches the log.
            EALogger.i("http", "查看购物车接口返回数据："+strJson);
            // optInt gives 0 and optString gives an empty string when a key is absent, so these
            // lines never throw.
            viewCartBean.setStatus(jo.optInt("status"));
            viewCartBean.setMessage(jo.optString("message"));

            // result
            JSONArray result = jo.optJSONArray("result");
            // A missing or non-array result leaves only status and message filled on the bean.
            if (result != null) {
                for (int p = 0; p < result.length(); p++) {
                    JSONObject cartItem = result.getJSONObject(p);
                    // These cart-level values are overwritten on each pass, so with several result
                    // elements the bean keeps the last element's values.
                    viewCartBean.setSellerId(cartItem.optString("sellerId"));
                    // sumPrice goes through Maths.doubleStrFormat before it is stored; the other
                    // cart-level values are stored exactly as received.
                    viewCartBean.setSumPrice(Maths.doubleStrFormat(cartItem.optString("sumPrice")));
                    viewCartBean.setSelectedItemCount(cartItem.optString("selectedItemCount"));
                    viewCartBean.setIsAllSelected(cartItem.optString("isAllSelected"));
                    // invoiceList
                    JSONArray invoiceList = cartItem.optJSONArray("invoiceList");
                    // Invoices are appended to the shared invoiceInfoList, and the list is set on
                    // the bean only when this element has at least one invoice.
                    if (invoiceList != null && invoiceList.length() > 0) {
                        for (int i = 0; i < invoiceList.length(); i++) {
                            JSONObject invoice_index = invoiceList.getJSONObject(i);
                            ViewCartBean invoiceBean = new ViewCartBean();
                            invoiceBean.setInvoiceType(invoice_index.optString("invoiceType"));
                            invoiceBean.setInvoiceName(invoice_index.optString("invoiceName"));
                            invoiceBean.setInvoiceDesc(invoice_index.optString("invoiceDesc"));
                            String content =  invoice_index.optString("invoiceContent");
                            invoiceBean.setInvoiceContent(content);
                            // Content editing is enabled exactly when TextTools.isNotNULL accepts
                            // the invoice content; a missing key arrives here as an empty string
                            // from optString.
                            if (TextTools.isNotNULL(content)){
                                invoiceBean.setEditContentEnable(true);
                            } else {
                                invoiceBean.setEditContentEnable(false);
                            }
                            invoiceBean.setInvoiceIsDefault(invoice_index.optString("isDefault"));
                            invoiceBean.setInvoiceCanBeEdit(invoice_index.optString("canBeEdit"));
                            invoiceInfoList.add(invoiceBean);
                        }
                        // Passes the shared list, so invoices from earlier result elements are
                        // included as well.
                        viewCartBean.setInvoiceList(invoiceInfoList);
                    }

                    // cartItemList
                    JSONArray cartItemList = cartItem.optJSONArray("cartItemList");
                    if (cartItemList != null && cartItemList.length() > 0) {
                        // itemCount holds only this element's item count as a string, for example
                        // "3" for three items, even though productList holds items from all
                        // elements.
                        viewCartBean.setItemCount("" + cartItemList.length());
                        // Restarted for each result element, so the id string set on the bean
                        // covers only the last element that had items.
                        String itemidbunche = "";
                        for (int i = 0; i < cartItemList.length(); i++) {
                            JSONObject cartItem_index = cartItemList.getJSONObject(i);
                            ViewCartBean productBean = new ViewCartBean();
                            productBean.setPid(cartItem_index.optString("pid"));
                            productBean.setCartItemId(cartItem_index.optString("cartItemId"));
                            productBean.setSpuId(cartItem_index.optString("spuId"));
                            productBean.setPurchaseCount(cartItem_index.optString("purchaseCount"));
                            productBean.setProductName(cartItem_index.optString("productName"));
                            productBean.setProductType(cartItem_index.optString("productType"));
                            productBean.setSalePrice(cartItem_index.optString("salePrice"));
                            productBean.setFinalPrice(cartItem_index.optString("finalPrice"));
                            productBean.setDiscount(cartItem_index.optString("discount"));
                            productBean.setImgSrc(cartItem_index.optString("imgSrc"));
                            productBean.setPromotionId(cartItem_index.optString("promotionId"));
                            productBean.setPromotionType(cartItem_index.optString("promotionType"));
                            productBean.setTagName(cartItem_index.optString("tagName"));
                            productBean.setItemStatus(cartItem_index.optString("itemStatus"));
                            // Appends each id followed by a comma, so ids 11 and 12 give "11,12,"
                            // with a trailing comma.
                            itemidbunche = itemidbunche + productBean.getCartItemId() + ",";
                            productBean.setShowStatus(cartItem_index.optString("showStatus"));
                            productBean.setExtendId(cartItem_index.optString("extendId"));
                            productBean.setCurrentTime(cartItem_index.optString("currentTime"));
                            // product
                            JSONObject product = cartItem_index.optJSONObject("product");
                            // Without a product object the item keeps only the fields read above
                            // but is still added to productList.
                            if (product != null) {
                                productBean.setProductFinalPrice(product.optString("finalPrice"));
                                productBean.setIsVirtual(product.optString("isVirtual"));
                                // productTypes gets one entry per item that has a product object,
                                // with duplicates kept.
                                viewCartBean.productTypes.add(productBean.getProductType());
                                // Type "8" takes the final else branch with movie and cinema
                                // fields; every other type reads SKU and category fields first.
                                if (!"8".equals(productBean.getProductType())) {
                                    productBean.setCategoryOne(product.optString("categoryOne"));
                                    productBean.setCategoryTwo(product.optString("categoryTwo"));
                                    productBean.setCategoryThree(product.optString("categoryThree"));
                                    productBean.setIsPickupSelf(product.optString("isPickupSelf"));
                                    productBean.setMaxPurchaseNum(product.optString("maxPurchaseNum"));
                                    productBean.setMinPurchaseNum(product.optString("minPurchaseNum"));
                                    productBean.setSkuName(product.optString("skuName"));
                                    productBean.setSkuNo(product.optString("skuNo"));
                                    productBean.setSpuNo(product.optString("spuNo"));
                                    productBean.setSpuName(product.optString("spuName"));
                                    productBean.setProperty(product.optString("property"));
                                    productBean.setIsVirtual(product.optString("isVirtual"));
                                    // An item with isVirtual "0" marks the cart as holding a
                                    // general product; nothing in this method sets the virtual
                                    // flag back to true.
                                    if (productBean.getIsVirtual() !=null && productBean.getIsVirtual().equals("0")){
                                        viewCartBean.setIsContainVirtual(false);
                                        viewCartBean.isContainsGenaralProduct = true;
                                    }
                                    // Category two "83" and, further down, type "9" both set the
                                    // same contain-type flag.
                                    if (productBean.getCategoryTwo().equals("83")) {
                                        viewCartBean.setIsContainType(true);
                                    }
                                    // Types "1" and "4" need nothing beyond the common fields;
                                    // types not listed in this chain are likewise left with only
                                    // those.
                                    if ("1".equals(productBean.getProductType())) {
                                        // no extra fields for this type
                                    } else if ("3".equals(productBean.getProductType())) {
                                        // Suite fields; suiteFinalPrice reuses the product's
                                        // finalPrice, which is the same value already stored as
                                        // productFinalPrice.
                                        productBean.setSuiteNo(product.optString("suiteNo"));
                                        productBean.setBuyType(product.optString("buyType"));
                                        productBean.setMainSpuPurchaseNum(product.optString("mainSpuPurchaseNum"));
                                        productBean.setSuiteFinalPrice(product.optString("finalPrice"));
                                        productBean.setContainInsurance(product.optString("containInsurance"));

                                        // followSkuList
                                        JSONArray followSkuList = product.optJSONArray("followSkuList");

                                        // suitStatus is only ever set to true, and only for
                                        // buyType "5" with showStatus "1"; the null check after
                                        // the item loop depends on this.
                                        if ("5".equals(productBean.getBuyType())
                                                && "1".equals(productBean.getShowStatus())) {
                                            viewCartBean.setSuitStatus(true);
                                        }

                                        if (followSkuList != null && followSkuList.length() > 0) {
                                            // A new list for each product; a null entry in the
                                            // array makes the next call throw, and that ends all
                                            // remaining parsing.
                                            followProductList = new ArrayList<ViewCartBean>();
                                            for (int j = 0; j < followSkuList.length(); j++) {
                                                JSONObject followSku_index = followSkuList.optJSONObject(j);
                                                ViewCartBean followSkuBean = new ViewCartBean();
                                                followSkuBean.setFollowskuName(followSku_index.optString("skuName"));
                                                followSkuBean.setFollowskuNo(followSku_index.optString("skuNo"));
                                                followSkuBean.setFollowspuNo(followSku_index.optString("spuNo"));
                                                followSkuBean.setFollowbuyNum(followSku_index.optString("buyNum"));
                                                followSkuBean.setFollowimgSrc(followSku_index.optString("imgSrc"));
                                                followSkuBean.setFollowprice(followSku_index.optString("price"));
                                                followSkuBean
                                                        .setFollowCategoryOne(followSku_index.optString("categoryOne"));
                                                followSkuBean
                                                        .setFollowCategoryTwo(followSku_index.optString("categoryTwo"));
                                                followSkuBean.setFollowCategoryThree(followSku_index
                                                        .optString("categoryThree"));
                                                followSkuBean.setFollowIsMain(followSku_index.optString("isMain"));
                                                followSkuBean.setFollowisFree(followSku_index.optString("isFree"));
                                                followSkuBean.setFollowisVirtual(followSku_index.optString("isVirtual"));
                                                followProductList.add(followSkuBean);
                                            }
                                            // Set only when the product has follow SKUs, so other
                                            // items keep whatever default the bean has.
                                            productBean.setFollowProductList(followProductList);
                                        }
                                        // extendedWarranty
                                        JSONArray extendedWarrantyList = product.optJSONArray("extendedWarranty");
                                        if (extendedWarrantyList != null && extendedWarrantyList.length() > 0) {
                                            // New list for each product, so warranty entries of
                                            // different items never mix.
                                            extendedWarrantyProduceList = new ArrayList<ViewCartBean>();
                                            for (int k = 0; k < extendedWarrantyList.length(); k++) {
                                                JSONObject extendedWarranty_index = extendedWarrantyList.optJSONObject(k);
                                                ViewCartBean extendedWarrantyBean = new ViewCartBean();
                                                extendedWarrantyBean.setFollowskuNo(extendedWarranty_index.optString("skuNo"));
                                                // Each warranty entry points back to its parent
                                                // item: the spuNo slot holds the item's pid and the
                                                // cart item id slot holds its cartItemId.
                                                extendedWarrantyBean.setFollowspuNo(productBean.getPid());
                                                extendedWarrantyBean.setFollowskuName(extendedWarranty_index.optString("skuName"));
                                                extendedWarrantyBean.setFollowimgSrc(extendedWarranty_index.optString("imgSrc"));
                                                extendedWarrantyBean.setFollowisSelected(extendedWarranty_index.optString("isSelected"));
                                                //price
                                                extendedWarrantyBean.setFollowprice(extendedWarranty_index.optString("price"));
                                                extendedWarrantyBean.setFollowCartItemId(cartItem_index.optString("cartItemId"));
                                                // A single selected warranty (isSelected "1") is
                                                // enough to mark the parent item as having an
                                                // extended warranty.
                                                if ("1".equals(extendedWarrantyBean.getFollowisSelected())){
                                                    productBean.setIsextendedWarranty(true);
                                                }
                                                extendedWarrantyProduceList.add(extendedWarrantyBean);
                                            }
                                            productBean.setExtendedWarrantyList(extendedWarrantyProduceList);

                                        }
                                    } else if ("4".equals(productBean.getProductType())){
                                        // no extra fields for this type
                                    } else if ("9".equals(productBean.getProductType())) {
                                        // Cinema fields for type "9"; imgSrc is overwritten with
                                        // the product's image in place of the cart item's image.
                                        productBean.setCinemaAddress(product.optString("cinemaAddress"));
                                        productBean.setCinemaLatitude(product.optString("cinemaLatitude"));
                                        productBean.setCinemaLongtitude(product.optString("cinemaLongtitude"));
                                        productBean.setCinemaId(product.optString("cinemaId"));
                                        productBean.setCinemaName(product.optString("cinemaName"));
                                        productBean.setImgSrc(product.optString("imgSrc"));
                                        // Any type "9" item sets the contain-type flag, the same
                                        // flag that category two "83" sets.
                                        viewCartBean.setIsContainType(true);
                                    }
                                } else {
                                    // Type "8" reads category, SKU, cinema, movie, order and seat
                                    // fields, and a shown item (showStatus "1") sets movieStatus
                                    // to true.
                                    productBean.setCategoryOne(product.optString("categoryOne"));
                                    productBean.setCategoryTwo(product.optString("categoryTwo"));
                                    productBean.setCategoryThree(product.optString("categoryThree"));
                                    productBean.setSkuNo(product.optString("skuNo"));
                                    productBean.setSpuNo(product.optString("spuNo"));
                                    productBean.setCinemaId(product.optString("cinemaId"));
                                    productBean.setCinemaName(product.optString("cinemaName"));
                                    productBean.setCinemaLongtitude(product.optString("cinemaLongtitude"));
                                    productBean.setCinemaLatitude(product.optString("cinemaLatitude"));
                                    productBean.setMovieId(product.optString("movieId"));
                                    productBean.setMovieName(product.optString("movieName"));
                                    productBean.setOrderId(product.optString("orderId"));
                                    productBean.setPhoneNumber(product.optString("phoneNumber"));
                                    productBean.setSeatInfo(product.optString("seatInfo"));
                                    productBean.setSeatInfoName(product.optString("seatInfoName"));
                                    productBean.setSeqDate(product.optString("seqDate"));
                                    productBean.setSeqId(product.optString("seqId"));
                                    productBean.setSeqName(product.optString("seqName"));
                                    if ("1".equals(productBean.getShowStatus())) {
                                        viewCartBean.setMovieStatus(true);
                                    }
                                }
                            }
                            // Every cart item is kept, whatever its type and whether or not it had
                            // a product object.
                            productList.add(productBean);
                        }
                        // Only true is ever assigned to these two flags here, so a non-null value
                        // means a shown suite or movie item was seen in this or an earlier result
                        // element.
                        if (null != viewCartBean.getSuitStatus() ||
                                null != viewCartBean.getMovieStatus()) {
                            viewCartBean.setMovieStatussuit(true);
                        }
                        // Overwrites any id string set for an earlier result element.
                        viewCartBean.setItemidbunche(itemidbunche);
                        // Passes the shared list, which also holds items from earlier result
                        // elements.
                        viewCartBean.setProductList(productList);
                    }
                    // markupProductList
                    JSONArray markupProductList = cartItem.optJSONArray("markupProductList");
                    // Markup products become ProductDetailBase entries, with the price range taken
                    // from highestPrice and lowestPrice.
                    if (markupProductList != null && markupProductList.length() > 0) {
                        for (int i = 0; i < markupProductList.length(); i++) {
                            JSONObject markupProductObj = markupProductList.getJSONObject(i);
                            ProductDetailBase markupProduct = new ProductDetailBase();
                            markupProduct.setProNo(markupProductObj.optString("spuNo"));
                            markupProduct.setProMainName(markupProductObj.optString("spuName"));
                            markupProduct.setProImage(markupProductObj.optString("imgSrc"));
                            // Every markup product gets the fixed type "5", whatever the response
                            // says.
                            markupProduct.setProType("5");
                            markupProduct.setProMaxPrice(markupProductObj.optString("highestPrice"));
                            markupProduct.setProMinPrice(markupProductObj.optString("lowestPrice"));

                            // propertyList
                            JSONArray propertyList = markupProductObj.optJSONArray("propertyList");
                            // Property definitions: each property holds its selectable items, and
                            // a property without items keeps no item list.
                            if (propertyList != null && propertyList.length() > 0) {
                                List<PropertyBean> propertyLists = new ArrayList<PropertyBean>();
                                for (int j = 0; j < propertyList.length(); j++) {
                                    JSONObject json = propertyList.optJSONObject(j);
                                    PropertyBean propertyBean = new PropertyBean();
                                    propertyBean.setPropertyId(json.optString("propertyId"));
                                    propertyBean.setPropertyName(json.optString("propertyName"));
                                    // itemList
                                    JSONArray itemList = json.optJSONArray("itemList");
                                    if (itemList != null && itemList.length() > 0) {
                                        List<PropertyItemBean> propertyItemBeans = new ArrayList<PropertyItemBean>();
                                        for (int k = 0; k < itemList.length(); k++) {
                                            JSONObject itemListJson = itemList.optJSONObject(k);
                                            PropertyItemBean propertyItemBean = new PropertyItemBean();
                                            propertyItemBean.setItemId(itemListJson.optString("itemId"));
                                            propertyItemBean.setItemName(itemListJson.optString("itemName"));
                                            propertyItemBeans.add(propertyItemBean);
                                        }
                                        propertyBean.setItemList(propertyItemBeans);
                                    }
                                    propertyLists.add(propertyBean);
                                }
                                markupProduct.setProperty(propertyLists);
                            }

                            // productSkuList
                            JSONArray skuList = markupProductObj.optJSONArray("skuList");
                            // SKUs, each with the property items that make it up, are set on the
                            // product through setSkuLis.
                            if (skuList != null && skuList.length() > 0) {
                                List<SkuBean> skuLists = new ArrayList<SkuBean>();
                                for (int j = 0; j < skuList.length(); j++) {
                                    JSONObject json = skuList.optJSONObject(j);
                                    SkuBean skuBean = new SkuBean();
                                    skuBean.setSkuNo(json.optString("skuNo"));
                                    skuBean.setSkuName(json.optString("skuName"));
                                    skuBean.setSalePrice(json.optString("salePrice"));
                                    skuBean.setFinalPrice(json.optString("finalPrice"));
                                    skuBean.setImgSrc(json.optString("imgSrc"));
                                    // sku propertyList
                                    JSONArray skuPropertyList = json.optJSONArray("propertyList");
                                    // A SKU without property entries keeps no property list.
                                    if (skuPropertyList != null && skuPropertyList.length() > 0) {
                                        List<SkuPropertyItemBean> skuPropertyItemBeans = new ArrayList<SkuPropertyItemBean>();
                                        for (int k = 0; k < skuPropertyList.length(); k++) {
                                            JSONObject skuPropertyListJson = skuPropertyList.optJSONObject(k);
                                            SkuPropertyItemBean skuPropertyItemBean = new SkuPropertyItemBean();
                                            skuPropertyItemBean.setPropertyId(skuPropertyListJson.optString("propertyId"));
                                            skuPropertyItemBean.setPropertyName(skuPropertyListJson.optString("propertyName"));
                                            skuPropertyItemBean.setPropertyItemId(skuPropertyListJson.optString("propertyItemId"));
                                            skuPropertyItemBean.setPropertyItemName(skuPropertyListJson.optString("propertyItemName"));
                                            skuPropertyItemBeans.add(skuPropertyItemBean);
                                        }
                                        skuBean.setPropertyList(skuPropertyItemBeans);
                                    }
                                    skuLists.add(skuBean);
                                }
                                markupProduct.setSkuLis(skuLists);
                            }
                            // Appended to the shared markup list, which is not cleared between
                            // result elements.
                            productDetailBase.add(markupProduct);
                        }
                        // Set after each element that has markup products, and it covers those of
                        // all elements parsed so far.
                        viewCartBean.setProductDetaillist(productDetailBase);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed; the caller can tell a failed parse from a good one only by
            // the missing fields.
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike, so the caller always receives a success
            // message carrying the bean as far as it was filled.
            sendSuccessMessage(viewCartBean);
        }
	}
}
