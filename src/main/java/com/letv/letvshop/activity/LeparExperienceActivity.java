package com.letv.letvshop.activity;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;

/**
 * The service tab's 体验店 entry (opened by ReactJSServiceFragment, ServeFragment and
 * ServiceGridAdapter through AboutJump.intoActivity). Only the screen with its title bar: its page
 * content belongs to the customer service screens.
 */
public class LeparExperienceActivity extends BaseActivity {

	@Override
	protected void setLayout() {
		setContentView(R.layout.s23_lepar_experience);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initData() {
		titleUtil.setTitle(R.string.lepar_experience_title);
	}
}
