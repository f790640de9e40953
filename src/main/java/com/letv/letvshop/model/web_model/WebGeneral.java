/*
 * Opens FirstWebActivity through an AboutJump helper. It puts the page code under "fromPages" and
 * the address under "H5Url", and the back variant also puts "jumpFrom".
 */
package com.letv.letvshop.model.web_model;

import android.app.Activity;
import android.os.Bundle;

import com.letv.letvshop.util.AboutJump;

public class WebGeneral implements IWebKitModel {
	private AboutJump jump;

	@Override
	public void showWebPage(Activity context, int fromPages, String H5Url) {
		Bundle bundle = new Bundle();
		bundle.putInt("fromPages", fromPages);
		bundle.putString("H5Url", H5Url);
		getJump(context).intoActivity(FirstWebActivity.class, bundle);

	}

	@Override
	public void showBackWebPage(Activity context, int backPages,
			int fromPages, String H5Url) {
		Bundle bundle = new Bundle();
		bundle.putInt("fromPages", fromPages);
		bundle.putString("H5Url", H5Url);
		bundle.putInt("jumpFrom", backPages);
		getJump(context).intoActivity(FirstWebActivity.class, bundle);
	}
	
	/**
	 * The helper is built from the first activity passed in and reused for every later call, even
	 * when a different activity is given.
	 */
	private AboutJump getJump(Activity activity) {
		if (jump == null) {
			jump = new AboutJump(activity);
		}
		return jump;
	}

	@Override
	public void showWebPage(Activity context, int fromPages, String H5Url,
			Bundle bundle) {
		// Writes into the caller's bundle, replacing any existing fromPages or H5Url values.
		bundle.putInt("fromPages", fromPages);
		bundle.putString("H5Url", H5Url);
		getJump(context).intoActivity(FirstWebActivity.class, bundle);
	}

}
