/*
 * Screen view bound to the phone-attribute layout. Every BaseView hook and the click handler have
 * empty bodies, and the click listener given to the constructor is not stored.
 */
package com.letv.letvshop.model;

import android.app.Activity;
import android.view.View;

import com.letv.letvshop.R;
import com.letv.letvshop.UIlayout.BaseView;
import com.letv.letvshop.modelImpl.IPhoneAttibutOnclick;

public class PhoneAttributView extends BaseView {

	public PhoneAttributView(Activity activity, IPhoneAttibutOnclick iPhoneClick) {
		super(activity, R.layout.ac_phoneattribut);

	}

	@Override
	public void findView() {

	}

	@Override
	public void initViewData() {

	}

	@Override
	public void setOnClickListen() {

	}

	@Override
	public void setMatchFragment(int fragmentId) {

	}

	@Override
	public void setTitleAndInitShare(TitleBarModel titleUtil) {

	}

	@Override
	public void onClick(View v) {

	}

}
