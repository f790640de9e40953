/*
 * Stands in for the state behind the shop's servers (catalogue, carts, addresses, orders, coupons):
 * kept in memory, loaded from catalog.json, one account per user id. Replies carry the JSON keys
 * the app's parser commands read (com.letv.letvshop.command.Parser*). Payment is never taken:
 * an order stays unpaid unless its coupon and gift cards leave nothing to pay.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Shop {

    /** A request's fields: the mobileBody (or query) values, and the user the request names. */
    static class Req {
        final Map<String, Object> fields;
        final String user;

        Req(Map<String, Object> fields, String user) {
            this.fields = fields;
            this.user = user;
        }

        String s(String key) {
            Object v = fields.get(key);
            return v == null ? "" : String.valueOf(v).trim();
        }
    }

    /** Thrown for a request the server refuses; becomes {"status":400,"message":...}. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static class CartItem {
        String id;
        JSONObject product;
        int qty;
        boolean selected = true;
    }

    private static class Account {
        final List<CartItem> cart = new ArrayList<>();
        final Map<String, JSONObject> addresses = new LinkedHashMap<>();
        final Map<String, JSONObject> orders = new LinkedHashMap<>();
        final Map<String, JSONObject> coupons = new LinkedHashMap<>(); // bound coupons by cardNo
        final Map<String, String> giftCards = new LinkedHashMap<>(); // cardNo to the balance left
        final Map<String, String> giftCardCash = new LinkedHashMap<>(); // cardNo to its face value, spent or not
    }

    private final JSONObject catalog;
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    /** Add-ons and extended warranties: sold only on a product's bundle line, never listed. */
    private final Map<String, JSONObject> followProducts = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private long nextId = 1000;
    /** Minutes an order may be paid in from its placing (CheckoutServer's pay_expire tells the cashier so). */
    static final int PAY_MINUTES = 30;
    /** An order's placing time, as the order detail prints it. */
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Shipping method id to its freight: the standard one here (CheckoutServer adds an express one). */
    final Map<String, String> freightPrices = new LinkedHashMap<>();

    Shop(String catalogJson) {
        catalog = JSON.parseObject(catalogJson);
        for (Object o : catalog.getJSONArray("products")) {
            JSONObject p = (JSONObject) o;
            products.put(p.getString("skuNo"), p);
        }
        for (Object o : catalog.getJSONArray("followProducts") == null ? new JSONArray() : catalog.getJSONArray("followProducts")) {
            followProducts.put(((JSONObject) o).getString("skuNo"), (JSONObject) o);
        }
        // sold on deposit (pre-orders): ordered by SKU as the add-ons are, listed nowhere
        for (Object o : catalog.getJSONArray("depositProducts") == null ? new JSONArray() : catalog.getJSONArray("depositProducts")) {
            followProducts.put(((JSONObject) o).getString("skuNo"), (JSONObject) o);
        }
        freightPrices.put("1", "0.00");
    }

    private Account account(Req r) {
        Account a = accounts.get(r.user);
        if (a == null) {
            a = new Account();
            accounts.put(r.user, a);
        }
        return a;
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private static String required(Req r, String key) {
        String v = r.s(key);
        if (v.isEmpty()) {
            throw new Refused(key + " must not be empty");
        }
        return v;
    }

    static String money(BigDecimal d) {
        return d.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- cart

    /**
     * pids: "sku|count" entries separated by commas; a suite line "suite_sku_follow..|count" names the
     * suite, its sku, then each add-on/warranty sku, and may end with recommended suites
     * "^suite_mainSku_otherSku..", whose other skus join the cart too.
     */
    synchronized Object addCart(Req r) {
        Account a = account(r);
        // each line the request adds to, with its quantity after it: all are checked before any is set
        Map<CartItem, Integer> quantities = new LinkedHashMap<>();
        for (String entry : required(r, "pids").split(",")) {
            if (entry.isEmpty()) {
                continue;
            }
            String[] idAndCount = entry.split("\\|");
            String[] countAndSuites = idAndCount.length > 1 ? idAndCount[1].split("\\^") : new String[] {"1"};
            List<String> ids = new ArrayList<>(java.util.Arrays.asList(idAndCount[0].split("_")));
            if (ids.size() > 1) {
                ids.remove(0); // the suite id
            }
            for (int k = 1; k < countAndSuites.length; k++) {
                String[] suite = countAndSuites[k].split("_");
                ids.addAll(java.util.Arrays.asList(suite).subList(Math.min(2, suite.length), suite.length));
            }
            int count = parseCount(countAndSuites[0]);
            for (String id : ids) {
                JSONObject p = products.containsKey(id) ? products.get(id) : followProducts.get(id);
                if (p == null) {
                    throw new Refused("no such product: " + id);
                }
                CartItem item = null;
                for (CartItem c : a.cart) {
                    if (c.product == p) {
                        item = c;
                    }
                }
                for (CartItem c : quantities.keySet()) {
                    if (c.product == p) {
                        item = c;
                    }
                }
                if (item == null) {
                    item = new CartItem();
                    item.id = newId();
                    item.product = p;
                }
                int qty = (quantities.containsKey(item) ? quantities.get(item) : item.qty) + count;
                checkQuantity(p, qty);
                quantities.put(item, qty);
            }
        }
        for (Map.Entry<CartItem, Integer> line : quantities.entrySet()) {
            line.getKey().qty = line.getValue();
            if (!a.cart.contains(line.getKey())) {
                a.cart.add(line.getKey());
            }
        }
        if ("1".equals(r.s("needCartDetail"))) {
            return viewCart(r);
        }
        JSONObject result = new JSONObject();
        result.put("cartItemCount", String.valueOf(itemCount(a)));
        return result;
    }

    private static int parseCount(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Refused("not a quantity: " + s);
        }
    }

    private static void setQuantity(CartItem item, int qty) {
        checkQuantity(item.product, qty);
        item.qty = qty;
    }

    private static void checkQuantity(JSONObject product, int qty) {
        int max = Integer.parseInt(product.getString("maxBuyNum"));
        if (qty < 1 || qty > max) {
            throw new Refused("quantity must be between 1 and " + max);
        }
    }

    private CartItem cartItem(Account a, String id) {
        for (CartItem c : a.cart) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw new Refused("no such cart item: " + id);
    }

    synchronized Object updateCartItem(Req r) {
        Account a = account(r);
        setQuantity(cartItem(a, required(r, "cartItemIds")), parseCount(required(r, "purQuantity")));
        return viewCart(r);
    }

    synchronized Object deleteCartItem(Req r) {
        Account a = account(r);
        List<CartItem> gone = new ArrayList<>();
        for (String id : required(r, "cartItemIds").split(",")) {
            if (!id.isEmpty()) {
                gone.add(cartItem(a, id));
            }
        }
        a.cart.removeAll(gone);
        return viewCart(r);
    }

    synchronized Object updateItemStatus(Req r) {
        Account a = account(r);
        boolean selected = "1".equals(required(r, "status"));
        if ("1".equals(r.s("selectAll"))) {
            for (CartItem c : a.cart) {
                c.selected = selected;
            }
        } else {
            cartItem(a, required(r, "cartItemId")).selected = selected;
        }
        return viewCart(r);
    }

    synchronized Object itemCount(Req r) {
        JSONObject result = new JSONObject();
        result.put("cartItemCount", String.valueOf(itemCount(account(r))));
        return result;
    }

    private static int itemCount(Account a) {
        int n = 0;
        for (CartItem c : a.cart) {
            n += c.qty;
        }
        return n;
    }

    /** One seller holding the whole cart; an empty cart is an empty list. */
    synchronized Object viewCart(Req r) {
        Account a = account(r);
        JSONArray result = new JSONArray();
        if (a.cart.isEmpty()) {
            return result;
        }
        JSONArray items = new JSONArray();
        BigDecimal sum = BigDecimal.ZERO;
        int selectedCount = 0;
        for (CartItem c : a.cart) {
            JSONObject p = c.product;
            JSONObject item = new JSONObject();
            item.put("cartItemId", c.id);
            item.put("pid", p.getString("skuNo"));
            item.put("spuId", p.getString("spuNo"));
            item.put("purchaseCount", String.valueOf(c.qty));
            item.put("productName", p.getString("name"));
            JSONArray warranties = warranties(p);
            item.put("productType", warranties == null ? "1" : "3"); // a product with a warranty group is a bundle line
            item.put("salePrice", p.getString("price"));
            item.put("finalPrice", p.getString("price"));
            item.put("imgSrc", p.getString("imgSrc"));
            item.put("itemStatus", c.selected ? "1" : "0");
            item.put("showStatus", "1");
            JSONObject product = new JSONObject();
            product.put("finalPrice", p.getString("price"));
            product.put("isVirtual", "0");
            product.put("categoryOne", p.getString("categoryOne"));
            product.put("categoryTwo", p.getString("categoryTwo"));
            product.put("categoryThree", p.getString("categoryThree"));
            product.put("maxPurchaseNum", p.getString("maxBuyNum"));
            product.put("minPurchaseNum", "1");
            product.put("skuName", p.getString("name"));
            product.put("skuNo", p.getString("skuNo"));
            product.put("spuNo", p.getString("spuNo"));
            product.put("spuName", p.getString("spuName"));
            if (warranties != null) {
                // the warranties it may take, the one in the cart (updateInsurance) selected
                product.put("containInsurance", "0");
                JSONArray offered = new JSONArray();
                for (Object sku : warranties) {
                    JSONObject w = followProducts.get(String.valueOf(sku));
                    boolean inCart = false;
                    for (CartItem other : a.cart) {
                        inCart |= other.product == w;
                    }
                    offered.add(new JSONObject().fluentPut("skuNo", w.getString("skuNo")).fluentPut("skuName", w.getString("name"))
                            .fluentPut("imgSrc", w.getString("imgSrc")).fluentPut("price", w.getString("price"))
                            .fluentPut("isSelected", inCart ? "1" : "0"));
                }
                product.put("extendedWarranty", offered);
            }
            item.put("product", product);
            items.add(item);
            if (c.selected) {
                selectedCount += c.qty;
                sum = sum.add(new BigDecimal(p.getString("price")).multiply(BigDecimal.valueOf(c.qty)));
            }
        }
        JSONObject seller = new JSONObject();
        seller.put("sellerId", "1");
        seller.put("sumPrice", money(sum));
        seller.put("selectedItemCount", String.valueOf(selectedCount));
        seller.put("isAllSelected", selectedCount == itemCount(a) ? "1" : "0");
        seller.put("invoiceList", invoiceList());
        seller.put("cartItemList", items);
        result.add(seller);
        return result;
    }

    /** The skus of product p's extended-warranty group (catalog.json's followGroups, groupTypeId "2"), or null. */
    private JSONArray warranties(JSONObject p) {
        JSONArray groups = catalog.getJSONArray("followGroups");
        for (Object g : groups == null ? new JSONArray() : groups) {
            JSONObject group = (JSONObject) g;
            if ("2".equals(group.getString("groupTypeId")) && group.getString("spuNo").equals(p.getString("spuNo"))) {
                return group.getJSONArray("skus");
            }
        }
        return null;
    }

    /**
     * updateInsurance: the extended warranty pId (of the warranty group of cart line cartItemId's
     * product; "-1" none) replaces the one of that group in the cart, as a line of its own.
     */
    synchronized Object updateInsurance(Req r) {
        Account a = account(r);
        JSONArray warranties = warranties(cartItem(a, required(r, "cartItemId")).product);
        String pid = required(r, "pId");
        if (warranties == null || !"-1".equals(pid) && !warranties.contains(pid)) {
            throw new Refused("no such warranty for this line: " + pid);
        }
        a.cart.removeIf(c -> warranties.contains(c.product.getString("skuNo")));
        if (!"-1".equals(pid)) {
            CartItem item = new CartItem();
            item.id = newId();
            item.product = followProducts.get(pid);
            item.qty = 1;
            a.cart.add(item);
        }
        return viewCart(r);
    }

    /** The invoices an order may take (the cart's and the invoice pages'): a personal one, the default. */
    static JSONArray invoiceList() {
        JSONObject invoice = new JSONObject();
        invoice.put("invoiceType", "1");
        invoice.put("invoiceName", "Personal");
        invoice.put("isDefault", "1");
        invoice.put("canBeEdit", "0");
        JSONArray invoices = new JSONArray();
        invoices.add(invoice);
        return invoices;
    }

    // ---------------------------------------------------------------- addresses

    private String areaName(String id) {
        for (Object o : catalog.getJSONArray("areas")) {
            JSONObject area = (JSONObject) o;
            if (id.equals(area.getString("areaId"))) {
                return area.getString("areaName");
            }
        }
        throw new Refused("no such area: " + id);
    }

    synchronized Object childAreas(Req r) {
        String parent = r.s("parent_id").isEmpty() ? "0" : r.s("parent_id");
        JSONArray result = new JSONArray();
        for (Object o : catalog.getJSONArray("areas")) {
            JSONObject area = (JSONObject) o;
            if (parent.equals(area.getString("parentId"))) {
                JSONObject child = new JSONObject();
                child.put("areaId", area.getString("areaId"));
                child.put("areaName", area.getString("areaName"));
                result.add(child);
            }
        }
        return result;
    }

    synchronized Object addressList(Req r) {
        JSONObject result = new JSONObject();
        result.put("addressList", new JSONArray(new ArrayList<Object>(account(r).addresses.values())));
        return result;
    }

    /** newAddress and updateAddress: every field of the form is required. */
    synchronized Object saveAddress(Req r, boolean update) {
        Account a = account(r);
        JSONObject address;
        if (update) {
            address = a.addresses.get(required(r, "address_id"));
            if (address == null) {
                throw new Refused("no such address: " + r.s("address_id"));
            }
        } else {
            address = new JSONObject();
        }
        String receiver = required(r, "receiver");
        String mobile = required(r, "mobile");
        String province = required(r, "province_id");
        String city = required(r, "city_id");
        String district = required(r, "district_id");
        String detail = required(r, "address_detail");
        address.put("receiverName", receiver);
        address.put("mobile", mobile);
        address.put("countryId", "1");
        address.put("provinceId", province);
        address.put("provinceName", areaName(province));
        address.put("cityId", city);
        address.put("cityName", areaName(city));
        address.put("districtId", district);
        address.put("districtName", areaName(district));
        address.put("detailAddress", detail);
        if (!update) {
            address.put("addressId", newId());
            address.put("isDefault", a.addresses.isEmpty() || "1".equals(r.s("is_default")) ? "1" : "0");
            a.addresses.put(address.getString("addressId"), address);
        }
        if ("1".equals(address.getString("isDefault"))) {
            makeDefault(a, address.getString("addressId"));
        }
        JSONObject result = new JSONObject();
        result.put("addressId", address.getString("addressId"));
        result.put("count", String.valueOf(a.addresses.size()));
        return result;
    }

    synchronized Object deleteAddress(Req r) {
        Account a = account(r);
        JSONObject gone = a.addresses.remove(required(r, "address_id"));
        if (gone == null) {
            throw new Refused("no such address: " + r.s("address_id"));
        }
        if ("1".equals(gone.getString("isDefault")) && !a.addresses.isEmpty()) {
            makeDefault(a, a.addresses.keySet().iterator().next());
        }
        JSONObject result = new JSONObject();
        result.put("addressId", gone.getString("addressId"));
        result.put("count", String.valueOf(a.addresses.size()));
        return result;
    }

    synchronized Object setDefaultAddress(Req r) {
        Account a = account(r);
        String id = required(r, "address_id");
        if (!a.addresses.containsKey(id)) {
            throw new Refused("no such address: " + id);
        }
        makeDefault(a, id);
        JSONObject result = new JSONObject();
        result.put("addressId", id);
        result.put("count", String.valueOf(a.addresses.size()));
        return result;
    }

    private static void makeDefault(Account a, String id) {
        for (JSONObject address : a.addresses.values()) {
            address.put("isDefault", id.equals(address.getString("addressId")) ? "1" : "0");
        }
    }

    synchronized Object freight(Req r) {
        JSONObject normal = new JSONObject();
        normal.put("freightMethodId", "1");
        normal.put("freightName", "Standard");
        normal.put("freightPrice", freightPrices.get("1"));
        normal.put("freightDesc", "");
        normal.put("isNormal", "1");
        JSONArray list = new JSONArray();
        list.add(normal);
        JSONObject result = new JSONObject();
        result.put("supportSpeed", "0");
        result.put("freightList", list);
        return result;
    }

    // ---------------------------------------------------------------- coupons

    private JSONObject catalogCoupon(String cardNo) {
        for (Object o : catalog.getJSONArray("coupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("cardNo").equalsIgnoreCase(cardNo)) {
                return c;
            }
        }
        return null;
    }

    synchronized Object bindCoupon(Req r) {
        Account a = account(r);
        String cardNo = required(r, "cardNo");
        JSONObject c = catalogCoupon(cardNo);
        if (c == null) {
            throw new Refused("no such coupon: " + cardNo);
        }
        if (a.coupons.containsKey(c.getString("cardNo"))) {
            throw new Refused("coupon already bound: " + cardNo);
        }
        JSONObject bound = (JSONObject) c.clone();
        bound.put("status", 0); // 0 unused, 1 used
        a.coupons.put(c.getString("cardNo"), bound);
        return new JSONObject();
    }

    private JSONObject couponCount(Account a) {
        int unused = 0;
        int used = 0;
        for (JSONObject c : a.coupons.values()) {
            if (c.getIntValue("status") == 0) {
                unused++;
            } else {
                used++;
            }
        }
        JSONObject count = new JSONObject();
        count.put("unUseCount", String.valueOf(unused));
        count.put("useCount", String.valueOf(used));
        count.put("expiredCount", "0");
        return count;
    }

    /** The coupon counts, under giftCardCount too: 我的优惠券's parser keeps couponCount for its tabs. */
    synchronized Object couponCount(Req r) {
        JSONObject result = new JSONObject();
        result.put("couponCount", couponCount(account(r)));
        result.put("giftCardCount", result.get("couponCount"));
        return result;
    }

    /** status: 0 unused, 1 used (2 expired: none expire here); pageSize (10) a page, pageNum from 1. */
    synchronized Object userCoupons(Req r) {
        Account a = account(r);
        int status = r.s("status").isEmpty() ? 0 : parseCount(r.s("status"));
        int size = r.s("pageSize").isEmpty() ? 10 : parseCount(r.s("pageSize"));
        int skip = ((r.s("pageNum").isEmpty() ? 1 : parseCount(r.s("pageNum"))) - 1) * size;
        JSONArray list = new JSONArray();
        for (JSONObject c : a.coupons.values()) {
            if (c.getIntValue("status") == status && skip-- <= 0 && list.size() < size) {
                list.add(c);
            }
        }
        JSONObject result = new JSONObject();
        result.put("couponCount", couponCount(a));
        result.put("couponList", list);
        return result;
    }

    /** Unused coupons whose quota the order's cash reaches are available, the others not. */
    synchronized Object availableCoupons(Req r) {
        Account a = account(r);
        BigDecimal cash = r.s("cash").isEmpty() ? selectedSum(a) : new BigDecimal(r.s("cash"));
        JSONArray available = new JSONArray();
        JSONArray unavailable = new JSONArray();
        for (JSONObject c : a.coupons.values()) {
            if (c.getIntValue("status") != 0) {
                continue;
            }
            JSONObject entry = (JSONObject) c.clone();
            entry.put("canUseAmount", c.getString("cash"));
            boolean ok = cash.compareTo(new BigDecimal(c.getString("useQuota"))) >= 0;
            (ok ? available : unavailable).add(entry);
        }
        JSONObject result = new JSONObject();
        result.put("availableCouponList", available);
        result.put("unavailableCouponList", unavailable);
        if (!available.isEmpty()) {
            result.put("bestCoupon", available.get(0));
        }
        return result;
    }

    /** This shop issues no gift cards. */
    Object giftCards(Req r) {
        JSONObject result = new JSONObject();
        result.put("giftCardLimit", "0");
        result.put("availableGiftCardList", new JSONArray());
        result.put("unavailableGiftCardList", new JSONArray());
        return result;
    }

    /**
     * The user's gift cards of status 2 (some balance left) or 3 (spent; none expire, status 4), the
     * first page only, each with its face value, what is left and what was used; the counts of each
     * under cardCount (the list) and giftCardCount (getGiftCardCount).
     */
    synchronized Object giftCardList(Req r) {
        Account a = account(r);
        JSONArray unused = new JSONArray();
        JSONArray used = new JSONArray();
        for (Map.Entry<String, String> e : a.giftCardCash.entrySet()) {
            String left = a.giftCards.getOrDefault(e.getKey(), "0.00");
            JSONObject card = new JSONObject();
            card.put("cardNo", e.getKey());
            card.put("cardName", "Gift card");
            card.put("cash", e.getValue());
            card.put("usedAmount", money(new BigDecimal(e.getValue()).subtract(new BigDecimal(left))));
            card.put("giftCardBalance", left);
            card.put("remark", "");
            card.put("expiryDate", "2027-12-31");
            (a.giftCards.containsKey(e.getKey()) ? unused : used).add(card);
        }
        JSONObject count = new JSONObject();
        count.put("unUseCount", String.valueOf(unused.size()));
        count.put("useCount", String.valueOf(used.size()));
        count.put("expiredCount", "0");
        JSONObject result = new JSONObject();
        result.put("cardCount", count);
        result.put("giftCardCount", count);
        boolean first = r.s("pageNum").isEmpty() || "1".equals(r.s("pageNum"));
        result.put("cardList", !first ? new JSONArray() : "2".equals(r.s("status")) ? unused : "3".equals(r.s("status")) ? used : new JSONArray());
        return result;
    }

    Object bindGiftCard(Req r) {
        throw new Refused("no such gift card: " + required(r, "cardNo"));
    }

    /** Order lines ("orderId skuNo") reviewed, and shown with photos, by addComment: for every user alike (the list asking names none). */
    private final java.util.Set<String> reviewed = new java.util.HashSet<>();
    private final java.util.Set<String> shown = new java.util.HashSet<>();

    /** Keeps r's order line (orderId, skuNo) as reviewed, or as shown when it sends photos (userImg). */
    synchronized void reviewed(Req r) {
        (r.s("userImg").isEmpty() ? reviewed : shown).add(r.s("orderId") + " " + r.s("skuNo"));
    }

    /**
     * The lines of delivered (an order with its productList; null: none delivered) not yet both reviewed
     * and shown, maxNum (10) a page from page 0; commentFlag and showFlag 1 once it is reviewed, shown.
     */
    synchronized Object notReviewed(Req r, JSONObject delivered) {
        int size = r.s("maxNum").isEmpty() ? 10 : parseCount(r.s("maxNum"));
        int skip = (r.s("page").isEmpty() ? 0 : parseCount(r.s("page"))) * size;
        JSONArray rows = new JSONArray();
        JSONObject order = delivered == null ? new JSONObject() : delivered;
        for (Object o : order.getJSONArray("productList") == null ? new JSONArray() : order.getJSONArray("productList")) {
            JSONObject line = (JSONObject) o;
            String key = order.getString("orderId") + " " + line.getString("productId");
            if ((reviewed.contains(key) && shown.contains(key)) || skip-- > 0 || rows.size() >= size) {
                continue;
            }
            JSONObject row = new JSONObject();
            row.put("productId", line.getString("productId"));
            row.put("orderId", order.getString("orderId"));
            row.put("productName", line.getString("productName"));
            row.put("promotionId", "");
            row.put("imageSrc", line.getString("productImgSrc"));
            row.put("commentFlag", reviewed.contains(key) ? "1" : "0");
            row.put("showFlag", shown.contains(key) ? "1" : "0");
            row.put("createAt", order.getString("orderTime"));
            row.put("productType", "1");
            rows.add(row);
        }
        JSONObject result = new JSONObject();
        result.put("lsCommentShow", rows);
        return result;
    }

    /** Nor points. */
    Object points(Req r) {
        JSONObject result = new JSONObject();
        result.put("availablePoint", "0");
        result.put("totalPoint", "0");
        result.put("money", "0.00");
        return result;
    }

    private static BigDecimal selectedSum(Account a) {
        BigDecimal sum = BigDecimal.ZERO;
        for (CartItem c : a.cart) {
            if (c.selected) {
                sum = sum.add(new BigDecimal(c.product.getString("price")).multiply(BigDecimal.valueOf(c.qty)));
            }
        }
        return sum;
    }

    // ---------------------------------------------------------------- orders

    /** Gives user a gift card cardNo holding balance (a money string, "50.00"). */
    synchronized void addGiftCard(String user, String cardNo, String balance) {
        account(new Req(new HashMap<String, Object>(), user)).giftCards.put(cardNo, balance);
        account(new Req(new HashMap<String, Object>(), user)).giftCardCash.put(cardNo, balance);
    }

    /** A user's gift cards: cardNo to the balance left. */
    synchronized Map<String, String> giftCards(String user) {
        return new LinkedHashMap<>(account(new Req(new HashMap<String, Object>(), user)).giftCards);
    }

    /**
     * Makes an order of the cart's selected items, sent to addressId, less one bound coupon,
     * then less the gift cards of giftCardList (each pays up to its balance of what is left of the
     * goods), plus the freight of shippingMethodId. A payAmount sent must be that amount. With
     * nothing left to pay, the order is paid as it is placed.
     */
    synchronized Object generateOrder(Req r) {
        Account a = account(r);
        String addressId = required(r, "addressId");
        JSONObject address = a.addresses.get(addressId);
        if (address == null) {
            throw new Refused("no such address: " + addressId);
        }
        List<CartItem> chosen = new ArrayList<>();
        for (CartItem c : a.cart) {
            if (c.selected) {
                chosen.add(c);
            }
        }
        if (chosen.isEmpty()) {
            throw new Refused("no item selected in the cart");
        }
        BigDecimal total = selectedSum(a);
        JSONObject coupon = coupon(a, r, total);
        BigDecimal discount = coupon == null ? BigDecimal.ZERO : new BigDecimal(coupon.getString("cash"));
        BigDecimal left = total.subtract(discount).max(BigDecimal.ZERO);
        BigDecimal deposit = deposit(chosen); // a deposit order pays its deposit now, the rest later
        BigDecimal balance = left.subtract(deposit).max(BigDecimal.ZERO);
        left = deposit.signum() > 0 ? deposit : left;
        Map<String, BigDecimal> cardsUsed = cardsUsed(a, r, left);
        for (BigDecimal used : cardsUsed.values()) {
            left = left.subtract(used);
        }
        String method = r.s("shippingMethodId").isEmpty() ? "1" : r.s("shippingMethodId");
        if (!freightPrices.containsKey(method)) {
            throw new Refused("no such shipping method: " + method);
        }
        BigDecimal freight = new BigDecimal(freightPrices.get(method));
        BigDecimal amount = deposit.signum() > 0 ? left : left.add(freight);
        if (!r.s("payAmount").isEmpty() && new BigDecimal(r.s("payAmount")).compareTo(amount) != 0) {
            throw new Refused("payAmount " + r.s("payAmount") + " is not the order's amount " + money(amount));
        }
        BigDecimal cardAmount = spend(a, coupon, cardsUsed);
        String orderId = newId();
        JSONArray productList = new JSONArray();
        int count = 0;
        for (CartItem c : chosen) {
            JSONObject p = c.product;
            JSONObject line = new JSONObject();
            line.put("productId", p.getString("skuNo"));
            line.put("skuNo", p.getString("skuNo"));
            line.put("spuNo", p.getString("spuNo"));
            line.put("productName", p.getString("name"));
            line.put("productImgSrc", p.getString("imgSrc"));
            line.put("imgSrc", p.getString("imgSrc"));
            line.put("productNum", String.valueOf(c.qty));
            line.put("quantity", String.valueOf(c.qty));
            line.put("price", p.getString("price"));
            line.put("productPrice", p.getString("price"));
            line.put("finalPrice", p.getString("price"));
            line.put("category1", p.getString("categoryOne"));
            line.put("category2", p.getString("categoryTwo"));
            line.put("category3", p.getString("categoryThree"));
            line.put("productTypeId", 1);
            productList.add(line);
            count += c.qty;
        }
        a.cart.removeAll(chosen);
        boolean paid = amount.signum() == 0;
        JSONObject order = new JSONObject();
        order.put("orderId", orderId);
        order.put("orderStatusId", paid ? "2" : "1");
        order.put("orderStatusText", paid ? "Paid" : "Awaiting payment");
        order.put("orderAmount", money(amount));
        order.put("productTotalPrice", money(total));
        order.put("discountAmount", money(discount));
        order.put("giftCardAmount", money(cardAmount));
        order.put("actualAmount", money(amount));
        order.put("leftAmount", money(amount));
        order.put("itemCount", count);
        order.put("imageSrc", productList.getJSONObject(0).getString("productImgSrc"));
        order.put("orderType", "M001000");
        order.put("orderTypeText", "Normal");
        order.put("btnType", paid ? "2" : "1");
        order.put("isVirtual", "0");
        order.put("orderSource", "1");
        order.put("shipmentFee", money(freight));
        order.put("productList", productList);
        order.put("receiverName", address.getString("receiverName"));
        order.put("receiverMobile", address.getString("mobile"));
        order.put("receiverAddress", address.getString("provinceName") + " " + address.getString("cityName") + " "
                + address.getString("districtName") + " " + address.getString("detailAddress"));
        order.put("orderTime", LocalDateTime.now().format(ORDER_TIME));
        order.put("invoiceTitle", r.s("invoiceTitle"));
        if (deposit.signum() > 0) {
            depositOrder(order, deposit, balance.add(freight), paid);
        }
        a.orders.put(orderId, order);
        JSONObject result = new JSONObject();
        result.put("orderId", orderId);
        result.put("onAmount", money(amount));
        return result;
    }

    /** Uses the coupon (if any) and takes what each card pays off its balance (a card spent to nothing goes); the cards' sum. */
    private static BigDecimal spend(Account a, JSONObject coupon, Map<String, BigDecimal> cardsUsed) {
        if (coupon != null) {
            coupon.put("status", 1);
        }
        BigDecimal cardAmount = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> card : cardsUsed.entrySet()) {
            BigDecimal rest = new BigDecimal(a.giftCards.get(card.getKey())).subtract(card.getValue());
            if (rest.signum() == 0) {
                a.giftCards.remove(card.getKey()); // spent
            } else {
                a.giftCards.put(card.getKey(), money(rest));
            }
            cardAmount = cardAmount.add(card.getValue());
        }
        return cardAmount;
    }

    /** What the chosen lines' products sold on deposit (catalog.json's depositProducts) ask first. */
    private static BigDecimal deposit(List<CartItem> chosen) {
        BigDecimal deposit = BigDecimal.ZERO;
        for (CartItem c : chosen) {
            String d = c.product.getString("deposit");
            deposit = d == null ? deposit : deposit.add(new BigDecimal(d).multiply(BigDecimal.valueOf(c.qty)));
        }
        return deposit;
    }

    /**
     * Makes order one sold on deposit (orderType M018000): its deposit (advanceAmount) to pay first
     * (status 1, btnType 6, as its orderAmount), then, the deposit paid, its balance with the freight
     * (leftAmount; status 0, btnType 1) through payBalanceDue, from payStartTime (its placing) to
     * payEndTime (a week on; seconds since 1970, as the order list reads them).
     */
    private static void depositOrder(JSONObject order, BigDecimal deposit, BigDecimal balance, boolean paid) {
        order.put("orderType", "M018000");
        order.put("orderTypeText", "Deposit");
        order.put("advanceAmount", money(deposit));
        order.put("leftAmount", money(balance));
        order.put("isSelectDiscount", "0");
        order.put("isOffset", "0");
        order.put("orderStatusId", paid ? "0" : "1");
        order.put("orderStatusText", paid ? "Awaiting balance" : "Awaiting deposit");
        order.put("btnType", paid ? "1" : "6");
        order.put("orderAmount", paid ? money(balance) : order.getString("orderAmount"));
        long placed = System.currentTimeMillis() / 1000;
        order.put("payStartTime", String.valueOf(placed));
        order.put("payEndTime", String.valueOf(placed + 7 * 24 * 3600));
    }

    /**
     * Pays the balance of deposit order orderId once its deposit is paid (payBalanceDue): less one
     * bound coupon of couponCardList (on the goods, not the freight), then the gift cards of
     * giftCardList (each up to its balance). A payAmount sent must be what is left (cashAmount).
     * Nothing left: the order is paid; else it waits for that cash (its orderAmount, as doPayment
     * gives the cashier), its discounts chosen (isSelectDiscount 1: the app goes straight to pay).
     */
    synchronized Object payBalanceDue(Req r) {
        Account a = account(r);
        JSONObject o = order(r, "orderId");
        if (!"M018000".equals(o.getString("orderType")) || !"0".equals(o.getString("orderStatusId"))
                || !"0".equals(o.getString("isSelectDiscount"))) {
            throw new Refused("order " + o.getString("orderId") + " has no balance to choose discounts for");
        }
        Map<String, Object> fields = new HashMap<>(r.fields);
        fields.put("couponList", r.fields.get("couponCardList"));
        Req q = new Req(fields, r.user);
        JSONObject coupon = coupon(a, q, balanceGoods(o));
        BigDecimal cash = balanceLess(o, coupon);
        Map<String, BigDecimal> cardsUsed = cardsUsed(a, q, cash);
        for (BigDecimal used : cardsUsed.values()) {
            cash = cash.subtract(used);
        }
        if (!r.s("payAmount").isEmpty() && new BigDecimal(r.s("payAmount")).compareTo(cash) != 0) {
            throw new Refused("payAmount " + r.s("payAmount") + " is not the balance's amount " + money(cash));
        }
        spend(a, coupon, cardsUsed);
        boolean paid = cash.signum() == 0;
        o.put("isSelectDiscount", "1");
        o.put("orderAmount", money(cash));
        o.put("orderStatusId", paid ? "2" : "0");
        o.put("orderStatusText", paid ? "Paid" : "Awaiting balance");
        o.put("btnType", paid ? "2" : "1");
        JSONObject result = new JSONObject();
        result.put("orderId", o.getString("orderId"));
        result.put("cashAmount", money(cash));
        return result;
    }

    /** What order o's balance (leftAmount) asks for its goods: all but the freight. */
    private static BigDecimal balanceGoods(JSONObject o) {
        return new BigDecimal(o.getString("leftAmount")).subtract(new BigDecimal(o.getString("shipmentFee")));
    }

    /** Order o's balance less coupon (null for none), which counts on the goods only, not the freight. */
    private static BigDecimal balanceLess(JSONObject o, JSONObject coupon) {
        return new BigDecimal(o.getString("leftAmount")).subtract(coupon == null ? BigDecimal.ZERO : new BigDecimal(coupon.getString("cash")).min(balanceGoods(o)));
    }

    /** The bound coupon of r's couponList (null for none); refused if it cannot be used on total. */
    private static JSONObject coupon(Account a, Req r, BigDecimal total) {
        JSONObject coupon = null;
        Object couponList = r.fields.get("couponList");
        if (couponList instanceof JSONArray) {
            for (Object o : (JSONArray) couponList) {
                String cardNo = o instanceof JSONObject ? ((JSONObject) o).getString("cardNo") : null;
                if (cardNo == null || cardNo.isEmpty()) {
                    continue;
                }
                coupon = a.coupons.get(cardNo);
                if (coupon == null || coupon.getIntValue("status") != 0
                        || total.compareTo(new BigDecimal(coupon.getString("useQuota"))) < 0) {
                    throw new Refused("coupon cannot be used: " + cardNo);
                }
            }
        }
        return coupon;
    }

    /** What each gift card of r's giftCardList pays, card by card: up to its balance of what is left of left. */
    private static Map<String, BigDecimal> cardsUsed(Account a, Req r, BigDecimal left) {
        Map<String, BigDecimal> cardsUsed = new LinkedHashMap<>();
        Object giftCardList = r.fields.get("giftCardList");
        if (giftCardList instanceof JSONArray) {
            for (Object o : (JSONArray) giftCardList) {
                String cardNo = o instanceof JSONObject ? ((JSONObject) o).getString("cardNo") : null;
                if (cardNo == null || !a.giftCards.containsKey(cardNo) || cardsUsed.containsKey(cardNo)) {
                    throw new Refused("gift card cannot be used: " + cardNo);
                }
                BigDecimal used = new BigDecimal(a.giftCards.get(cardNo)).min(left);
                cardsUsed.put(cardNo, used);
                left = left.subtract(used);
            }
        }
        return cardsUsed;
    }

    /**
     * What each gift card of r's giftCardList pays: with an orderId, of that order's balance less r's
     * coupon (payBalanceDue); else of an order placed now (generateOrder): of the selected goods less r's coupon.
     */
    synchronized Map<String, BigDecimal> giftCardUses(Req r) {
        Account a = account(r);
        if (!r.s("orderId").isEmpty()) {
            JSONObject o = order(r, "orderId");
            return cardsUsed(a, r, balanceLess(o, coupon(a, r, balanceGoods(o))));
        }
        JSONObject coupon = coupon(a, r, selectedSum(a));
        BigDecimal discount = coupon == null ? BigDecimal.ZERO : new BigDecimal(coupon.getString("cash"));
        return cardsUsed(a, r, selectedSum(a).subtract(discount).max(BigDecimal.ZERO));
    }

    /** What each checkout (the React checkout's, by user and key) chose on its pages: its couponList and giftCardList. */
    private final Map<String, JSONObject> checkouts = new HashMap<>();

    /**
     * The order of the checkout r's key names, as generateOrder and giftCardUses read one: the
     * coupon and gift cards chosen for that key (field, if not null, chosen now) and the user's
     * default address.
     */
    synchronized Req checkout(Req r, String field, JSONArray chosen) {
        JSONObject c = checkouts.computeIfAbsent(r.user + "\n" + r.s("key"), k -> new JSONObject());
        if (field != null) {
            c.put(field, chosen);
        }
        Map<String, Object> fields = new HashMap<>(c);
        for (JSONObject address : account(r).addresses.values()) {
            if ("1".equals(address.getString("isDefault"))) {
                fields.put("addressId", address.getString("addressId"));
            }
        }
        return new Req(fields, r.user);
    }

    /** Places the order of the checkout r's key names (generateOrder). */
    synchronized Object generateOrderOf(Req r) {
        required(r, "key");
        return generateOrder(checkout(r, null, null));
    }

    /** orderStatus "0" (or none) lists every order, any other value the orders in that status; newest first. */
    synchronized Object orderList(Req r) {
        Account a = account(r);
        String status = r.s("orderStatus");
        int page = r.s("pageNum").isEmpty() ? 1 : parseCount(r.s("pageNum"));
        int size = r.s("pageSize").isEmpty() ? 10 : parseCount(r.s("pageSize"));
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject o : a.orders.values()) {
            if (status.isEmpty() || "0".equals(status) || status.equals(o.getString("orderStatusId"))) {
                matching.add(0, o);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            list.add(matching.get(i));
        }
        JSONObject result = new JSONObject();
        result.put("orderList", list);
        return result;
    }

    private JSONObject order(Req r, String idKey) {
        String id = required(r, idKey);
        JSONObject o = account(r).orders.get(id);
        if (o == null) {
            throw new Refused("no such order: " + id);
        }
        return o;
    }

    synchronized Object orderDetail(Req r) {
        JSONObject o = order(r, "orderId");
        JSONObject info = (JSONObject) o.clone();
        info.put("totalProductNum", String.valueOf(o.getIntValue("itemCount")));
        info.put("discountPrice", o.getString("discountAmount"));
        info.put("orderPrice", o.getString("orderAmount"));
        info.put("orderTypeId", o.getString("orderType"));
        info.put("paymentName", "Online");
        info.put("shipmentName", "Standard");
        long payEnd = LocalDateTime.parse(o.getString("orderTime"), ORDER_TIME).atZone(ZoneId.systemDefault())
                .toEpochSecond() + PAY_MINUTES * 60;
        info.put("remainPaySecond", String.valueOf(Math.max(0, payEnd - System.currentTimeMillis() / 1000)));
        JSONObject result = new JSONObject();
        result.put("orderInfo", info);
        result.put("productList", o.getJSONArray("productList"));
        return result;
    }

    synchronized Object cancelOrder(Req r) {
        JSONObject o = order(r, "orderId");
        if (!"1".equals(o.getString("orderStatusId"))) {
            throw new Refused("only an unpaid order can be cancelled");
        }
        o.put("orderStatusId", "4");
        o.put("orderStatusText", "Cancelled");
        o.put("btnType", "0");
        JSONObject result = new JSONObject();
        result.put("code", "200");
        result.put("cancelResult", "1");
        return result;
    }

    /** Nothing is ever shipped here, so there is never an order to confirm. */
    synchronized Object confirmOrder(Req r) {
        JSONObject o = r.s("orderId").isEmpty() ? order(r, "order_id") : order(r, "orderId");
        throw new Refused("order " + o.getString("orderId") + " has not been shipped");
    }

    /** Orders per status: 1 awaiting payment, 2 awaiting receipt, 3 awaiting review. */
    synchronized Object orderCounts(Req r) {
        JSONArray list = new JSONArray();
        for (String status : new String[]{"1", "2", "3"}) {
            int n = 0;
            for (JSONObject o : account(r).orders.values()) {
                if (status.equals(o.getString("orderStatusId"))) {
                    n++;
                }
            }
            JSONObject e = new JSONObject();
            e.put("status", status);
            e.put("orderNum", String.valueOf(n));
            list.add(e);
        }
        JSONObject result = new JSONObject();
        result.put("orderNumList", list);
        return result;
    }

    Object cancelReasons(Req r) {
        JSONObject result = new JSONObject();
        result.put("reasonList", catalog.getJSONArray("cancelReasons"));
        return result;
    }

    // ---------------------------------------------------------------- catalogue

    Object productDetail(Req r) {
        String sku = r.s("skuNo");
        String spu = r.s("proNo");
        List<JSONObject> skus = new ArrayList<>();
        for (JSONObject p : products.values()) {
            if (p.getString("spuNo").equals(spu) || (spu.isEmpty() && p.getString("skuNo").equals(sku))) {
                skus.add(p);
            }
        }
        if (skus.isEmpty()) {
            throw new Refused("no such product: " + (spu.isEmpty() ? sku : spu));
        }
        JSONObject first = skus.get(0);
        BigDecimal min = null;
        BigDecimal max = null;
        JSONArray skuList = new JSONArray();
        for (JSONObject p : skus) {
            BigDecimal price = new BigDecimal(p.getString("price"));
            min = min == null || price.compareTo(min) < 0 ? price : min;
            max = max == null || price.compareTo(max) > 0 ? price : max;
            JSONObject s = new JSONObject();
            s.put("skuNo", p.getString("skuNo"));
            s.put("skuName", p.getString("name"));
            s.put("spuNo", p.getString("spuNo"));
            s.put("isDefault", p.getString("skuNo").equals(sku) || (sku.isEmpty() && p == first) ? "1" : "0");
            s.put("isSelected", s.getString("isDefault"));
            s.put("isShelfOn", "1");
            s.put("salePrice", p.getString("price"));
            s.put("finalPrice", p.getString("price"));
            s.put("minBuyNum", "1");
            s.put("maxBuyNum", p.getString("maxBuyNum"));
            JSONArray imgs = new JSONArray();
            imgs.add(p.getString("imgSrc"));
            s.put("imgList", imgs);
            skuList.add(s);
        }
        JSONObject result = new JSONObject();
        result.put("proNo", first.getString("spuNo"));
        result.put("proMainName", first.getString("spuName"));
        result.put("proType", "1");
        result.put("proMinPrice", money(min));
        result.put("proMaxPrice", money(max));
        result.put("isShelfOn", "1");
        JSONArray imgs = new JSONArray();
        imgs.add(first.getString("imgSrc"));
        result.put("proImgList", imgs);
        result.put("skuList", skuList);
        return result;
    }

    private JSONObject listEntry(JSONObject p) {
        JSONObject e = new JSONObject();
        e.put("productId", p.getString("skuNo"));
        e.put("globalId", p.getString("spuNo"));
        e.put("productName", p.getString("name"));
        e.put("productImg", p.getString("imgSrc"));
        e.put("finalPrice", p.getString("price"));
        e.put("originalPrice", p.getString("price"));
        e.put("productTypeId", "1");
        e.put("commentNum", "0");
        return e;
    }

    /** Products whose name holds inputWord (any case) and that lie under categoryId, when given. */
    Object search(Req r) {
        String word = r.s("inputWord").toLowerCase();
        String category = r.s("categoryId");
        JSONArray list = new JSONArray();
        for (JSONObject p : products.values()) {
            boolean inCategory = category.isEmpty() || category.equals(p.getString("categoryOne"))
                    || category.equals(p.getString("categoryTwo")) || category.equals(p.getString("categoryThree"));
            if (inCategory && p.getString("name").toLowerCase().contains(word)) {
                list.add(listEntry(p));
            }
        }
        JSONObject result = new JSONObject();
        result.put("productList", list);
        result.put("reprotInfo", new JSONObject());
        return result;
    }

    /**
     * Every catalogue product, as the default recommendation. With a pid (a SKU: the discount page
     * asks so), also what is offered with it: the SKU as the main product, and its product's add-ons
     * (accessoryList, any number of them) and extended warranties (warrantyList) from catalog.json's
     * followGroups; no suites are offered here.
     */
    Object recommend(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject p : products.values()) {
            JSONObject e = new JSONObject();
            e.put("skuNo", p.getString("skuNo"));
            e.put("spuNo", p.getString("spuNo"));
            e.put("spuName", p.getString("name"));
            e.put("salePrice", p.getString("price"));
            e.put("finalPrice", p.getString("price"));
            e.put("imgSrc", p.getString("imgSrc"));
            e.put("minBuyNum", "1");
            e.put("maxBuyNum", p.getString("maxBuyNum"));
            list.add(e);
        }
        JSONObject result = new JSONObject();
        result.put("defaultRecommendList", list);
        String pid = r.s("pid");
        if (pid.isEmpty()) {
            return result;
        }
        JSONObject p = products.get(pid);
        if (p == null) {
            throw new Refused("no such product: " + pid);
        }
        JSONObject extra = new JSONObject();
        extra.put("isMultiChoose", "1");
        extra.put("recommendType", "2"); // accessories ("1": suites)
        JSONObject main = new JSONObject();
        main.put("suiteId", "");
        main.put("mainProductId", pid);
        main.put("mainProductName", p.getString("name"));
        main.put("mainProductImg", p.getString("imgSrc"));
        main.put("mainProductPrice", p.getString("price"));
        main.put("mainProductCount", "1");
        main.put("productList", new JSONArray());
        JSONArray accessories = new JSONArray();
        JSONArray warranties = new JSONArray();
        JSONArray groups = catalog.getJSONArray("followGroups");
        for (Object g : groups == null ? new JSONArray() : groups) {
            JSONObject group = (JSONObject) g;
            if (!group.getString("spuNo").equals(p.getString("spuNo"))) {
                continue;
            }
            for (Object sku : group.getJSONArray("skus")) {
                JSONObject f = followProducts.get(String.valueOf(sku));
                JSONObject e = new JSONObject();
                e.put("productId", f.getString("skuNo"));
                e.put("productName", f.getString("name"));
                e.put("productImg", f.getString("imgSrc"));
                e.put("productPrice", f.getString("price"));
                if ("2".equals(group.getString("groupTypeId"))) {
                    e.put("productCount", "1");
                    warranties.add(e);
                } else {
                    e.put("originPrice", f.getString("price"));
                    e.put("discount", "0.00");
                    e.put("minCount", "1");
                    e.put("maxCount", f.getString("maxBuyNum"));
                    e.put("accessoryDesc", "");
                    accessories.add(e);
                }
            }
        }
        result.put("extraInfo", extra);
        result.put("mainProduct", main);
        result.put("suiteList", new JSONArray());
        result.put("accessoryList", accessories);
        result.put("warrantyList", warranties);
        return result;
    }

    /**
     * The attribute choice of product pid (its spuNo, or one of its SKUs, then chosen first): one
     * "Version" attribute whose options are the product's SKUs (option id: the skuNo), each option a
     * product with its price. With one attribute no choice leads to another (pieces is empty).
     */
    Object chooseAttr(Req r) {
        String pid = required(r, "pid");
        JSONObject chosen = products.get(pid);
        JSONArray options = new JSONArray();
        JSONArray productList = new JSONArray();
        for (JSONObject p : products.values()) {
            if (!p.getString("spuNo").equals(chosen == null ? pid : chosen.getString("spuNo"))) {
                continue;
            }
            chosen = chosen == null ? p : chosen;
            JSONObject option = new JSONObject();
            option.put("id", p.getString("skuNo"));
            option.put("name", p.getString("name"));
            option.put("desc", "");
            options.add(option);
            JSONObject product = new JSONObject();
            product.put("attrIds", p.getString("skuNo"));
            product.put("pid", p.getString("skuNo"));
            product.put("salePrice", p.getString("price"));
            productList.add(product);
        }
        if (chosen == null) {
            throw new Refused("no such product: " + pid);
        }
        JSONObject version = new JSONObject();
        version.put("name", "Version");
        version.put("children", options);
        JSONArray tree = new JSONArray();
        tree.add(version);
        JSONObject defaultProduct = new JSONObject();
        defaultProduct.put("attrIds", chosen.getString("skuNo"));
        defaultProduct.put("pid", chosen.getString("skuNo"));
        JSONObject result = new JSONObject();
        result.put("defaultProduct", defaultProduct);
        result.put("categoryTree", tree);
        result.put("productList", productList);
        result.put("pieces", new JSONObject());
        return result;
    }

    /** categoryId and its child categories. */
    Object thirdCategories(Req r) {
        String id = required(r, "categoryId");
        JSONObject category = null;
        JSONArray children = new JSONArray();
        for (Object o : catalog.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            if (id.equals(c.getString("categoryId"))) {
                category = new JSONObject();
                category.put("categoryId", id);
                category.put("categoryName", c.getString("categoryName"));
            } else if (id.equals(c.getString("parentId"))) {
                children.add(c);
            }
        }
        if (category == null) {
            throw new Refused("no such category: " + id);
        }
        category.put("children", children);
        JSONObject result = new JSONObject();
        result.put("category", category);
        return result;
    }

    /** The first-level categories, and the children of categoryId (or of the first one). */
    Object classifyHome(Req r) {
        JSONArray first = new JSONArray();
        String selected = r.s("categoryId");
        for (Object o : catalog.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            if ("0".equals(c.getString("parentId"))) {
                if (selected.isEmpty()) {
                    selected = c.getString("categoryId");
                }
                JSONObject e = new JSONObject();
                e.put("categoryId", c.getString("categoryId"));
                e.put("categoryName", c.getString("categoryName"));
                e.put("isSelect", "0");
                first.add(e);
            }
        }
        JSONArray children = new JSONArray();
        String selectedName = "";
        for (Object o : catalog.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            if (selected.equals(c.getString("categoryId"))) {
                selectedName = c.getString("categoryName");
            }
            if (selected.equals(c.getString("parentId"))) {
                JSONObject e = new JSONObject();
                e.put("categoryId", c.getString("categoryId"));
                e.put("categoryName", c.getString("categoryName"));
                e.put("parentId", selected);
                e.put("categoryIdType", 3);
                e.put("children", new JSONArray());
                children.add(e);
            }
        }
        for (Object o : first) {
            JSONObject e = (JSONObject) o;
            e.put("isSelect", selected.equals(e.getString("categoryId")) ? "1" : "0");
        }
        JSONObject specific = new JSONObject();
        specific.put("categoryId", selected);
        specific.put("categoryName", selectedName);
        JSONObject info = new JSONObject();
        info.put("advList", new JSONArray());
        info.put("children", children);
        JSONObject result = new JSONObject();
        result.put("specificCategory", specific);
        result.put("categoryInfo", info);
        result.put("firstCategoryList", first);
        return result;
    }

    Object hotWords(Req r) {
        JSONObject result = new JSONObject();
        result.put("hotWordList", catalog.getJSONArray("hotWords"));
        return result;
    }

    Object defaultWord(Req r) {
        JSONArray words = new JSONArray();
        words.add(catalog.getString("defaultWord"));
        JSONObject result = new JSONObject();
        result.put("defaultWord", words);
        return result;
    }

    /** Product names that start with inputWord. */
    Object relatedWords(Req r) {
        String word = r.s("inputWord").toLowerCase();
        JSONArray words = new JSONArray();
        for (JSONObject p : products.values()) {
            String name = p.getString("name");
            if (!word.isEmpty() && name.toLowerCase().startsWith(word) && !words.contains(name)) {
                words.add(name);
            }
        }
        JSONObject result = new JSONObject();
        result.put("relatedWordList", words);
        result.put("reprotInfo", new JSONObject());
        return result;
    }

    /**
     * Signing out: no sign-in is kept here to end; the answer is the cookie of a new guest session
     * (valid a day from now), which the app keeps in place of the user's.
     */
    synchronized Object logout(Req r) {
        String session = "g" + newId();
        JSONObject cookie = new JSONObject();
        cookie.put("RESULT_CODE", "0");
        cookie.put("COOKIE_LINKDATA", "guest=" + session);
        cookie.put("COOKIE_SESSION_ID", session);
        cookie.put("COOKIE_TOKEN_DATE", String.valueOf(System.currentTimeMillis()));
        cookie.put("COOKIE_TIMEOUT", "86400"); // seconds
        JSONArray result = new JSONArray();
        result.add(cookie);
        return result;
    }

    Object homeAds(Req r) {
        JSONObject result = new JSONObject();
        result.put("advList", catalog.getJSONArray("ads"));
        result.put("iconList", new JSONArray());
        result.put("iconFooterList", new JSONArray());
        return result;
    }

    /**
     * App start-up settings and the React Native bundle check: the bundle offered is the version the
     * app carries, with no download address, so the app finds no update.
     */
    Object homeInit(Req r) {
        JSONObject js = new JSONObject();
        js.put("jsBundleName", "");
        js.put("jsBundleVersion", catalog.getString("reactJSVersion"));
        js.put("jsBundleUrl", "");
        js.put("jsBundleMD5", "");
        JSONObject result = new JSONObject();
        result.put("jsFlag", "1");
        result.put("jsVersion", js);
        result.put("cartErrorMap", new JSONArray());
        return result;
    }
}
