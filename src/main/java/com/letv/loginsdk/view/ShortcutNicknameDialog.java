/*
 * A nickname dialog that shows either an ensure/cancel pair split by a middle line or a single
 * ensure button, chosen by the constructor flag. Both ensure buttons run the same optional
 * callback and then dismiss; cancel only dismisses. Layout inflation and the visibility switch
 * happen in onCreate, so the flag is read once, on creation.
 */
package com.letv.loginsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.letv.loginsdk.R;

public class ShortcutNicknameDialog extends Dialog implements View.OnClickListener {

	public interface ShortcutNicknameDialogCallback{
		abstract void onclick();
	}

	private TextView mSureBt;
	private TextView mCancleBt;
	private TextView mModifyBt;
	private TextView mMiddleLine;
	private Context mContext;
	private ShortcutNicknameDialogCallback mCallback;
	private boolean mHasCanleBt;
	
	public ShortcutNicknameDialog(Context context,boolean hasCancleButton,ShortcutNicknameDialogCallback callback) {
		super(context, R.style.prompt_dialog_with_corner);

		mContext = context;
		mHasCanleBt = hasCancleButton;
		mCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shortcut_nickname_dialog_layout);

		initView();
	}

	private void initView() {
		mSureBt = (TextView) findViewById(R.id.shortcut_nickname_ensure_tx);
		mCancleBt = (TextView) findViewById(R.id.shortcut_nickname_cancle_tx);
		mModifyBt = (TextView) findViewById(R.id.shortcut_nickname_onlyensure_tx);
		mMiddleLine = (TextView) findViewById(R.id.button_middle_line);

		// Exactly one layout is visible: when the flag is true, the pair and the line show and the
		// single button is gone, and the reverse when it is false.
		if(mHasCanleBt){
			mSureBt.setVisibility(View.VISIBLE);
			mCancleBt.setVisibility(View.VISIBLE);
			mMiddleLine.setVisibility(View.VISIBLE);
			mModifyBt.setVisibility(View.GONE);
		}else{
			mSureBt.setVisibility(View.GONE);
			mCancleBt.setVisibility(View.GONE);
			mMiddleLine.setVisibility(View.GONE);
			mModifyBt.setVisibility(View.VISIBLE);
		}
		
		// All three buttons get listeners whatever their visibility; a GONE view cannot be tapped,
		// so only the visible set fires.
		mSureBt.setOnClickListener(this);
		mCancleBt.setOnClickListener(this);
		mModifyBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v == mSureBt || v == mModifyBt) {
			if(mCallback != null){
				mCallback.onclick();
			}
			dismiss();
		}
		if(v == mCancleBt){
			dismiss();
		}
		
	}
}
