/*
 * A generic yes/no prompt whose title, message and yes label come from a caller-supplied map, and
 * whose two buttons each run an optional callback before dismissing. The constructor only stores
 * its arguments; onCreate inflates the layout and initView binds texts and listeners, so the map
 * is read once, when the dialog is first created.
 */
package com.letv.loginsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.letv.loginsdk.R;

import java.util.Map;

public class PromptDialog extends Dialog{

	public interface PromptDialogCallback{
		abstract void onclick();
	}
	
	public interface PromptDialogCancelCallback{
		abstract void onclick();
	}

	private TextView mTitle;

	private TextView mContent;

	private TextView mYesBt;

	private TextView mNoBt;

	private PromptDialogCallback mPromptDialogCallback;
	private PromptDialogCancelCallback mPromptDialogCancelCallback;

	/**
	 * Read with the keys "title", "content" and "YES"; when the map is null the layout's own texts
	 * stay, and a missing key yields null for that view.
	 */
	private Map<String, String> mTextMap;
	private Context mContext;
	
	private boolean mIsTitleFontChange = false;
	
	public PromptDialog(Context context, boolean isTitleFontChange,Map<String, String> textMap,PromptDialogCallback promptDialogCallback,PromptDialogCancelCallback promptDialogCancelCallback) {
		super(context, R.style.prompt_dialog_with_corner);

		mContext = context;
		mIsTitleFontChange = isTitleFontChange;
		mTextMap = textMap;
		mPromptDialogCallback = promptDialogCallback;
		mPromptDialogCancelCallback = promptDialogCancelCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.prompt_dialog_layout);

		initView();
	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.dialog_title_tx);
		mContent = (TextView) findViewById(R.id.dialog_content_tx);
		mYesBt = (TextView) findViewById(R.id.dialog_yes_tx);
		mNoBt = (TextView) findViewById(R.id.dialog_no_tx);

		if (mTextMap != null) {
			// Applied only together with a non-null map: a null map leaves the title in its layout
			// style even when the flag is true.
			if(mIsTitleFontChange){
				mTitle.setTextColor(mContext.getResources().getColor(R.color.letv_color_333333));
				mTitle.setTextSize(20);
			}
			mTitle.setText(mTextMap.get("title"));
			mContent.setText(mTextMap.get("content"));
			mYesBt.setText(mTextMap.get("YES"));
		}
		// The callback runs before dismiss, so it is invoked while the dialog is still showing.
		mYesBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mPromptDialogCallback != null){
					mPromptDialogCallback.onclick();
				}
				dismiss();
			}
		});
		mNoBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    if(mPromptDialogCancelCallback != null){
			        mPromptDialogCancelCallback.onclick();
			    }
				dismiss();
			}
		});

	}

}
