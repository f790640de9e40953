/*
 * Checks a string is non-empty and not the text null, ignoring case.
 */
package com.letv.letvshop.util;

import android.text.TextUtils;

public class TextTools {
	/**
	 * 判断字符串是否非空且不为"null"
	 */
	public static boolean isNotNULL(String str){
		if(TextUtils.isEmpty(str)||"null".equalsIgnoreCase(str)){
			return false;
		}else{
			return true;
		}
	}
}
