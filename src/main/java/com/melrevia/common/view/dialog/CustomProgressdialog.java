/*
 * Progress dialog that shows itself as soon as it is built, with an optional message and a close
 * button shown only when it is cancelable and has a listener.
 */
package com.melrevia.common.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrevia.common.R;

public class CustomProgressdialog extends CustomDialog {
	private String message = null;
	private boolean cancelable = false;
	private View.OnClickListener onClickListener = null;

	public CustomProgressdialog(Context context, String message, boolean cancelable,
			View.OnClickListener onClickListener) {
		super(context);
		this.message = message;
		this.cancelable = cancelable;
		this.onClickListener = onClickListener;
		// show() comes after the fields are set, because onCreate reads them when the dialog is
		// first shown.
		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateMatchParent(savedInstanceState);
		// Outside touches never dismiss it; the back key follows cancelable.
		setCanceledOnTouchOutside(false);
		setCancelable(cancelable);
		setContentView(R.layout.le_hd_dialog_progress_layout);
		TextView tv_message = (TextView) findViewById(R.id.dialog_progress_layout_tv_message);
		if (!TextUtils.isEmpty(message)) {
			tv_message.setText(message);
		} else {
			tv_message.setVisibility(View.GONE);
		}
		ImageButton ib = (ImageButton) findViewById(R.id.dialog_progress_layout_ib_close);
		// Example: cancelable true with a null listener hides the button, and so does a listener
		// with cancelable false.
		if (onClickListener != null && cancelable) {
			ib.setOnClickListener(onClickListener);
		} else {
			ib.setVisibility(View.GONE);
		}
	}

}
