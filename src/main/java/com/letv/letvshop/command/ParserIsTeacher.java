/*
 * Reads the teacher-verification reply into an IsTeacherBean and sends it from the finally block,
 * whatever happened while parsing. Status and message are always copied, and the isTeacher string
 * is copied only when status is 200.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.entity.IsTeacherBean;

import org.json.JSONObject;

/**
 * 是否认证教师
 *
 */
public class ParserIsTeacher extends EACommand {

	private IsTeacherBean isteacherBean;
	
	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		EALogger.i("http", "是否是教师接口返回信息===>："+strJson);
		try {
			isteacherBean = new IsTeacherBean();
			JSONObject json = new JSONObject(strJson);
			int status = json.optInt("status");
			isteacherBean.setStatus(status);
			isteacherBean.setMessage(json.optString("message"));
			if (status != 200) {
				return;
			}
			
			JSONObject result = json.optJSONObject("result");
			if(result != null) {
				// Left unset when result is missing. optString gives an empty string when
				// isTeacher is absent.
				isteacherBean.setIsTeacher(result.optString("isTeacher"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sendSuccessMessage(isteacherBean);
		}
	}

}
