/*
 * Base for plain responses: any non-empty string passes canParse and is handed unchanged to the
 * subclass's parse, which does its own JSON handling.
 */
package com.letv.loginsdk.parser;

import android.text.TextUtils;

import com.letv.loginsdk.bean.LetvBaseBean;

/**
 * 一般性接口，数据不为空即可解析
 * 
 * @param <T>
 */
public class LetvNormalParser<T extends LetvBaseBean> extends
		LetvBaseParser<T, String> {

	public LetvNormalParser() {
		this(0);
	}

	public LetvNormalParser(int dataType) {
		super(dataType);
	}

	@Override
	protected T parse(String data) throws Exception {
		// Returns null; subclasses override it.
		return null;
	}

	@Override
	protected boolean canParse(String data) {
		return !TextUtils.isEmpty(data);
	}

	@Override
	protected String getData(String data) throws Exception {
		return data;
	}

}
