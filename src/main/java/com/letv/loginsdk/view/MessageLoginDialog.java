/*
 * A two-button confirmation dialog: the ensure text runs the caller's callback and then closes,
 * while the cancel text closes and shows the login_fail toast. Views are looked up and wired only
 * in onCreate, so the buttons exist only after the dialog is first shown.
 */
package com.letv.loginsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.utils.UITools;

public class MessageLoginDialog extends Dialog implements View.OnClickListener {

	public interface MessageLoginDialogCallback{
		abstract void onclick();
	}
	private TextView mSureBt;
	private TextView mCancleBt;
	private MessageLoginDialogCallback mCallback;
	private Context mContext;
	
	public MessageLoginDialog(Context context,MessageLoginDialogCallback callback) {
		super(context, R.style.prompt_dialog_with_corner);
		mCallback = callback;
		mContext  = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.messagelogin_dialog_layout);

		initView();
	}

	private void initView() {		
		mSureBt = (TextView) findViewById(R.id.messagelogin_dialog_ensure_tx);
		mCancleBt = (TextView) findViewById(R.id.messagelogin_dialog_cancle_tx);
		
		mSureBt.setOnClickListener(this);
		mCancleBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Both checks are plain if blocks that compare views by reference, so a click that matches
		// neither view does nothing.
		if (v == mSureBt) {
			if(mCallback != null){
				mCallback.onclick();
			}
			dismiss();
		}
		if(v == mCancleBt){
			dismiss();
			UITools.showToast(mContext, R.string.login_fail);
		}
		
	}
}
