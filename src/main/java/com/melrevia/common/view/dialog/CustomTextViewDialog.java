/*
 * Dialog with scrollable text and two buttons, shown on construction and placed at the bottom or
 * in the default position by isBottom. Views are looked up in onCreate, so the setters only take
 * effect after show() has created the dialog; before that, the fields are still null and the
 * setters do nothing.
 */
package com.melrevia.common.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrevia.common.R;

public class CustomTextViewDialog extends CustomDialog {
	private boolean isBottom = true;
	private TextView tv_content = null;
	private Button btn_left = null;
	private Button btn_right = null;

	public CustomTextViewDialog(Context context, boolean isBottom) {
		super(context);
		this.isBottom = isBottom;
		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.le_hd_dialog_textview_layout);
		tv_content = (TextView) findViewById(R.id.dialog_tv_layout_content);
		tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		btn_left = (Button) findViewById(R.id.dialog_tv_layout_btn_left);
		btn_right = (Button) findViewById(R.id.dialog_tv_layout_btn_right);
		setCanceledOnTouchOutside(true);
		// isBottom is stored by the constructor before show() reaches this method, and it picks
		// the CustomDialog create variant.
		if (isBottom) {
			super.onCreateToBottom(savedInstanceState);
		} else {
			super.onCreate(savedInstanceState);
		}
	}

	public void setMessage(String message) {
		if (tv_content != null) {
			tv_content.setText(message);
		}
	}

	/**
	 * messageId is a string resource id, passed to TextView.setText(int).
	 */
	public void setMessage(int messageId) {
		if (tv_content != null) {
			tv_content.setText(messageId);
		}
	}

	/**
	 * The "certain" action goes on the left button; setCancelButton uses the right one.
	 */
	public void setCertainButton(int id, View.OnClickListener onClickListener) {
		if (btn_left != null) {
			btn_left.setText(id);
			btn_left.setOnClickListener(onClickListener);
		}
	}

	public void setCertainButton(String text, View.OnClickListener onClickListener) {
		if (btn_left != null) {
			btn_left.setText(text);
			btn_left.setOnClickListener(onClickListener);
		}
	}

	public void setCancelButton(int id, View.OnClickListener onClickListener) {
		if (btn_right != null) {
			btn_right.setText(id);
			btn_right.setOnClickListener(onClickListener);
		}
	}

	public void setCancelButton(String text, View.OnClickListener onClickListener) {
		if (btn_right != null) {
			btn_right.setText(text);
			btn_right.setOnClickListener(onClickListener);
		}
	}
}
