package com.letv.letvshop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.letv.letvshop.R;
import com.letv.letvshop.upgrade_push.Bimp;

/**
 * One chosen photo (extra "ID": its index in Bimp.selectBitmap) shown large, with a button that
 * drops it from the choice.
 */
public class PhotoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo);
		final int index = getIntent().getIntExtra("ID", 0);
		if (index < 0 || index >= Bimp.selectBitmap.size()) {
			finish();
			return;
		}
		((ImageView) findViewById(R.id.photo_preview)).setImageBitmap(Bimp.selectBitmap.get(index).getBitmap());
		((Button) findViewById(R.id.photo_delete)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bimp.selectBitmap.remove(index);
				Bimp.max = Math.min(Bimp.max, Bimp.selectBitmap.size());
				finish();
			}
		});
		findViewById(R.id.photo_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
