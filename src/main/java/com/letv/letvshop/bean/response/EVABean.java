/*
 * Parses a review list response into a flat list of EVABean items. When status is "1", each
 * LSCOMMENTSHOW entry inside each result element becomes its own EVABean with product, order,
 * promotion, image and flag values. The instance doing the parsing keeps only status and message;
 * the per-item fields are filled on the child beans in evaList.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EVABean extends BaseBean<EVABean>{

	private String status ;
	private String message; 
	private String PRODUCT_ID ;
	private String PRODUCT_NAME ;
	private String  SHOW_FLAG ;
	private String  IMAGESRC ;
	private String  ORDER_ID ;
	private String COMMENT_FLAG ;
	private String PROMOTION_ID ;
	
	
	/**
	 * Created with the object and only appended to, so calling parse2Json twice on one instance
	 * puts the second response's items after the first.
	 */
	public List<EVABean> evaList=new ArrayList<EVABean>();
			
			
	@Override
	public EVABean parse2Json(String json) throws JSONException {
		JSONObject jsonObj=new JSONObject(json);
		setStatus(jsonObj.optString("status"));
		setMessage(jsonObj.optString("message"));
		// Any status other than "1", including the empty string returned for a missing key, leaves
		// evaList unchanged.
		if("1".equals(getStatus())){
			JSONArray result=jsonObj.optJSONArray("result");
			// Nested arrays are flattened in order: two result elements holding 3 and 2
			// LSCOMMENTSHOW entries give five items.
			for(int i=0;i<result.length();i++){
				JSONObject obj=result.optJSONObject(i);
				JSONArray LSCOMMENTSHOW=obj.optJSONArray("LSCOMMENTSHOW");
				for(int j=0;j<LSCOMMENTSHOW.length(); j++){
					JSONObject  lsc_index=LSCOMMENTSHOW.optJSONObject(j);
					// Each item is a new EVABean, so its own evaList is empty.
					EVABean eva=new EVABean();
					eva.setPRODUCT_ID(lsc_index.optString("PRODUCT_ID"));
					eva.setORDER_ID(lsc_index.optString("ORDER_ID"));
					eva.setPRODUCT_NAME(lsc_index.optString("PRODUCT_NAME"));
					eva.setPROMOTION_ID(lsc_index.optString("PROMOTION_ID"));
					eva.setIMAGESRC(lsc_index.optString("IMAGESRC"));
					eva.setCOMMENT_FLAG(lsc_index.optString("COMMENT_FLAG"));
					eva.setSHOW_FLAG(lsc_index.optString("SHOW_FLAG"));
					evaList.add(eva);
				}
				
			}
		}
		
	
		return this;
		
	}
	
	
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getPRODUCT_ID() {
		return PRODUCT_ID;
	}
	public void setPRODUCT_ID(String pRODUCT_ID) {
		PRODUCT_ID = pRODUCT_ID;
	}
	public String getPRODUCT_NAME() {
		return PRODUCT_NAME;
	}
	public void setPRODUCT_NAME(String pRODUCT_NAME) {
		PRODUCT_NAME = pRODUCT_NAME;
	}
	public String getSHOW_FLAG() {
		return SHOW_FLAG;
	}
	public void setSHOW_FLAG(String sHOW_FLAG) {
		SHOW_FLAG = sHOW_FLAG;
	}
	public String getIMAGESRC() {
		return IMAGESRC;
	}
	public void setIMAGESRC(String iMAGESRC) {
		IMAGESRC = iMAGESRC;
	}
	public String getORDER_ID() {
		return ORDER_ID;
	}
	public void setORDER_ID(String oRDER_ID) {
		ORDER_ID = oRDER_ID;
	}
	public String getCOMMENT_FLAG() {
		return COMMENT_FLAG;
	}
	public void setCOMMENT_FLAG(String cOMMENT_FLAG) {
		COMMENT_FLAG = cOMMENT_FLAG;
	}
	public String getPROMOTION_ID() {
		return PROMOTION_ID;
	}
	public void setPROMOTION_ID(String pROMOTION_ID) {
		PROMOTION_ID = pROMOTION_ID;
	}
	
}
