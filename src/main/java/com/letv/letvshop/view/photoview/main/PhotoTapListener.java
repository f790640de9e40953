package com.letv.letvshop.view.photoview.main;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the photo of an ImageDetailFragment closes the photo pager.
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	private final ImageDetailFragment fragment;

	PhotoTapListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
}
