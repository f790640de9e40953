/*
 * Slide-up dialog offering a save-image action and a cancel action. The caller passes the save
 * handler to show(). The cancel row dismisses the dialog, while the save row runs that handler
 * without dismissing.
 */
package com.letv.letvshop.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.letv.letvshop.R;
import com.letv.letvshop.view.slipDialog.BaseSlipDialog;

/**
 * 保存 图片
 *
 */
public class SaveImageView extends BaseSlipDialog implements View.OnClickListener{

	private Context context;
	private LinearLayout save_image,cancel;
	private View.OnClickListener saveListener ;
		
	public SaveImageView(Context context) {
		super(context);
		this.context = context ;
	}

	@Override
	public View getLayout() {
		return getLayoutInflater().inflate(R.layout.save_image_view, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		save_image = (LinearLayout) findViewById(R.id.save_image_dcim);
		cancel = (LinearLayout) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// onCreate runs only at the first show; show(saveListener) binds the listener again on every show.
		save_image.setOnClickListener(saveListener);
	}
	
	public void show(View.OnClickListener saveListener) {
		// Stored before super.show() so the onCreate run by the first show finds it. The rebinding
		// after show() covers later shows, when onCreate does not run again.
		this.saveListener = saveListener;
		super.show();
		save_image.setOnClickListener(saveListener);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
