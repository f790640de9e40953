package com.letv.loginsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Toasts and the soft keyboard. One toast is reused so a new message replaces the last.
 */
public class UITools {

	public static Toast mToast;

	public static void showToast(Context context, String msg) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
		}
		mToast.show();
	}

	public static void showToast(Context context, int resId) {
		if (context != null) {
			showToast(context, context.getString(resId));
		}
	}

	/**
	 * Shown only when show is true (the host's toast switches).
	 */
	public static void showToast(Context context, int resId, boolean show) {
		if (show) {
			showToast(context, resId);
		}
	}

	public static void showToast(Context context, String msg, boolean show) {
		if (show) {
			showToast(context, msg);
		}
	}

	public static void hideSoftkeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
	}
}
