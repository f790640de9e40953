/*
 * Parses a plan list response. The top-level status is kept, and each element of "result" becomes
 * a PlansContents with its meal name and, when present, a list of Details built from its "details"
 * array. Detailslist1 is reassigned for each plan, so after parsing it holds the details of the
 * last plan that had any.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentsBean extends BaseBean<ContentsBean>{

	public String status;
	public List<PlansContents> PlansContentslist;
	public List<Details> Detailslist1;
	@Override
	public ContentsBean parse2Json(String json) throws JSONException {
		JSONObject jsonObj=new JSONObject(json);
		status=jsonObj.optString("status");
		JSONArray result=jsonObj.optJSONArray("result");
		if(result!=null||"".equals(result)){
			// A new list is created on every call, so plans from an earlier parse are dropped.
			PlansContentslist=new ArrayList<PlansContents>();
			for(int i=0;i<result.length();i++){
			JSONObject obje=result.optJSONObject(i);
			PlansContents Plans=new PlansContents();
			Plans.mealName=obje.optString("mealName");			
			JSONArray detail=obje.optJSONArray("details");
			if(detail!=null||"".equals(detail)){
				// A fresh list per plan keeps each plan's details separate even though the same
				// field is reused for all of them.
				Detailslist1=new ArrayList<Details>();
				for(int j=0;j<detail.length();j++){
				JSONObject objetrc=detail.optJSONObject(j);
				Details  Detailst=new Details();
				Detailst.productId=objetrc.optString("productId");
				Detailst.mealFee=objetrc.optString("mealFee");
				Detailst.feeInfo=objetrc.optString("feeInfo");
				Detailst.callInfo=objetrc.optString("callInfo");
				Detailst.trafficInfo=objetrc.optString("trafficInfo");
				Detailst.smsInfo=objetrc.optString("smsInfo");
				Detailst.feeRegulation=objetrc.optString("feeRegulation");
				Detailslist1.add(Detailst);
			}			
			Plans.details=Detailslist1;
			}			
			PlansContentslist.add(Plans);
			}
		}
		return this;
	}
	/**
	 * parse2Json does not set flag, so it starts false.
	 */
	public class PlansContents{
		public String mealName;
		public boolean flag ;
		public List<Details> details;
}
}
