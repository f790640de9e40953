/*
 * Parses a product-detail reply into this object. The first element of the "result" array supplies
 * prices, names, buy limits, sale times, the arrival cycle and suite flags. Its RELEVANCE groups
 * are flattened into partsList, and its PHOTOS become the image source list. The envelope is first
 * handled by the inherited gengralParse, and an empty or missing result array makes parse2Json
 * return null instead of this. Fields such as card_no, cash, Free, type and productType are not
 * touched by the parser and keep their declared initial values.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetail extends BaseBean<ProductDetail> implements Serializable {

    /**
     * Fixed serialVersionUID; changing it makes instances serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1;
    /**
     * 搭配选中
     */
    public String card_no = "";
    /**
     * cash and cash_price start at "0.00" and are not filled by parse2Json.
     */
    public String cash = "0.00";
    public String cash_price="0.00";
    public String Free_no = "";
    public String cash_show = "";
    public boolean Free = false;
    public String Freeprice = "";
    public String lecode = "";
    public String pids;
    public List<String> sources;
    public String PRODUCT_NAME;
    public String APPLICABLEMODEL;
    public String PRO_IMAGE;
    public String product_title_name;
    /**
     * Filled from the suiteMainProductNum key, not from a key named quantity.
     */
    public String quantity;
    public String PID;
    /**
     * Taken from IMAGE_SRC; it is also the single fallback entry of sources when no PHOTOS array
     * exists.
     */
    public String IMAGE;
    public String TYPE;
    public String MIN_BUY_NUM;
    public String MAX_BUY_NUM;
    public String price_main;
    public String price_parts_all;
    public String price_pay;
    public String price_alls;
    public String speedUpFreight;
    public String freight;
    public String price_submit;
    public String buyNum;
    public String PRICE;
    public String sale_price;
    public String earnest;
    public String arrivalCycle;
    //到货周期
    public int BEGIN_DAY;
    public int END_DAY;
    //是否可以预购
    public int isCanAdvanceSale;
    //大电影的id
    public String movieProductId;
    //是否支持到店自提0-不支持,1-支持
    public int isSupportPickUpSelf;
    /**
     * Sale times default to 0 when absent and are kept as raw longs without unit conversion.
     */
    public long SALE_START;
    public long SALE_END;
    public long advanceSaleEnd;
    public List<Parts> partsList;

    public int ISSUITEDATA;
    public String SUITEMAINPRODUCTID;
    // 判断是否是普通订单
    public boolean isGeneralOrder = false;
    public String contractType;

    public int type;

    //suiteType 1-正常套装,2-现货套装,3-预售套装
    public String suiteType;

    // 1-单品 2-组合套餐 3-电影票 4-合约机
    public int productType;

    @Override
    public ProductDetail parse2Json(String json) throws JSONException {
        // detail is just this, so writes through detail and through bare field names land on the
        // same object.
        ProductDetail detail = this;
        // The envelope is parsed by the inherited gengralParse, and the object it returns is
        // searched for the result array.
        JSONObject parseJSON = this.gengralParse(json);
        JSONArray array = parseJSON.optJSONArray("result");
        // When the inherited isNotNull rejects the array, the method returns null, so callers must
        // handle a null result.
        if (isNotNull(array)) {
            // Only the first result element is read; any further elements are ignored.
            JSONObject rootJSON = array.optJSONObject(0);

            JSONArray arrivalCycleArray = rootJSON.optJSONArray("ARRIVAL_CYCLE");
            // Only the first arrival cycle is used; without one BEGIN_DAY and END_DAY stay 0.
            if (isNotNull(arrivalCycleArray)) {
                JSONObject arrivalObj =  arrivalCycleArray.optJSONObject(0);
                BEGIN_DAY = arrivalObj.optInt("BEGIN_DAY");
                END_DAY = arrivalObj.optInt("END_DAY");
            }
            // The explicit 0 and "" fallbacks mean an absent key gives 0 or an empty string.
            advanceSaleEnd = rootJSON.optLong("advanceSaleEnd",0);
            SALE_END = rootJSON.optLong("SALE_END",0);
            SALE_START = rootJSON.optLong("SALE_START",0);
            isSupportPickUpSelf = rootJSON.optInt("isSupportPickUpSelf",0);
            movieProductId = rootJSON.optString("movieProductId","");
            isCanAdvanceSale = rootJSON.optInt("isCanAdvanceSale",0);

            detail.PRICE = rootJSON.optString("PRICE");
            detail.sale_price = rootJSON.optString("SALE_PRICE");
            detail.PRODUCT_NAME = rootJSON.optString("PRODUCT_NAME");
            detail.quantity = rootJSON.optString("suiteMainProductNum");
            detail.APPLICABLEMODEL = rootJSON.optString("applicableModel");
            detail.PRO_IMAGE = rootJSON.optString("PRO_IMAGE");
            detail.IMAGE = rootJSON.optString("IMAGE_SRC");
            detail.PID = rootJSON.optString("PID");
            detail.TYPE = rootJSON.optString("TYPE");
            detail.MAX_BUY_NUM = rootJSON.optString("MAX_BUY_NUM");
            detail.MIN_BUY_NUM = rootJSON.optString("MIN_BUY_NUM");
            // isSuiteData is read as an int, so a missing key gives 0.
            detail.ISSUITEDATA = rootJSON.optInt("isSuiteData");
            detail.SUITEMAINPRODUCTID = rootJSON.optString("suiteMainProductId");
            detail.contractType = rootJSON.optString("contractType");

            JSONArray relevance = rootJSON.optJSONArray("RELEVANCE");
            // partsList is rebuilt on each parse and is empty, not null, when RELEVANCE is absent.
            partsList = new ArrayList<Parts>();
            if (isNotNull(relevance)) {
                // Each RELEVANCE group contributes all its PRODUCT_INFO items to one flat list.
                // For example, groups with 2 and 3 items yield 5 Parts in order, and the grouping
                // itself is not kept.
                for (int j = 0; j < relevance.length(); j++) {
                    JSONObject partsObj = relevance.optJSONObject(j);
                    JSONArray productInfoArray = partsObj.optJSONArray("PRODUCT_INFO");
                    for (int k = 0; k < productInfoArray.length(); k++) {
                        JSONObject productInfoItem = productInfoArray.optJSONObject(k);
                        Parts parts = new Parts();
                        parts.PRODUCT_NAME = productInfoItem.optString("PRODUCT_NAME");
                        parts.RELEVANCE_IMG_SRC = productInfoItem.optString("RELEVANCE_IMG_SRC");
                        parts.IMAGE_SRC = productInfoItem.optString("IMAGE_SRC");
                        parts.imageSrc = productInfoItem.optString("imageSrc");
                        parts.SALE_PRICE = productInfoItem.optString("SALE_PRICE");
                        parts.QUANTITY = productInfoItem.optString("QUANTITY");
                        parts.PID = productInfoItem.optString("PID");
                        parts.IS_REQUIRED = productInfoItem.optInt("IS_REQUIRED");
                        parts.REPLACE_PID = productInfoItem.optString("REPLACE_PID");
                        // productType goes into the string PRODUCTTYPE; the int PRODUCT_TYPE stays
                        // 0.
                        parts.PRODUCTTYPE = productInfoItem.optString("productType");
                        partsList.add(parts);
                    }
                }
            }
            JSONArray photoArray = rootJSON.optJSONArray("PHOTOS");
            sources = new ArrayList<String>();
            if (isNotNull(photoArray)) {
                for (int i = 0; i < photoArray.length(); i++) {
                    JSONObject jsonObject = photoArray.optJSONObject(i);
                    sources.add(jsonObject.optString("SOURCE"));
                }
            } else {
                // With no PHOTOS, sources holds exactly one entry, the main image, so it is never
                // empty after a successful parse.
                sources.add(IMAGE);
            }
        } else {
            return null;
        }
        return this;
    }

    /**
     * Only the fields read in parse2Json are filled from JSON. The rest, such as member price,
     * movie data and selection flags, keep their defaults after parsing.
     */
    public class Parts implements Serializable {
        private static final long serialVersionUID = 1l;
        public String PRODUCT_NAME;// 商品名称
        public String RELEVANCE_IMG_SRC;
        public String IMAGE_SRC;
        public String imageSrc;
        public String SALE_PRICE;// 商品销售价格
        public String QUANTITY;
        public String PID;// 配件Id
        public String Memberprice;// 配件会员价
        public String purchaseQuantity;// 配件已购买数量
        public String partsNum;// 配件选择的数量
        public String REPLACE_PID;// 替换的Id
        public String promotionType;// 促销类型
        public String promotionId;// 促销ID
        public int isSuiteData;// 是否是套装数据 1:是 2:否
        public String suiteMainProductId;// 猜你喜欢 套装数据主商品id
        public String isAddCart;
        public boolean isReplaced;// 是否被替换
        public boolean isReplace;// 替换
        public boolean isClick;// 主商品
        public String movieId;
        public String movieName;
        public String cinema;
        public String seat;
        public String cinemaId;
        public String screenings;
        public String cinemaLatitude;
        public String cinemaLongtitude;
        public String tel;
        public String title;
        public String orderTime;
        public String derivative_address;
        public boolean isView;
        public int IS_REQUIRED;// 必须配件，辅配件，推荐配件
        public String discountprice;
        public boolean isdiscount;
        public boolean isCheck;
        public String PRODUCTTYPE;
        //商品类型
        public int PRODUCT_TYPE;
    }
}
