/*
 * Parses a cart-count JSON reply as an EACommand and passes the outcome on as a SeeCartList.
 */
package com.letv.letvshop.engine;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.MessageSeeCart;
import com.letv.letvshop.entity.SeeCartList;

import org.json.JSONObject;

public class CartNumberBean extends EACommand{
    private String status;
    private String cartItemCount;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCartItemCount() {
        return cartItemCount;
    }

    public void setCartItemCount(String cartItemCount) {
        this.cartItemCount = cartItemCount;
    }
    MessageSeeCart msgInfo;
    @Override
    protected void executeCommand(){
        EARequest request = getRequest();
        // The request data must be the JSON reply as a String.
        String strJson = (String)request.getData();
        final SeeCartList baseList = new SeeCartList();
        msgInfo = new MessageSeeCart();
        try{
            JSONObject jo = new JSONObject(strJson);
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            baseList.setMsgInfo(msgInfo);
            // optInt gives 0 when status is missing, which also returns early with only status and
            // message set.
            if (msgInfo.getStatus() != 200) {// !200 错误实体
                return;
            }
            String result = jo.optString("result");
            // The result field is read as text and parsed again, so it must hold a JSON object.
            JSONObject resultJson =new JSONObject(result);
            baseList.setCartItemCount(resultJson.optString("cartItemCount"));

        }catch(Exception e){
            e.printStackTrace();
            return; // 异常报错
        }finally{
            // finally runs on every path, so listeners always get a success message, even after a
            // non-200 status or a parse failure, and must check msgInfo.
            sendSuccessMessage(baseList);
        }
    }
}
