/*
 * Builds shop API requests and sends them through one synchronized dispatcher. Each public method
 * fills a RequestValue with a URL and parameters, sets the shared cookie flag, and passes a fresh
 * empty bean to getServerData. getServerData picks a NetUtil transport by request type, parses the
 * reply into that bean and returns it. On a null reply or an exception it sends a message through
 * the application handler instead, and returns null. The cookie flag and the message are static
 * state shared by every call.
 */
package com.letv.letvshop.engine;

import android.os.Message;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.AppHandler;
import com.letv.letvshop.bean.base.BaseBean;
import com.letv.letvshop.bean.base.RequestValue;
import com.letv.letvshop.bean.entity.LeCodeBean;
import com.letv.letvshop.bean.entity.ResultBean;
import com.letv.letvshop.bean.response.ContentsBean;
import com.letv.letvshop.bean.response.ImguploadsBean;
import com.letv.letvshop.bean.response.OrderBean;
import com.letv.letvshop.bean.response.OrderTo;
import com.letv.letvshop.bean.response.PhonenumberBean;
import com.letv.letvshop.bean.response.PhonselectBean;
import com.letv.letvshop.bean.PhotoInfo;
import com.letv.letvshop.bean.response.SubmitBean;
import com.letv.letvshop.bean.response.UnicomBean;
import com.letv.letvshop.net.NetUtil;
import com.letv.letvshop.util.EncryptUtil;

import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 数据请求
 */
public class ServerEngine {
    /**
     * Request-type codes for the switch in getServerData, where each selects one NetUtil call. The
     * public methods here use only TypeGet and, for getpicture, TypePost; TypePostEncrypt and
     * TypePost2 are handled but no method in this class passes them.
     */
    private final int TypeGet = 23;
    private final int TypePostEncrypt = 24;
    private final int TypePost = 25;
    private final int TypePost2 = 26;
    /**
     * Images for the next TypePost request. getpicture stores its list here just before
     * dispatching, and the field keeps that list afterwards.
     */
    private List<PhotoInfo> selectBitmap;
    private static ServerEngine serverEngine;
    // message对象
    private static Message msg;
    /**
     * 是否添加cookie，默认为false
     */
    private static boolean isAddCookie = false;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static ServerEngine getInstance() {
        if (serverEngine == null) {
            serverEngine = new ServerEngine();
        }
        return serverEngine;
    }

    /**
     * getServerData copies this static flag into NetUtil at the start of each request, so the
     * value stays in force until another call changes it.
     */
    public static void setAddCookies(boolean isAddCookie) {
        ServerEngine.isAddCookie = isAddCookie;
    }

    /**
     * Synchronized, so requests through the singleton run one at a time and the static msg is not
     * replaced mid-request. Returns the parsed bean, or null when the reply is null, an exception
     * is caught, or type matches no case.
     */
    private synchronized BaseBean<?> getServerData(int type,
            BaseBean<? extends BaseBean<?>> resultObj, RequestValue requestValue) {
        String result = null;
        // A new message is obtained for every request, even one that succeeds; it is only sent on
        // the failure paths below.
        msg = AppApplication.leHandler.obtainMessage();

        try {
            NetUtil.setAddCookie(isAddCookie);
            switch (type) {

                case TypeGet :
                    result = NetUtil.get(requestValue);
                    if (result != null) {
                        return resultObj.parse2Json(result);
                    } else {
                        // On a null reply the message is sent without any arg2 result code being
                        // assigned here.
                        AppApplication.leHandler.sendMessage(msg);

                    }
                    break;
                case TypePostEncrypt :

                    EncryptUtil encrypt = new EncryptUtil("ENCRYPT_KEY_PLACEHOLDER",
                            "ENCRYPT_IV_PLACEHOLDER");
                    // The body is expected to be a JSON array whose first element is the encrypted
                    // payload. A reply that is not an array throws JSONException and is reported
                    // as RESULT_2.
                    result = NetUtil.postEncrypt(requestValue, false);
                    if (result != null) {
                        JSONArray jsonArray = new JSONArray(result);
                        result = jsonArray.getString(0);
                        return resultObj.parse2Json(encrypt.decrypt(result));
                    } else {
                        AppApplication.leHandler.sendMessage(msg);
                    }
                    break;
                case TypePost :

                    // Sends the images held in selectBitmap, so getpicture must assign that field
                    // before this case runs.
                    result = NetUtil.postString(requestValue, selectBitmap);
                    if (result != null) {
                        return resultObj.parse2Json(result);
                    } else {
                        AppApplication.leHandler.sendMessage(msg);
                    }
                    break;
                case TypePost2 :

                    result = NetUtil.post(requestValue);
                    if (result != null) {
                        return resultObj.parse2Json(result);
                    } else {
                        AppApplication.leHandler.sendMessage(msg);
                    }
                    break;
            }
        } catch (ClientProtocolException e) {
            // This catch and the final catch-all send the message without a specific arg2 code.
            sendMsg(e);

        } catch (IllegalArgumentException e) {
            // The catches from here on tag arg2 with a separate AppHandler code before sending, so
            // the handler can tell argument, host lookup, connection, timeout, JSON and
            // null-pointer failures apart.
            msg.arg2 = AppHandler.RESULT_5;
            sendMsg(e);

        } catch (UnknownHostException e) {
            msg.arg2 = AppHandler.RESULT_1;
            sendMsg(e);

        } catch (HttpHostConnectException e) {
            msg.arg2 = AppHandler.RESULT_3;
            sendMsg(e);

        } catch (ConnectTimeoutException e) {
            msg.arg2 = AppHandler.RESULT_4;
            sendMsg(e);

        } catch (JSONException e) {
            msg.arg2 = AppHandler.RESULT_2;
            sendMsg(e);

        } catch (NullPointerException e) {
            msg.arg2 = AppHandler.RESULT_6;
            sendMsg(e);
        } catch (Exception e) {
            sendMsg(e);
        }
        return null;
    }

    /**
     * Reads the static msg prepared by the current getServerData call, so it is only meaningful
     * when called from inside that method.
     */
    private void sendMsg(Exception e) {
        AppApplication.leHandler.sendMessage(msg);
        e.printStackTrace();
    }

    /** 添加评价 */
    public ResultBean addEvaluation(String pid, String orderid,
            String content, String type, String distributionScore,
            String productScore, String serviceScore, String promtion,
            String displayImg) {

        ResultBean evaluateBean = new ResultBean();
        RequestValue rv = new RequestValue();
        // The cookie flag is set before dispatch because getServerData reads it when the request
        // is made.
        setAddCookies(true);
        rv.putRequestData("skuNo", pid);
        rv.putRequestData("orderId", orderid);
        rv.putRequestData("content", content);
        rv.putRequestData("type", type);
        rv.putRequestData("distributionScore", distributionScore);
        rv.putRequestData("productScore", productScore);
        rv.putRequestData("serviceScore", serviceScore);
        rv.putRequestData("suiteNo", promtion);
        // URLDecoder.decode throws IllegalArgumentException on a malformed escape, and a null
        // displayImg throws as well. Both happen here, outside getServerData's catches, so they
        // reach the caller.
        rv.putRequestData("displayImg", URLDecoder.decode(displayImg));
        rv.setUrl("https://mproduct.shop.example/api/insert/addComment.json");
        return (ResultBean) getServerData(TypeGet,
                evaluateBean, rv);
    }

    /** 乐码验证 */
    public LeCodeBean getLeCodeProduct(String lecode) {
        LeCodeBean lecodeproduceBean = new LeCodeBean();
        RequestValue rv = new RequestValue();
        rv.putRequestData("CODE_NUMBER", lecode);
        // This method always sends SPECIAL_TYPE as 0.
        rv.putRequestData("SPECIAL_TYPE", "0");
        setAddCookies(true);
        rv.setUrl("http://promotions.shop.example/api/web/query/getLmProdsBylmcode.json");
        return (LeCodeBean) getServerData(TypeGet,
                lecodeproduceBean, rv);
    }

    /** 获取限时抢购列表信息 */
    public OrderBean getOrderBean(String id) {
        // The cookie flag is not set here, so this request uses whatever value the previous call
        // left.
        OrderBean orderbean = new OrderBean();
        RequestValue rv = new RequestValue();
        rv.setUrl("http://app.shop.example/api.php");
        rv.putRequestData("c", "rushs");
        rv.putRequestData("id", id);
        return (OrderBean) getServerData(TypeGet, orderbean, rv);
    }

    /** 查询抢购信息 */

    public OrderTo getOrdertoBean(String RUSH_ID) {
        OrderTo orderto = new OrderTo();
        RequestValue rv = new RequestValue();
        setAddCookies(true);
        rv.setUrl("http://order.shop.example/api/web/query/queryLocalRushList.json");
        rv.putRequestData("RUSH_ID", RUSH_ID);
        return (OrderTo) getServerData(TypeGet, orderto, rv);
    }

    /** 获取商品属性 */
    public PhonselectBean getPhonselectproperties(String pid) {
        PhonselectBean appingBean = new PhonselectBean();
        RequestValue rv = new RequestValue();

        // The cookie flag is turned off explicitly, unlike the cart and evaluation requests.
        setAddCookies(false);
        rv.setUrl("https://mproduct.shop.example/product/chooseAttr.json");
        rv.putRequestData("c", "products");
        rv.putRequestData("a", "group");
        rv.putRequestData("pid", pid);
        rv.putRequestData("format", "json");
        return (PhonselectBean) getServerData(TypeGet,
                appingBean, rv);
    }

    /** 获取运营商区域 */
    public UnicomBean getUnicom(String UserID, String operatorId) {
        UnicomBean appingBean = new UnicomBean();
        RequestValue rv = new RequestValue();
        setAddCookies(false);
        rv.setUrl("http://trade.shop.example/productext/api/web/query/operatorArea.json");
        rv.putRequestData("COOKIE_USER_ID", UserID);
        rv.putRequestData("operatorId", operatorId);
        return (UnicomBean) getServerData(TypeGet, appingBean,
                rv);
    }

    /** 选取号码 */
    public PhonenumberBean getPhonenum(String UserID, String operatorId,
            String cityId, int page) {
        PhonenumberBean appingBean = new PhonenumberBean();
        RequestValue rv = new RequestValue();
        setAddCookies(false);
        rv.setUrl("http://order.shop.example/api/web/query/getPhoneNumberByPage.json");
        rv.putRequestData("COOKIE_USER_ID", UserID);
        rv.putRequestData("operatorId", operatorId);
        rv.putRequestData("cityId", cityId);
        // Each page holds a fixed 20 numbers. page is sent as its decimal string, so 3 becomes
        // "3".
        rv.putRequestData("maxNum", "20");
        rv.putRequestData("page", page + "");
        return (PhonenumberBean) getServerData(TypeGet,
                appingBean, rv);
    }

    /** 锁定号码 */
    public ResultBean getPhonename(String UserID, String phoneNumber) {
        ResultBean appingBean = new ResultBean();
        RequestValue rv = new RequestValue();
        setAddCookies(false);
        rv.setUrl("http://order.shop.example/api/web/query/lockPhoneNumber.json");
        rv.putRequestData("COOKIE_USER_ID", UserID);
        rv.putRequestData("phoneNumber", phoneNumber);
        return (ResultBean) getServerData(TypeGet, appingBean,
                rv);
    }

    /** 加入购物车: the request PhoneAccessActivity sends for the same entries; status 1 is success. */
    public ResultBean addToCart(String pids, String purType, String shopCartExtend) {
        ResultBean resultBean = new ResultBean();
        RequestValue rv = new RequestValue();
        setAddCookies(true);
        rv.setUrl("https://cart.shop.example/cart/add.json");
        // cartType, needCartDetail, arrivalId and sellerId are fixed values; only purType, pids
        // and shopCartExtend come from the caller.
        rv.putRequestData("cartType", "0");
        rv.putRequestData("purType", purType);
        rv.putRequestData("realpromotionid_productid_promotionid_quantity", pids);
        rv.putRequestData("shopCartExtend", shopCartExtend);
        rv.putRequestData("needCartDetail", "1");
        rv.putRequestData("arrivalId", "1");
        rv.putRequestData("sellerId", "1");
        return (ResultBean) getServerData(TypeGet, resultBean, rv);
    }

    /** 上传图片 */
    public ImguploadsBean getpicture(List<PhotoInfo> selectBitmap) {
        ImguploadsBean appingBean = new ImguploadsBean();
        RequestValue rv = new RequestValue();
        setAddCookies(false);
        rv.setUrl("https://mrefund.shop.example/api/service/upload.do");
        // Stored before dispatch because the TypePost branch reads the list from this field rather
        // than from rv.
        this.selectBitmap = selectBitmap;
        return (ImguploadsBean) getServerData(TypePost,
                appingBean, rv);
    }

    /** 提交信息 */
    public SubmitBean getsubmit(String CITY_ID, String CITY_NAME,
            String PROVINCE_ID, String PROVINCE_NAME, String MOBILE,
            String USER_NAME, String CARD_ID, String CARD_IMG_FRONT,
            String CARD_IMG_BACK, String PRODUCT_ID) {
        SubmitBean appingBean = new SubmitBean();
        RequestValue rv = new RequestValue();

        rv.setUrl("https://cartextend.shop.example/getExtendContractExport/saveExtendContractInfo.json");
        setAddCookies(true);
        rv.putRequestData("CITY_ID", CITY_ID);
        rv.putRequestData("CITY_NAME", CITY_NAME);
        rv.putRequestData("PROVINCE_ID", PROVINCE_ID);
        rv.putRequestData("PROVINCE_NAME", PROVINCE_NAME);
        rv.putRequestData("MOBILE", MOBILE);
        rv.putRequestData("USER_NAME", USER_NAME);
        rv.putRequestData("CARD_ID", CARD_ID);
        // Both card image strings are URL-decoded, as displayImg is in addEvaluation. A null or
        // malformed value throws here, before any request is sent.
        rv.putRequestData("CARD_IMG_FRONT",
                URLDecoder.decode(CARD_IMG_FRONT));
        rv.putRequestData("CARD_IMG_BACK", URLDecoder.decode(CARD_IMG_BACK));
        rv.putRequestData("PRODUCT_ID", PRODUCT_ID);
        return (SubmitBean) getServerData(TypeGet, appingBean,
                rv);
    }

    /** 获取合约 */
    public ContentsBean getContents(String UserID, String operatorId,
            String areaId) {
        ContentsBean appingBean = new ContentsBean();
        RequestValue rv = new RequestValue();
        // The cookie flag is turned off, as in the other operator lookups, and the user id is
        // passed as an ordinary parameter instead.
        setAddCookies(false);
        rv.setUrl("http://trade.shop.example/productext/api/web/query/operatorMeal.json");
        rv.putRequestData("COOKIE_USER_ID", UserID);
        rv.putRequestData("areaId", areaId);
        rv.putRequestData("operatorId", operatorId);
        return (ContentsBean) getServerData(TypeGet,
                appingBean, rv);
    }

}
