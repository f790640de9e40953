/*
 * Exposes the protected parse of UserBeanParser as a public method for callers that cannot reach
 * it directly.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.UserBean;

public class UserParser extends UserBeanParser{
	
	public UserBean parseUserBean(String retData) throws Exception{
		return parse(retData);
	}
}
