/*
 * Reads the request's JSON string and logs it under the "http" tag; no result message is sent.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;

public class ParserDoActivity extends EACommand {

	@Override
	protected void executeCommand() {
		EARequest request = getRequest();
		String strJson = (String) request.getData();
		EALogger.i("http", "激活接口返回数据："+strJson); 
	}

}
