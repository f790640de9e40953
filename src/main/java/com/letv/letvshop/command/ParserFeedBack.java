/*
 * Reads a feedback-submit response and always sends a FeedBackItem. Its message reports success
 * only when the "status" string is exactly "1", unlike the numeric 200 check the other parsers
 * use.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.FeedBackItem;

import org.json.JSONObject;

public class ParserFeedBack extends EACommand{
	private FeedBackItem bean;
	
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson= (String)request.getData();
		
		try{
			bean = new FeedBackItem();
			JSONObject jo = new JSONObject(strJson);
			String status = jo.optString("status");
			if("1".equals(status)){
				bean.setMessage("反馈成功");
			}else{
				bean.setMessage("反馈失败");
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			sendSuccessMessage(bean);
		}
		
	}
}
