/*
 * Fetches the payment parameters for an order from the server and passes them to the payment SDK.
 * getOrderDetail stores the caller's context and page tag. cashierInfo posts the order id, and the
 * ParserCashier command parses the reply into CashierInfo, whose values are copied into static
 * strings. isNUll and priceIsOK then validate those values, setTradeInfo joins them into
 * tradeinfo, and gotoPaySDK hands that string to LePayApi.doPay; a zero price skips the SDK and
 * opens the success screen directly. All state is static, so a second call before the first flow
 * finishes overwrites context, orderTag and every parameter.
 */
package com.letv.letvshop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayApi;
import com.letv.lepaysdk.LePayConfig;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.PaySuccessActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.ParserCashier;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.CashierInfo;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.reactnative.order.ReactJsOrderListActivity;
import com.letv.letvshop.widgets.PromptManager;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class PayTools {

	//商家订单号  out_trade_no
	private static String out_trade_no ;
	//通知URL 
	private static String notify_url ;
	//交易金额 
	private static String price ;
	//版本  version
	private  static String version ;
	//服务名
	private static String service ;
	//密钥索引
	private static String key_index ;
	//签名
	private static String sign ;
	//签名方法
	private static String sign_type ;
	//支付终端请求IP
	private static String ip ;
	//交易币种
	private  static String currency ;
	//商户帐号
	private static String merchant_no ;
	//商户业务号
	private static String merchant_business_id ;
	//用户ID
	private static String user_id ;
	//订单有效期
	private static String pay_expire ;
	//商品描述
	private static String product_desc ;
	//商品ID
	private static String product_id ;
	//商品名称
	private static String product_name ;
	//支付编码
	private static String input_charset ; 
	private static String timestamp;
	/**
	 * The query string that setTradeInfo builds and gotoPaySDK sends. setParms must have returned
	 * true before gotoPaySDK runs, or an older or null value is used.
	 */
	private static String tradeinfo;
	/**
	 * Set by getOrderDetail and read by every callback. It is cast to Activity before finish(), so
	 * on those paths it has to be an Activity.
	 */
	public static Context context;
	/**
	 * An optional parameter, appended to tradeinfo only when it is non-empty.
	 */
	private static String hb_fq;
	public static int times = 0;
	// 页面标识，0为其他页面，1为订单结算页面，2为订单详情，3为订单列表
	private static int orderTag;

	
	/**
	 * 获取订单的支付详情
	 * @param orderId
	 * @param con
	 * @param tag
	 */
	public static void getOrderDetail(String orderId, Context con, int tag) {
		// Each failure and finish path of the request and parse closes the progress dialog shown
		// here.
		PromptManager.getInstance(con).showProgressDialog();
		// Stored before the request starts because the asynchronous callbacks read these statics,
		// not the arguments.
		context = con;
		orderTag = tag;
		cashierInfo(orderId);
	}

	/**
     * @Description : 支付拼参数
	 * @param OrderId
     */
    private static void cashierInfo(final String OrderId) {
        
        final LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> requestData =client.getEncryBodyMap();
        requestData.put("orderId", OrderId);
        // appVersion is one of two fixed codes, chosen by the ModelManager isLetvInlay flag.
        if (ModelManager.getInstance().isLetvInlay()) {
            requestData.put("appVersion", "ANDROID_02");
        } else {
            requestData.put("appVersion", "ANDROID_01");
        }
        client.postMethod("https://shop-order.example/api/service/doPayment.json", new AsyncHttpResponseHandler() {
            
            @Override
            public void onSuccess(String content) {
				// The order id is carried forward so that the success screen can show it.
				parsercashierInfo(content, OrderId);
                super.onSuccess(content);
            }
            
            @Override
            public void onFailure(Throwable error) {
            	super.onFailure(error);
				// On an HTTP failure only the dialog closes; the user sees no message.
				PromptManager.getInstance(context).closeProgressDialog();
            }
        });
    }

    /**
     * @Description : JSON数据转换
     * @param strJson 服务器传回来的json类型
     * @param orderId 订单id
     */
	private static void parsercashierInfo(String strJson,final String orderId) {


		((EAApplication) context.getApplicationContext()).registerCommand(
				"ParserCashier", ParserCashier.class);
		// The command is registered again on every call and then run with the raw response text as
		// its request data.
		EARequest request = new EARequest();
		request.setData(strJson);
		((EAApplication) context.getApplicationContext()).doCommand(
				"ParserCashier", request, new EAIResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse response) {
						// The dialog is closed here and again in onFinish, so every outcome hides
						// it.
						PromptManager.getInstance(context).closeProgressDialog();
						if (response != null) {
							CashierInfo cashierInfo = (CashierInfo) response
									.getData();
							if (cashierInfo != null) {
								// Any status other than 200 shows the server's message and stops
								// without touching the stored parameters.
								if (cashierInfo.getStatus() != 200) {
									CommonUtil.showToast(context,cashierInfo.getMessage());
								} else {
									version = cashierInfo.getVersion();
									service = cashierInfo.getService();
									merchant_business_id = cashierInfo
											.getMerchant_business_id();
									user_id = cashierInfo.getUser_id();
									notify_url = cashierInfo.getNotify_url();
									merchant_no = cashierInfo.getMerchant_no();
									out_trade_no = cashierInfo
											.getOut_trade_no();
									price = cashierInfo.getPrice();
									currency = cashierInfo.getCurrency();
									pay_expire = cashierInfo.getPay_expire();
									product_id = cashierInfo.getProduct_id();
									product_name = cashierInfo
											.getProduct_name();
									product_desc = cashierInfo
											.getProduct_desc();
									timestamp = cashierInfo.getTimestamp();
									key_index = cashierInfo.getKey_index();
									input_charset = cashierInfo
											.getInput_charset();
									ip = cashierInfo.getIp();
									sign_type = cashierInfo.getSign_type();
									sign = cashierInfo.getSign();
									hb_fq = cashierInfo.getHb_fq();

											// Short-circuit order matters: setParms, which also
											// builds tradeinfo, runs only when the required-field
											// check passes.
											if (isNUll()&&setParms()) {
												// A nonzero price goes to the SDK. Otherwise the
												// success screen opens with this order id and price,
												// no SDK call is made, and the current Activity
												// closes.
												if (Maths.isNotZero(price)) {
													gotoPaySDK(orderId,price);
												}else
												{
													Bundle paysuccess_bundle = new Bundle();
													paysuccess_bundle.putString("order_id", orderId);
													paysuccess_bundle.putString("on_amount", price);
													android.content.Intent intent = new Intent();
													intent.putExtras(paysuccess_bundle);
													intent.setClass(context, PaySuccessActivity.class);
													context.startActivity(intent);
													// 当订单金额为0  跳转到支付成功界面，并关闭结算界面
													((Activity)context).finish();
												}
											}
								}
							}
						}
					}

					@Override
					public void onFailure(EAResponse response) {
						PromptManager.getInstance(context).closeProgressDialog();
					}

					@Override
					public void onFinish() {
						PromptManager.getInstance(context).closeProgressDialog();
					}

					@Override
					public void onRuning(EAResponse response) {
					}
				}, false, false);
	}

	public static void gotoPaySDK(final String orderId,final String amount) {
		// A statistics click event is recorded before each SDK launch.
		UMStatisticsEngine.clickAgent(context, "btn_pay_order", "and.rush.qgcg");
		LePayConfig lePayConfig = new LePayConfig();
		// The SDK's own timer and success page are turned off because success is shown through
		// PaySuccessActivity instead.
		lePayConfig.hasShowTimer = false;
		lePayConfig.hasShowPaySuccess = false;
		LePayApi.initConfig(context, lePayConfig);
		EALogger.i(context.getString(R.string.call_port_data),tradeinfo);
		// tradeinfo is read from the static field, so it must come from the setParms call for this
		// same order.
		LePayApi.doPay(context, tradeinfo,
				new LePay.ILePayCallback() {

					@Override
					public void payResult(ELePayState status, String message) {

						if (ELePayState.CANCEL == status) {
							// On cancel the order list opens unless the payment began on the order
							// detail page (2) or the order list (3). For example, a cancel from
							// the settlement page (1) lands on the order list.
							if (orderTag !=2 && orderTag !=3) {
								android.content.Intent intent = new Intent();
								intent.setClass(context, ReactJsOrderListActivity.class);
								context.startActivity(intent);
							}
							CommonUtil.showToast(context, message);

						} else if (ELePayState.FAILT == status)
							CommonUtil.showToast(context, message);
						else if (ELePayState.OK == status) {
						// On success the order id and amount are passed to PaySuccessActivity
						// under the keys order_id and on_amount.
						Bundle paysuccess_bundle = new Bundle();
						paysuccess_bundle.putString("order_id", orderId);
						paysuccess_bundle.putString("on_amount", amount);
						android.content.Intent intent = new Intent();
						intent.putExtras(paysuccess_bundle);
						intent.setClass(context, PaySuccessActivity.class);
						context.startActivity(intent);
						} else if (ELePayState.WAITTING == status) {
						}
						// 从订单结算页面或订单列表页面发起的支付，结束后关闭当前界面
						if(orderTag ==1 || orderTag ==3){
							((Activity)context).finish();
						}
					}
				});
	}
	 /**
     * @Description : 对tradeinfo进行拼串
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String setTradeInfo() throws UnsupportedEncodingException {
        // The parameters are joined as key=value pairs with & in a fixed order, with no URL
        // encoding; a null field is appended as the text "null". For example,
        // version=1.0&service=pay&...&sign_type=MD5.
        StringBuffer params = new StringBuffer("");
        params.append("version").append("=").append(version);
        params.append("&").append("service").append("=").append(service);
        params.append("&").append("merchant_business_id").append("=").append(merchant_business_id);
        params.append("&").append("user_id").append("=").append(user_id);
        params.append("&").append("notify_url").append("=").append(notify_url);
        params.append("&").append("merchant_no").append("=").append(merchant_no);
        params.append("&").append("out_trade_no").append("=").append(out_trade_no);
        params.append("&").append("price").append("=").append(price);

        params.append("&").append("currency").append("=").append(currency);
        params.append("&").append("pay_expire").append("=").append(pay_expire);
        params.append("&").append("product_id").append("=").append(product_id);
       
        params.append("&").append("product_name").append("=").append(product_name);
        params.append("&").append("product_desc").append("=").append(product_desc);
        params.append("&").append("timestamp").append("=").append(timestamp);
        params.append("&").append("key_index").append("=").append(key_index);
        params.append("&").append("input_charset").append("=").append(input_charset);
        params.append("&").append("ip").append("=").append(ip);

        params.append("&").append("sign").append("=").append(sign);
        params.append("&").append("sign_type").append("=").append(sign_type);

        // hb_fq goes last and only when it is non-empty, so it never appears as an empty pair.
        if (TextTools.isNotNULL(hb_fq)) {
            params.append("&").append("hb_fq").append("=").append(hb_fq);
        }
        return params.toString();
    }

    /**
     * Accepts prices from 0 to 999999.99 inclusive. For example, "0" is accepted, while "-1" and
     * "1000000" are rejected. A non-numeric string throws NumberFormatException from parseDouble.
     */
    public static boolean priceIsOK(String price) {
        boolean b = true;
        double money = Double.parseDouble(price);
        if (money < 0) {
            b = false;
        } else if (money > 999999.99) {
            b = false;
        }
        return b;
    }

    /**
     * @Description : 判空处理
     * @return
     */
    private static boolean isNUll() {
         // Returns true when every checked field is non-empty; on failure it shows a toast and
         // returns false. service, merchant_business_id, merchant_no, currency, timestamp,
         // input_charset and ip are not among the checked fields.
         boolean b = true;
        if (!TextTools.isNotNULL(version) ||!TextTools.isNotNULL(user_id) || !TextTools.isNotNULL(notify_url)
            || !TextTools.isNotNULL(out_trade_no)
            || !TextTools.isNotNULL(price) || !TextTools.isNotNULL(pay_expire)
            || !TextTools.isNotNULL(product_id) || !TextTools.isNotNULL(product_name)
            || !TextTools.isNotNULL(product_desc)
            || !TextTools.isNotNULL(key_index) || !TextTools.isNotNULL(sign)
            || !TextTools.isNotNULL(sign_type)
           ) {
            Toast.makeText(context, context.getString(R.string.param_incomplete_fill_full), Toast.LENGTH_LONG).show();
            b = false;
        }
        return b;
    }

    /**
     * @Description : 设置参数
     */
    private static boolean setParms() {
        // Returns true only after the required-field check and the price range check pass and
        // tradeinfo has been built.
        if (isNUll()) {
            if (!priceIsOK(price)) {
                Toast.makeText(context, context.getString(R.string.orderpayment_price), Toast.LENGTH_LONG).show();
                return false;
            }else {
            	EALogger.e("tag","测试是否进入");
            	try {
            		tradeinfo =  setTradeInfo();
            		EALogger.i("支付拼参payTools",tradeinfo);
            		return true;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
            	// Reached only when building tradeinfo throws, so tradeinfo keeps whatever value
            	// it had before.
            	return false;
			}
        } else {
            return false;
        }
    }

}
