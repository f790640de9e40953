/*
 * Parses a comment-list response into EvaluationItem entries and always sends a BaseList from the
 * finally block. For status 200, parseList maps every object in result's "lsCommentShow" array
 * into evaluationList, which becomes the BaseList's entity list. Any other status sends only the
 * message info.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.EvaluationItem;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserEvaluation extends EACommand{

	/**
	 * Created with the instance, so the entity list is never null; parseList appends to it rather
	 * than replacing it.
	 */
	public List<EvaluationItem> evaluationList = new ArrayList<EvaluationItem>();
	@Override
	protected void executeCommand() {

		EARequest request = getRequest();
		
		String strJson= (String)request.getData();
		BaseList baseList = new BaseList();
		MessageInfo msgInfo = new MessageInfo();
		
		try {
			JSONObject jo = new JSONObject(strJson);

			msgInfo.setStatus(jo.optInt("status"));
			msgInfo.setMessage(jo.optString("message"));

			baseList.setMsgInfo(msgInfo);

			if (msgInfo.getStatus() == 200) {

				JSONObject result = jo.optJSONObject("result");
				if (result != null) {
					parseList(result);
				}

				baseList.setEntityList(evaluationList);
			} else {
				// Returning here still runs finally, so the BaseList goes out with status and
				// message but no entity list.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			sendSuccessMessage(baseList);
		}
		
	
	}

	private void parseList(JSONObject listObj){	
		EvaluationItem evabean;
		JSONObject lsc_index;
		
		JSONArray list = listObj.optJSONArray("lsCommentShow");
		if(isNotNull(list)){
			// Each element is copied field by field with optString, so a missing key becomes ""
			// rather than null.
			for(int i=0;i<list.length();i++){
				lsc_index = list.optJSONObject(i);
				evabean = new EvaluationItem();
				evabean.setPRODUCT_ID(lsc_index.optString("productId"));
				evabean.setORDER_ID((lsc_index.optString("orderId")));
				evabean.setPRODUCT_NAME(lsc_index.optString("productName"));
				evabean.setPROMOTION_ID(lsc_index.optString("promotionId"));
				evabean.setIMAGESRC(lsc_index.optString("imageSrc"));
				evabean.setCOMMENT_FLAG(lsc_index.optString("commentFlag"));
				evabean.setSHOW_FLAG(lsc_index.optString("showFlag"));
				evabean.setCREATE_AT(lsc_index.optString("createAt"));
				evabean.setPRODUCT_TYPE(lsc_index.optString("productType"));
				
				evaluationList.add(evabean);
			}
		}
	}
	/**
	 * Null and zero-length arrays both count as empty, so parseList adds nothing for them.
	 */
	protected boolean isNotNull(JSONArray list) {

		boolean falg = false;

		if (list != null && list.length() > 0) {
			falg = true;
		}

		return falg;
	}
}
