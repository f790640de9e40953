/*
 * Parses an order-detail JSON response into one object that is both the order itself and, through
 * its lists, the holder of its line items, coupon payments and log entries. parse2Json walks the
 * "result" array, copying the "ORDER" fields onto this instance and building a new OrderdetailBean
 * for each product and each coupon, plus an inner LogBean for each log record. Item and coupon
 * beans fill only the few fields that apply to them, so most of their getters return null. Callers
 * must run parse2Json before reading any field; until then strings are null and ints are 0.
 */
package com.letv.letvshop.bean.entity;

import com.letv.letvshop.bean.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * parse2Json fills this same instance and returns it, so the call can be chained on a newly
 * constructed bean.
 */
public class OrderdetailBean extends BaseBean<OrderdetailBean> {
    /**
     * Read with optInt, so a missing key gives 0; parse2Json compares it with 4 to decide whether
     * to read the two PRO_CYCLE_TIME fields.
     */
    private int ORDER_STATUS_ID;
    private String ORDER_ID;
    private String CREATE_AT;
    private String ORDER_TYPE;
    private String RECEIVER;
    private String ADDRESS;
    private String TELPHONE;
    private String MOBILE;
    private String ZIP_CODE;
    private String PAYMENT_NAME;
    /**
     * Stays null unless ORDER_TYPE is "6" and the raw PRE_PAY_PERCENT is "0", "10" or "1"; the
     * stored value is a display label such as "100%", not the raw code.
     */
    private String PRE_PAY_PERCENT;
    private String SHIPPING_NAME;
    private String HOME_INSTALLATION;
    private String INVOICE_TITLE;
    private String INVOICE_TYPE;
    private String INVOICE_CATEGORY_NAME;
    private String PRODUCTS_AMOUNT;
    private String SHIPPING_FEE;
    private String ON_AMOUNT;
    private String ORDER_AMOUNT;
    private String PRODUCT_NAME;
    private String PRODUCT_PRICE;
    private String QUANTITY;
    /**
     * Filled only on item beans in oderItemList, from the imageSrc key of each product's PRODUCTS
     * object.
     */
    private String Imageurl;
    private String CNSTATUSNAMEFORTOP;
    private String CITY_NAME;
    private String DISTRICT_NAME;
    private String EXPIRED_HOUR;
    private String PROVINCE_NAME;
    /**
     * Holds the same ORDER_TYPE text as the ORDER_TYPE field, since both are written from the same
     * key in one pass.
     */
    private String order_type;
    private int ORDER_WAY;
    private int IS_PAY;
    private int IS_PAID;
    private String PAYMENT_METHOD_ID;
    private String PAYMENT_AMOUNT;
    /**
     * NAME and ID_CARD come from the first entry of the CONTRACTMACHINE array, whatever the
     * array's length.
     */
    private String NAME;
    private String ID_CARD;
    private String PRO_CYCLE_TIME_E;
    private String PRO_CYCLE_TIME;
    /**
     * Replaced with an empty list at the start of every parse2Json call, then filled with one
     * child bean per SINGLEPRODUCT entry, across all result elements.
     */
    public List<OrderdetailBean> oderItemList;
    /**
     * Null until a result element carries a CARDS_COUPONS array; each such element replaces the
     * list, so after parsing it holds only the coupons of the last element that had one.
     */
    public List<OrderdetailBean> discountItemList;
    /**
     * Created once with the instance and never cleared by parse2Json, so repeated parses add to
     * it; entries are inserted at index 0, which reverses the ORDERLOGS order.
     */
    public List<LogBean> logList = new ArrayList<LogBean>();
    private int REAL_PROMOTION_ID;
    /**
     * Top-level status of the response, 0 when the key is absent.
     */
    public int status;

    



	/**
	 * Fills this bean from a JSON response string and returns it. A malformed string makes the
	 * JSONObject constructor throw JSONException. A missing or non-array "result" leaves every
	 * order field untouched and still returns this. For each element the ORDER block overwrites
	 * the order fields, so with several elements the last ORDER wins, while products gather across
	 * all elements.
	 */
	public OrderdetailBean parse2Json(String json) throws JSONException {

        this.oderItemList = new ArrayList<OrderdetailBean>();
        JSONObject obj = new JSONObject(json);
        this.status = obj.optInt("status");
        JSONArray arr = obj.optJSONArray("result");
        if (null != arr) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject cartObject = arr.optJSONObject(i);
                // Without an ORDER block the order fields keep their previous values, but the
                // element's items, coupons and logs are still read.
                JSONObject childrenObject = cartObject.optJSONObject("ORDER");
                if (null != childrenObject) {
                    // optInt and optString return 0 and an empty string for missing keys, so
                    // absent order fields become 0 or "" rather than null.
                    this.setORDER_STATUS_ID(childrenObject.optInt("ORDER_STATUS_ID"));
                    this.setORDER_WAY(childrenObject.optInt("ORDER_WAY"));
                    this.setIS_PAID(childrenObject.optInt("IS_PAID"));
                    this.setIS_PAY(childrenObject.optInt("IS_PAY"));
                    this.setORDER_ID(childrenObject.optString("ORDER_ID"));
                    this.setCREATE_AT(childrenObject.optString("CREATE_AT"));
                    this.setORDER_TYPE(childrenObject.optString("ORDER_TYPE"));
                    this.setRECEIVER(childrenObject.optString("RECEIVER"));
                    this.setADDRESS(childrenObject.optString("ADDRESS"));
                    this.setTELPHONE(childrenObject.optString("TELPHONE"));
                    this.setMOBILE(childrenObject.optString("MOBILE"));
                    this.setZIP_CODE(childrenObject.optString("ZIP_CODE"));
                    this.setPAYMENT_NAME(childrenObject.optString("PAYMENT_NAME"));
                    this.setSHIPPING_NAME(childrenObject.optString("SHIPPING_NAME"));//物流
                    this.setHOME_INSTALLATION(childrenObject.optString("HOME_INSTALLATION"));//送货上门
                    this.setINVOICE_TITLE(childrenObject.optString("INVOICE_TITLE"));//发票抬头
                    // The INVOICE_TYPE field is read from the INVOICE_TYPE_NAME key, not from
                    // INVOICE_TYPE.
                    this.setINVOICE_TYPE(childrenObject.optString("INVOICE_TYPE_NAME"));//发票类型
                    this.setINVOICE_CATEGORY_NAME(childrenObject.optString("INVOICE_CATEGORY_NAME"));//发票内容
                    this.setPRODUCTS_AMOUNT(childrenObject.optString("PRODUCTS_AMOUNT"));//商品总金额
                    this.setSHIPPING_FEE(childrenObject.optString("SHIPPING_FEE"));//配送费用
                    this.setON_AMOUNT(childrenObject.optString("ON_AMOUNT"));//货到付款
                    this.setCNSTATUSNAMEFORTOP(childrenObject.optString("CNSTATUSNAMEFORTOP"));
                    this.setORDER_AMOUNT(childrenObject.optString("ORDER_AMOUNT"));
                    this.setEXPIRED_HOUR(childrenObject.optString("EXPIRED_HOUR"));

                    this.setPROVINCE_NAME(childrenObject.optString("PROVINCE_NAME"));
                    this.setCITY_NAME(childrenObject.optString("CITY_NAME"));
                    this.setDISTRICT_NAME(childrenObject.optString("DISTRICT_NAME"));
                    order_type = childrenObject.optString("ORDER_TYPE");
                    // The prepay mapping applies only to order type "6": raw "0" or "10" becomes
                    // "100%", and raw "1" becomes "10%". Any other value, or any other order type,
                    // leaves PRE_PAY_PERCENT as it was (null on a new bean). Example: ORDER_TYPE
                    // "6" with PRE_PAY_PERCENT "10" stores "100%". This check must run after
                    // setORDER_TYPE above, because it reads the field back.
                    if ("6".equals(getORDER_TYPE())) {
                        String prePayPercent = childrenObject.optString("PRE_PAY_PERCENT");
                        if ("0".equals(prePayPercent) || "10".equals(prePayPercent)) {
                            this.setPRE_PAY_PERCENT("100%");
                        } else if ("1".equals(prePayPercent)) {
                            this.setPRE_PAY_PERCENT("10%");
                        }
                    }

                    // The two cycle-time fields are read only for status 4; for any other status
                    // they keep their earlier values.
                    if(this.getORDER_STATUS_ID()== 4){
                        this.setPRO_CYCLE_TIME(childrenObject.optString("PRO_CYCLE_TIME"));//月租期
                        this.setPRO_CYCLE_TIME_E(childrenObject.optString("PRO_CYCLE_TIME_E"));//终止日期
                    }

                    JSONArray CONTRACTMACHINE = childrenObject.optJSONArray("CONTRACTMACHINE");
                    if (null != CONTRACTMACHINE) {
                    	for(int j=0;j<CONTRACTMACHINE.length();j++){
                    		JSONObject CONTRACTMACHINEJSONObject=CONTRACTMACHINE.getJSONObject(0);
                    		this.setNAME(CONTRACTMACHINEJSONObject.optString("NAME"));//收件人姓名
                    		this.setID_CARD(CONTRACTMACHINEJSONObject.optString("ID_CARD"));//身份证号
                    	}
                    }
                }

                //获取商品列表
                JSONObject orderItemsObject = arr.optJSONObject(i).optJSONObject("ORDERITEMS");
                // Products sit under ORDERITEMS.SINGLEPRODUCT; if either level is missing, no
                // items are added for this element.
                JSONArray complectObject = null != orderItemsObject ? orderItemsObject.optJSONArray("SINGLEPRODUCT") : null;
                if (null != complectObject) {
                    for (int j = 0; j < complectObject.length(); j++) {
                        // Each product becomes a separate OrderdetailBean holding only the product
                        // name, price, quantity, group quantity, promotion id and image URL.
                        OrderdetailBean temp = new OrderdetailBean();
                        JSONObject product = complectObject.optJSONObject(j);
                        temp.setPRODUCT_NAME(product.optString("PRODUCT_NAME"));
                        temp.setREAL_PROMOTION_ID(product.optInt("REAL_PROMOTION_ID"));
                        temp.setPRODUCT_PRICE(product.optString("PRODUCT_PRICE"));
                        temp.setQUANTITY(product.optString("QUANTITY"));
                        temp.setQUANTITY_IN_GROUP(product.optString("QUANTITY_IN_GROUP"));//合约机对应数量
                        temp.setImageurl(product.optJSONObject("PRODUCTS").optString("imageSrc"));
                        oderItemList.add(temp);
                    }
                }

                //获取优惠方式
                JSONArray payMethodList = arr.optJSONObject(i).optJSONArray("CARDS_COUPONS");
                if (payMethodList != null) {
                    discountItemList = new ArrayList<OrderdetailBean>();

                    for (int j = 0; j < payMethodList.length(); j++) {
                        OrderdetailBean temp = new OrderdetailBean();
                        // Unlike optJSONObject, getJSONObject throws JSONException when an entry
                        // is not an object, and that exception propagates out of parse2Json.
                        JSONObject card = payMethodList.getJSONObject(j);
                        temp.setPAYMENT_METHOD_ID(card.optString("PAYMENT_METHOD_ID"));
                        temp.setPAYMENT_AMOUNT(card.optString("PAYMENT_AMOUNT"));
                        discountItemList.add(temp);
                    }
                }



                //获取订单日志
                JSONArray array = arr.optJSONObject(i).optJSONArray("ORDERLOGS");
                if (null != array) {
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject jsonObject= array.optJSONObject(j);

                        LogBean bean= new LogBean();
                        bean.setDESCRIPTION(jsonObject.optString("DESCRIPTION"));
                        bean.setOPERATE_DATE(jsonObject.optString("OPERATE_DATE"));
                        bean.setOPERATE_TYPE(jsonObject.optString("OPERATE_TYPE"));
                        // Inserting at index 0 reverses the server order: logs A, B, C arrive in
                        // that order and end up in logList as C, B, A.
                        logList.add(0, bean);
                    }
                }
            }
            // Both branches return this, so callers always get the same instance back, whether or
            // not a result array was present.
            return this;
        } else {
            return this;
        }

    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing OrderdetailBean and is
     * created through one, as parse2Json does. Its three strings are copied unchanged from an
     * ORDERLOGS entry and are empty when a key is missing.
     */
    public class LogBean implements Serializable{
        private String OPERATE_TYPE;
        private String OPERATE_DATE;
        private String DESCRIPTION;

        public String getOPERATE_TYPE() {
            return OPERATE_TYPE;
        }

        public void setOPERATE_TYPE(String OPERATE_TYPE) {
            this.OPERATE_TYPE = OPERATE_TYPE;
        }

        public String getOPERATE_DATE() {
            return OPERATE_DATE;
        }

        public void setOPERATE_DATE(String OPERATE_DATE) {
            this.OPERATE_DATE = OPERATE_DATE;
        }

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public void setDESCRIPTION(String DESCRIPTION) {
            this.DESCRIPTION = DESCRIPTION;
        }
    }

    public String getQUANTITY_IN_GROUP() {
        return QUANTITY_IN_GROUP;
    }

    //合约机对应商品数量
    public void setQUANTITY_IN_GROUP(String QUANTITY_IN_GROUP) {
        this.QUANTITY_IN_GROUP = QUANTITY_IN_GROUP;
    }

    /**
     * Left null on the order bean and on coupon beans, because parse2Json sets it only on product
     * items.
     */
    private String QUANTITY_IN_GROUP;

    public int getORDER_STATUS_ID() {
        return ORDER_STATUS_ID;
    }

    public void setORDER_STATUS_ID(int ORDER_STATUS_ID) {
        this.ORDER_STATUS_ID = ORDER_STATUS_ID;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getCREATE_AT() {
        return CREATE_AT;
    }

    public void setCREATE_AT(String CREATE_AT) {
        this.CREATE_AT = CREATE_AT;
    }

    /**
     * Compared with the literal "6" inside parse2Json, so it must be set before the prepay step;
     * the parser writes it earlier in the same block.
     */
    public String getORDER_TYPE() {
        return ORDER_TYPE;
    }

    public void setORDER_TYPE(String ORDER_TYPE) {
        this.ORDER_TYPE = ORDER_TYPE;
    }

    public String getRECEIVER() {
        return RECEIVER;
    }

    public void setRECEIVER(String RECEIVER) {
        this.RECEIVER = RECEIVER;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getTELPHONE() {
        return TELPHONE;
    }

    public void setTELPHONE(String TELPHONE) {
        this.TELPHONE = TELPHONE;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getZIP_CODE() {
        return ZIP_CODE;
    }

    public void setZIP_CODE(String ZIP_CODE) {
        this.ZIP_CODE = ZIP_CODE;
    }

    public String getPAYMENT_NAME() {
        return PAYMENT_NAME;
    }
//  zhifufangshi
    public void setPAYMENT_NAME(String PAYMENT_NAME) {
        this.PAYMENT_NAME = PAYMENT_NAME;
    }

    /**
     * Returns a percentage label produced by parse2Json, not the raw server code, or null when no
     * mapping applied.
     */
    public String getPRE_PAY_PERCENT() {
        return PRE_PAY_PERCENT;
    }

    public void setPRE_PAY_PERCENT(String PRE_PAY_PERCENT) {
        this.PRE_PAY_PERCENT = PRE_PAY_PERCENT;
    }

    public String getSHIPPING_NAME() {
        return SHIPPING_NAME;
    }
//  wuliu
    public void setSHIPPING_NAME(String SHIPPING_NAME) {
        this.SHIPPING_NAME = SHIPPING_NAME;
    }

    public String getHOME_INSTALLATION() {
        return HOME_INSTALLATION;
    }
//  songhuoshangmeng
    public void setHOME_INSTALLATION(String HOME_INSTALLATION) {
        this.HOME_INSTALLATION = HOME_INSTALLATION;
    }

    public String getINVOICE_TITLE() {
        return INVOICE_TITLE;
    }

    public void setINVOICE_TITLE(String INVOICE_TITLE) {
        this.INVOICE_TITLE = INVOICE_TITLE;
    }

    public String getINVOICE_TYPE() {
        return INVOICE_TYPE;
    }

    public void setINVOICE_TYPE(String INVOICE_TYPE) {
        this.INVOICE_TYPE = INVOICE_TYPE;
    }

    public String getINVOICE_CATEGORY_NAME() {
        return INVOICE_CATEGORY_NAME;
    }

    public void setINVOICE_CATEGORY_NAME(String INVOICE_CATEGORY_NAME) {
        this.INVOICE_CATEGORY_NAME = INVOICE_CATEGORY_NAME;
    }

    /**
     * Amounts are kept as the server's strings, with no conversion or formatting here, so callers
     * must parse them before doing arithmetic.
     */
    public String getPRODUCTS_AMOUNT() {
        return PRODUCTS_AMOUNT;
    }

    public void setPRODUCTS_AMOUNT(String PRODUCTS_AMOUNT) {
        this.PRODUCTS_AMOUNT = PRODUCTS_AMOUNT;
    }

    public String getSHIPPING_FEE() {
        return SHIPPING_FEE;
    }

    public void setSHIPPING_FEE(String SHIPPING_FEE) {
        this.SHIPPING_FEE = SHIPPING_FEE;
    }

    public String getON_AMOUNT() {
        return ON_AMOUNT;
    }

    public void setON_AMOUNT(String ON_AMOUNT) {
        this.ON_AMOUNT = ON_AMOUNT;
    }

    public String getORDER_AMOUNT() {
        return ORDER_AMOUNT;
    }

    public void setORDER_AMOUNT(String ORDER_AMOUNT) {
        this.ORDER_AMOUNT = ORDER_AMOUNT;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getPRODUCT_PRICE() {
        return PRODUCT_PRICE;
    }

    public void setPRODUCT_PRICE(String PRODUCT_PRICE) {
        this.PRODUCT_PRICE = PRODUCT_PRICE;
    }

    public String getQUANTITY() {
        return QUANTITY;
    }

    public void setQUANTITY(String QUANTITY) {
        this.QUANTITY = QUANTITY;
    }

    /**
     * IS_PAID, IS_PAY and ORDER_WAY are ints read with optInt, so a missing or non-numeric key
     * yields 0.
     */
    public int getIS_PAID() {
        return IS_PAID;
    }

    public void setIS_PAID(int IS_PAID) {
        this.IS_PAID = IS_PAID;
    }

    /**
     * Only item beans carry an image URL; on the order bean it stays null.
     */
    public String getImageurl() {
        return Imageurl;
    }

    public void setImageurl(String imageurl) {
        Imageurl = imageurl;
    }

    public String getCNSTATUSNAMEFORTOP() {
        return CNSTATUSNAMEFORTOP;
    }

    public void setCNSTATUSNAMEFORTOP(String CNSTATUSNAMEFORTOP) {
        this.CNSTATUSNAMEFORTOP = CNSTATUSNAMEFORTOP;
    }

    public String getEXPIRED_HOUR() {
        return EXPIRED_HOUR;
    }

    public void setEXPIRED_HOUR(String EXPIRED_HOUR) {
        this.EXPIRED_HOUR = EXPIRED_HOUR;
    }

    public int getORDER_WAY() {
        return ORDER_WAY;
    }

    public void setORDER_WAY(int ORDER_WAY) {
        this.ORDER_WAY = ORDER_WAY;
    }

    public int getIS_PAY() {
        return IS_PAY;
    }

    public void setIS_PAY(int IS_PAY) {
        this.IS_PAY = IS_PAY;
    }



    public String getPROVINCE_NAME() {
        return PROVINCE_NAME;
    }

    public void setPROVINCE_NAME(String PROVINCE_NAME) {
        this.PROVINCE_NAME = PROVINCE_NAME;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public void setCITY_NAME(String CITY_NAME) {
        this.CITY_NAME = CITY_NAME;
    }

    public String getDISTRICT_NAME() {
        return DISTRICT_NAME;
    }

    public void setDISTRICT_NAME(String DISTRICT_NAME) {
        this.DISTRICT_NAME = DISTRICT_NAME;
    }

    /**
     * A second view of ORDER_TYPE: parse2Json assigns both from the same key, but the two setters
     * are independent, so changing one later does not update the other.
     */
    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }


    /**
     * PAYMENT_METHOD_ID and PAYMENT_AMOUNT are set only on beans in discountItemList.
     */
    public String getPAYMENT_METHOD_ID() {
        return PAYMENT_METHOD_ID;
    }

    public void setPAYMENT_METHOD_ID(String PAYMENT_METHOD_ID) {
        this.PAYMENT_METHOD_ID = PAYMENT_METHOD_ID;
    }

    public String getPAYMENT_AMOUNT() {
        return PAYMENT_AMOUNT;
    }

    public void setPAYMENT_AMOUNT(String PAYMENT_AMOUNT) {
        this.PAYMENT_AMOUNT = PAYMENT_AMOUNT;
    }

    /**
     * Null unless the ORDER block carried a non-empty CONTRACTMACHINE array, because an empty
     * array skips the loop.
     */
    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getID_CARD() {
        return ID_CARD;
    }

    public void setID_CARD(String ID_CARD) {
        this.ID_CARD = ID_CARD;
    }

    /**
     * Both cycle-time getters return null unless a parse saw status 4 or the setter was called
     * directly.
     */
    public String getPRO_CYCLE_TIME_E() {
        return PRO_CYCLE_TIME_E;
    }

    public void setPRO_CYCLE_TIME_E(String PRO_CYCLE_TIME_E) {
        this.PRO_CYCLE_TIME_E = PRO_CYCLE_TIME_E;
    }

    public String getPRO_CYCLE_TIME() {
        return PRO_CYCLE_TIME;
    }

    public void setPRO_CYCLE_TIME(String PRO_CYCLE_TIME) {
        this.PRO_CYCLE_TIME = PRO_CYCLE_TIME;
    }

    /**
     * Set on item beans with optInt, so a missing promotion id reads as 0.
     */
    public int getREAL_PROMOTION_ID() {
        return REAL_PROMOTION_ID;
    }
    public void setREAL_PROMOTION_ID(int REAL_PROMOTION_ID) {
        this.REAL_PROMOTION_ID = REAL_PROMOTION_ID;
    }

}
