/*
 * Maps a server status code to a localized message. Codes 51 to 54 and 62 give the
 * login-status-unusual text, 61 the login-failed text and 69 the system-exception text, each
 * asking the user to log in again. Any other code returns the given message unchanged, including
 * null.
 */
package com.letv.letvshop.util;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;

public class ErrorCodeUtil {
	
    public String getMessage(int Status,String message){
    	String code=null;
    	switch (Status) {
		case 51:
			code=AppApplication.getContext().getString(R.string.login_status_unusual_please_login_again);
			break;
		case 52:
			code=AppApplication.getContext().getString(R.string.login_status_unusual_please_login_again);
			break;
		case 53:
			code=AppApplication.getContext().getString(R.string.login_status_unusual_please_login_again);
			break;
		case 54:
			code=AppApplication.getContext().getString(R.string.login_status_unusual_please_login_again);
			break;
		case 61:
			code=AppApplication.getContext().getString(R.string.login_failed_please_login_again);
			break;
		case 62:
			code=AppApplication.getContext().getString(R.string.login_status_unusual_please_login_again);
			break;
		case 69:
			code=AppApplication.getContext().getString(R.string.system_exception_please_login_again);
			break;
		default:
			code=message;
			break;
		}
    	return code;
    }

}
