package com.letv.letvshop.activity;

import android.view.KeyEvent;
import android.view.View;

/** The album picker's title back button: the same step back as the back key. */
public class ChooseAlumBackListener implements View.OnClickListener {
	private final ChooseAlumActivity activity;

	public ChooseAlumBackListener(ChooseAlumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
