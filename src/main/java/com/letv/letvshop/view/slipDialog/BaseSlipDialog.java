/*
 * A base dialog pinned to the bottom of the screen. It dims the content behind it by half, slides
 * in with an animation and has a transparent background. Subclasses supply the content through
 * getLayout, which onCreate calls once after setting up the window. A tap outside the dialog
 * cancels it.
 */
package com.letv.letvshop.view.slipDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.letv.letvshop.R;

/**
 * <p>
 * 底部滑动的dialog
 * </p>
 */
abstract public class BaseSlipDialog extends Dialog {

	public BaseSlipDialog(Context context, int theme) {
		super(context, theme);
	}

	public BaseSlipDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Only this constructor applies the slip theme; the other two leave the theme to the caller.
	 */
	public BaseSlipDialog(Context context) {
		super(context, R.style.Theme_Dialog_Slip);
	}

	/**
	 * Called from onCreate, so subclasses can call findViewById in their own onCreate after
	 * calling super.
	 */
	abstract public View getLayout();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.5f;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setGravity(Gravity.BOTTOM);
		// Writing the attributes back applies the changed dimAmount to the window.
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.SlipDialogAnimation);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(true);
		setContentView(getLayout());
	}

}
