/*
 * Parses the JSON answer to an order-list request into one MyOrderList holder whose list holds one
 * MyOrderList per order, each with its products, pay times and a payable flag. executeCommand
 * reads status and message first and stops on any status other than 200, then walks
 * result.orderList. The finally block always sends the holder, so callers get it even after a bad
 * status or a parse exception. Fields are read with optString and optInt, so absent keys become
 * empty strings or 0 rather than errors.
 */
package com.letv.letvshop.command;

import android.text.TextUtils;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.entity.OrderProductBean;
import com.letv.letvshop.entity.MyOrderList;
import com.letv.letvshop.util.DateTimeUtil;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserMyOrderList extends EACommand {

    /**
     * Orders parsed by executeCommand are appended here, and this same list object is handed to
     * the holder; nothing in this class clears it.
     */
    private List<MyOrderList> myorderList = new ArrayList<MyOrderList>();

    @Override
    protected void executeCommand () {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        MyOrderList orderBean = new MyOrderList();
        try {
            JSONObject jo = new JSONObject(strJson);
            orderBean.setStatus(jo.optInt("status"));
	    String msg = jo.optString("message");
	    // Some replies carry the text under "msg" instead of "message"; "msg" is read only when
	    // "message" is absent or empty.
	    if( TextUtils.isEmpty(msg) ){
	    	msg = jo.optString("msg");
	    }
            orderBean.setMessage(msg);
            // Returning here still runs finally, so the holder is sent with only status and
            // message set and no order list.
            if (orderBean.getStatus() != 200) {
                return;
            }
            // If "result" is missing, the next access throws, the catch logs it, and the holder
            // goes out without query info or an order list.
            JSONObject order_result = jo.optJSONObject("result");
	      //订单查询信息status
	    	JSONObject orderQueryInfo = order_result.optJSONObject("orderQueryInfo");
	    	// Query status is optional; without orderQueryInfo the query fields keep their
	    	// defaults.
	    	if(orderQueryInfo != null){
	    		orderBean.setQueryStatus(orderQueryInfo.optInt("queryStatus"));  
	    		orderBean.setQueryMessage(orderQueryInfo.optString("queryMessage"));
	    	}
            JSONArray myorders = order_result.optJSONArray("orderList");
            if (isNotNull(myorders)) {
                for (int i = 0; i < myorders.length(); i++) {
                    MyOrderList myorder_bean = new MyOrderList();
                    JSONObject order_index = myorders.optJSONObject(i);
                    myorder_bean.setOrder_id(order_index.optString("orderId"));
                    myorder_bean.setOrder_status_id(order_index.optString("orderStatusId"));
                    myorder_bean.setOrder_status_text(order_index.optString("orderStatusText"));
                    myorder_bean.setOrder_amount(order_index.optString("orderAmount"));
                    myorder_bean.setActualAmount(order_index.optString("actualAmount"));
                    myorder_bean.setAdvanceAmount(order_index.optString("advanceAmount"));
                    myorder_bean.setDiscountAmount(order_index.optString("discountAmount"));
                    myorder_bean.setLeftAmount(order_index.optString("leftAmount"));
                    myorder_bean.setImage_src(order_index.optString("imageSrc"));
                    myorder_bean.setProduct_num(order_index.optInt("itemCount"));  
                    myorder_bean.setOrderType(order_index.optString("orderType")); 
                    myorder_bean.setOrderTypeText(order_index.optString("orderTypeText"));
                    myorder_bean.setBtnType(order_index.optString("btnType"));
                    myorder_bean.setIsVirtual(order_index.optString("isVirtual"));  
                    myorder_bean.setOrderSource(order_index.optString("orderSource")); 
                	myorder_bean.setRemainPaySecond(order_index.optString("remainPaySecond"));
                    JSONArray productList = order_index.optJSONArray("productList");
                    if(productList!=null&&productList.length()>0){
                        // The array has one slot per product, but only indexes 0 to 2 receive
                        // image URLs, so with five products slots 3 and 4 stay null.
                        String[] images = new String[productList.length()];
                        ArrayList<OrderProductBean> orderProductBeans = new ArrayList<OrderProductBean>();
                        for (int j = 0; j < productList.length(); j++) {
                            JSONObject productList_index = productList.optJSONObject(j);
                            if (j < 3) {
                                images[j] = productList_index.optString("productImgSrc");
                            }
                            // The same array reference is stored on each pass, so the bean sees
                            // every image written by later passes.
                            myorder_bean.setImages_src(images);
                            OrderProductBean orderProductBean = new OrderProductBean();
                            orderProductBean.setProductId(productList_index.optString("productId"));
                            orderProductBean.setProductName(productList_index.optString("productName"));
                            orderProductBean.setPromotionId(productList_index.optString("promotionId"));
                            orderProductBean.setProductImgSrc(productList_index.optString("productImgSrc"));
                            orderProductBean.setSkuNo(productList_index.optString("skuNo"));
                            orderProductBean.setSpuNo(productList_index.optString("spuNo"));
                            orderProductBean.setCategory1(productList_index.optString("category1"));
                            orderProductBean.setCategory2(productList_index.optString("category2"));
                            orderProductBean.setCategory3(productList_index.optString("category3"));
                            orderProductBean.setSuiteNo(productList_index.optString("suiteNo"));
                            orderProductBean.setSelectNo(productList_index.optString("selectNo"));
                            orderProductBean.setProductNum(productList_index.optString("productNum"));
                            orderProductBean.setPrice(productList_index.optString("price"));
                            orderProductBean.setMovieId(productList_index.optString("movieId"));
                            orderProductBean.setMovieName(productList_index.optString("movieName"));
                            orderProductBeans.add(orderProductBean);
                        }
                        myorder_bean.setProductList(orderProductBeans);
                    }
                    // Each time is converted through DateTimeUtil only when present; an absent
                    // time leaves that field of the bean unset.
                    if(TextTools.isNotNULL(order_index.optString("payStartTime"))){
                    	myorder_bean.setPayStartTime(DateTimeUtil.transformation(order_index.optString("payStartTime")));
                    }
                    if(TextTools.isNotNULL(order_index.optString("payEndTime"))){
                    	myorder_bean.setPayEndTime(DateTimeUtil.transformation(order_index.optString("payEndTime")));
                    }
                    if(TextTools.isNotNULL(order_index.optString("sysCurrTime"))){
                    	myorder_bean.setSysCurrTime(DateTimeUtil.transformation(order_index.optString("sysCurrTime")));
                    }
                    // Only orders with btnType "1" and orderType "M018000" are checked against the
                    // pay window; every other order is marked payable.
                    if(myorder_bean.getBtnType().equals("1")&&myorder_bean.getOrderType().equals("M018000")){
                        // If any of the three raw times is missing, isPay is not set at all for
                        // such an order.
                        if(TextTools.isNotNULL(order_index.optString("sysCurrTime"))&&TextTools.isNotNULL(order_index.optString("payStartTime"))&&TextTools.isNotNULL(order_index.optString("payEndTime"))){
                            // The raw times are compared as ints, and the window excludes both
                            // ends: with start 100 and end 200, a current time of 150 gives true
                            // while 100 or 200 gives false. A non-numeric or out-of-int value
                            // throws, ending the loop through the outer catch, so the holder is
                            // sent without any order list.
                            if(Integer.valueOf(order_index.optString("sysCurrTime"))>Integer.valueOf(order_index.optString("payStartTime"))&&Integer.valueOf(order_index.optString("sysCurrTime"))<Integer.valueOf(order_index.optString("payEndTime"))){
                            	myorder_bean.setIsPay(true);
                            }else{
                            	myorder_bean.setIsPay(false);
                            }
                        }
                    }else{
                    	myorder_bean.setIsPay(true);
                    }
                    myorder_bean.setShipmentFee(order_index.optString("shipmentFee"));
                    myorder_bean.setIsSelectDiscount(order_index.optString("isSelectDiscount"));
                    myorder_bean.setIsOffset(order_index.optString("isOffset"));
                    // An order is added only after all its fields are set, so an exception part
                    // way through an order leaves that order out.
                    myorderList.add(myorder_bean);
                    
                }
            }
            orderBean.setOrderList(myorderList);
        } catch (Exception e) {
              e.printStackTrace();
        } finally {
            sendSuccessMessage( orderBean );
        }

    }

    /**
     * Returns true only for a non-null array with at least one element; an empty orderList is
     * skipped and the holder still gets the empty field list.
     */
    protected boolean isNotNull (JSONArray list) {
        boolean falg = false;
        if (list != null && list.length() > 0) {
            falg = true;
        }

        return falg;
    }

}
