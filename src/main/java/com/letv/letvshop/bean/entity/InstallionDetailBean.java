/*
 * Parses an after-sales service progress response into one bean. The parent instance holds the
 * request summary and a list of child beans of the same class, one per progress step, each
 * carrying only the log fields and posFlag. parse2Json fills the summary on this instance and
 * appends timeline entries to instalDetailList in the order the steps arrive, inserting an extra
 * record before a "100" step.
 */
package com.letv.letvshop.bean.entity;

import android.text.TextUtils;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 【售后服务处理进度】对象
 * 
 */
public class InstallionDetailBean extends BaseBean<InstallionDetailBean>{
	
	/**
	 * Response status; the rest of the body is read only when it equals "1".
	 */
	private String status;
	private String return_status;
	private String return_type;
	private String apply_id;
	private String apply_date;
	private String product_name;
	private String mac_id;
	private String install_info;
	private String contact_person;
	private String contact_phone;
	private String refund_address;
	private String remark;
	
	/**
	 * The four log fields and posFlag are set only on child beans in instalDetailList, never on
	 * the parent.
	 */
	private String log_message;
	private String log_time;
	private String log_status;//log_status 100提交申请,200审核通过,300售后处理完成
	private String log_remark;//只有当log_status="600"的时候才显示，其他情况都不显示

	/**
	 * True for the entry created while the list is still empty and for the record inserted before
	 * a "100" step; false otherwise.
	 */
	private  boolean posFlag;
	
	/**
	 * parse2Json appends here without clearing, so a second parse on the same instance adds after
	 * the earlier entries.
	 */
	public List<InstallionDetailBean> instalDetailList=new ArrayList<InstallionDetailBean>();
	@Override
	public InstallionDetailBean parse2Json(String result) throws JSONException {
		JSONObject object=new JSONObject(result);
		setStatus(object.optString("status"));
		if("1".equals(getStatus())){//成功
			// Only the first result object is read; it is expected to exist and to carry a
			// log_info array.
			JSONObject absObj=object.optJSONArray("result").getJSONObject(0);
			setReturn_status(absObj.optString("return_status"));
			setReturn_type(absObj.optString("return_type"));
			setApply_id(absObj.optString("apply_id"));
			setApply_date(absObj.optString("apply_date"));
			setProduct_name(absObj.optString("product_name"));
			setMac_id(absObj.optString("mac_id"));
			setInstall_info(absObj.optString("install_info"));
			setContact_person(absObj.optString("contact_person"));
			setContact_phone(absObj.optString("contact_phone"));
			setRefund_address(absObj.optString("refund_address"));
			setRemark(absObj.optString("remark"));
			JSONArray logInfoArr=absObj.optJSONArray("log_info");
			for (int i = 0; i < logInfoArr.length(); i++) {
				InstallionDetailBean bean=new InstallionDetailBean();
				JSONObject logObj=logInfoArr.getJSONObject(i);
				// The flag depends on list size rather than on i, so an entry inserted for a "100"
				// step counts as first.
				if(instalDetailList.size()==0){
					//第一个
					bean.setPosFlag(true);	
				}else{
					bean.setPosFlag(false);	
				}
				bean.setLog_remark(logObj.optString("log_remark"));
				bean.setLog_status(logObj.optString("log_status"));
				// Example: statuses "100" then "200" give three entries: the inserted acceptance
				// record (true), the submission record (true, since the list was empty when it was
				// flagged), then the "200" record (false).
				if("100".equals(bean.getLog_status())){
					//先加入一条“客服已接收提交申请”的记录
					bean.setLog_message("提交申请成功");
					InstallionDetailBean bean2=new InstallionDetailBean();
					bean2.setPosFlag(true);
					bean2.setLog_message("客服已接收提交申请");
					bean2.setLog_time(logObj.optString("log_time"));
					// Added before the step itself, so it sits above it in the list and shares its
					// log_time.
					instalDetailList.add(bean2);
				}else if("200".equals(bean.getLog_status())){
					//处理中,只显示
					bean.setLog_message("客服审核通过，已派至售后，联系处理中");
					
				}else if("300".equals(bean.getLog_status())){
					// "300" and "1000" both produce this text; only unlisted statuses fall through
					// to the server's log_message.
					bean.setLog_message("售后处理完成");
				}else if("600".equals(bean.getLog_status())){
					//显示处理失败，如果log_remark不为空则显示log_remark,为空则不显示
					if(TextUtils.isEmpty(bean.getLog_remark())||"null".equals(bean.getLog_remark())){
						bean.setLog_message("审核失败："); 
					}else{
						bean.setLog_message("审核失败："+bean.getLog_remark()); 
					}
				}else if("1000".equals(bean.getLog_status())){
					//处理完成,不显示log_remark
					bean.setLog_message("售后处理完成");
				}else{
					//其他状态直接使用服务端返回的log_message
					bean.setLog_message(logObj.optString("log_message"));
				}
				bean.setLog_time(logObj.optString("log_time"));
				instalDetailList.add(bean);
				
			}
			
		}
		// With any status other than "1" only status is set and the list is left unchanged.
		return this;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getReturn_status() {
		return return_status;
	}
	public void setReturn_status(String return_status) {
		this.return_status = return_status;
	}
	public String getReturn_type() {
		return return_type;
	}
	public void setReturn_type(String return_type) {
		this.return_type = return_type;
	}
	public String getApply_id() {
		return apply_id;
	}
	public void setApply_id(String apply_id) {
		this.apply_id = apply_id;
	}
	public String getApply_date() {
		return apply_date;
	}
	public void setApply_date(String apply_date) {
		this.apply_date = apply_date;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getMac_id() {
		return mac_id;
	}
	public void setMac_id(String mac_id) {
		this.mac_id = mac_id;
	}
	public String getInstall_info() {
		return install_info;
	}
	public void setInstall_info(String install_info) {
		this.install_info = install_info;
	}
	public String getContact_person() {
		return contact_person;
	}
	public void setContact_person(String contact_person) {
		this.contact_person = contact_person;
	}
	public String getContact_phone() {
		return contact_phone;
	}
	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}
	public String getRefund_address() {
		return refund_address;
	}
	public void setRefund_address(String refund_address) {
		this.refund_address = refund_address;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getLog_message() {
		return log_message;
	}
	public void setLog_message(String log_message) {
		this.log_message = log_message;
	}
	public String getLog_time() {
		return log_time;
	}
	public void setLog_time(String log_time) {
		this.log_time = log_time;
	}
	public String getLog_status() {
		return log_status;
	}
	public void setLog_status(String log_status) {
		this.log_status = log_status;
	}
	public String getLog_remark() {
		return log_remark;
	}
	public void setLog_remark(String log_remark) {
		this.log_remark = log_remark;
	}
	public boolean isPosFlag() {
		return posFlag;
	}
	public void setPosFlag(boolean posFlag) {
		this.posFlag = posFlag;
	}
	/**
	 * Replaces the list wholesale; later parses append to whatever list is set here.
	 */
	public void setInstalDetailList(List<InstallionDetailBean> instalDetailList) {
		this.instalDetailList = instalDetailList;
	}
	
	
	
	
}
