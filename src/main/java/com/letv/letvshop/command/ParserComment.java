/*
 * Parses the response to a comment submission and accepts either plain JSON or JSON wrapped in a
 * JSONP callback. The try branch parses the text directly and fills one ResultInfo with the
 * "result" text and the "lockStatus" field. If anything throws, the catch branch strips the
 * wrapper and repeats the same extraction, without a 200 check. The field jo is shared by both
 * branches, and so are bean and resultInfolist. Because these are instance fields, running the
 * command again on the same instance appends to the list again.
 */
package com.letv.letvshop.command;

import android.text.TextUtils;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.ResultInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ParserComment extends EACommand {
    JSONObject jo;
    private ResultInfo bean = new ResultInfo();
	private List<ResultInfo> resultInfolist = new ArrayList<ResultInfo>();
    @Override
    protected void executeCommand() {
        // 获取要解析的数据
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        BaseList baseList = new BaseList();
        MessageInfo msgInfo = new MessageInfo();
        try {
            jo = new JSONObject(strJson);
                // A missing status gives "" here, so parseInt throws and control moves to the
                // catch branch, which reads the status with optInt instead (0).
                msgInfo.setStatus(Integer.parseInt(jo.optString("status")));
                msgInfo.setMessage(jo.optString("message"));
                baseList.setMsgInfo(msgInfo);
            
                // 判断是否获取到所需的数据，如果没有获取到所需的数据直接返回，减少数据解析的时间
                if (msgInfo.getStatus() != 200) {
                    return;
                }
               
               // optString turns an object value into its JSON text, so resultMesson holds either
               // a plain message or the serialized object.
               String info = jo.optString("result");
               if(!TextUtils.isEmpty(info)){
            	   bean.setResultMesson(info);
               }
               
               
               JSONObject result = jo.optJSONObject("result");
               if(null!=result){
            	   bean.setLockStatus(result.optString("lockStatus"));
               }
               resultInfolist.add(bean);
			   
               baseList.setEntityList(resultInfolist);
               
        } catch (Exception e) {
        	// 去掉JSONP回调包装，取出括号内的JSON
        	String resultJson = "";
        	// Example: for cb({"status":200}), splitting at the first "(" leaves {"status":200}).
        	// Splitting that on ")" with -1 gives [{"status":200}, ""], and the loop joins every
        	// piece except the last. Text without "(" is used whole.
        	String[] jsonp = strJson.split("\\(", 2);  
            String[] toJson = jsonp[jsonp.length - 1].split("\\)", -1);  
            for (int i =  0; i < toJson.length - 1; i++) {
                resultJson += toJson[i];
            }
            // jo is still null only if the first parse failed; otherwise an already parsed object
            // is reused after a later step threw.
            if (jo == null) {
                try {
                    jo = new JSONObject(resultJson);
                } catch (Exception parseError) {
                    parseError.printStackTrace();
                    // This return still runs finally, which sends a BaseList with no message info
                    // attached.
                    return;
                }
            }
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            baseList.setMsgInfo(msgInfo);
               String info = jo.optString("result");
               if(!TextUtils.isEmpty(info)){
            	   bean.setResultMesson(info);
               }
               
               JSONObject result = jo.optJSONObject("result");
               if(null!=result){
            	   bean.setLockStatus(result.optString("lockStatus"));
               }
               resultInfolist.add(bean);
			   
               baseList.setEntityList(resultInfolist);
            return;
        }finally {
            // Runs on every path after the cast, including both returns.
            sendSuccessMessage(baseList);
        }

    }

}
