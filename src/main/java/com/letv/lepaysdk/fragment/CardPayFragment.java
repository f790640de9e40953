package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * Gives BaseFragment the lepay_abroad_card_fragment layout and inherits all other behaviour.
 */
public class CardPayFragment extends BaseFragment {
	@Override
	public int getLayoutId() {
		return ResourceUtil.getLayoutId(context,"lepay_abroad_card_fragment");
	}
}
