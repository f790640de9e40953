package com.letv.letvshop.activity;

import android.view.View;
import android.widget.Toast;

import com.letv.letvshop.R;
import com.letv.letvshop.upgrade_push.Bimp;

/**
 * The album picker's confirm button: the ticked photos join the chosen ones (Bimp.selectBitmap)
 * and the picker closes; with none ticked it says so and stays.
 */
public class ChooseAlumConfirmListener implements View.OnClickListener {
	private final ChooseAlumActivity activity;

	public ChooseAlumConfirmListener(ChooseAlumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ChooseAlumActivity.selectedPhotos.isEmpty()) {
			Toast.makeText(activity, R.string.choosealum_none, Toast.LENGTH_SHORT).show();
			return;
		}
		Bimp.selectBitmap.addAll(ChooseAlumActivity.selectedPhotos);
		ChooseAlumActivity.selectedPhotos.clear();
		activity.finish();
	}
}
