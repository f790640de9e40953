/*
 * Shows one image from a URL in a zoomable view with a loading spinner. newInstance stores the URL
 * in the arguments, and onCreate reads it back and builds the loader options. onCreateView
 * inflates the layout and attaches zoom and tap handling, then onActivityCreated starts the
 * asynchronous load. The load therefore needs imageView and displayOptions to be set first. A
 * background colour only takes effect if it is set before the view is created.
 */
package com.letv.letvshop.view.photoview.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.letv.letvshop.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageDetailFragment extends Fragment {
	private String imageUrl;
	ImageView        imageView;
	ProgressBar      progressBar;
	PhotoViewAttacher photoAttacher;

	private DisplayImageOptions displayOptions;
	/**
	 * Zero means no colour was chosen, so the layout keeps its own background.
	 */
	private int backgroundColor = 0;

	/**
	 * The framework re-creates fragments through this empty constructor, which is why the URL
	 * travels in the arguments rather than in a constructor parameter.
	 */
	public ImageDetailFragment() {}

	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when created without newInstance; the loader then shows the empty-URI placeholder.
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;

		// One placeholder serves loading, empty and failed states; RGB_565 with integer
		// down-sampling cuts the memory used by large images, and results are cached in memory and
		// on disk.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding)
				.showImageForEmptyUri(R.drawable.letv_loadding).showImageOnFail(R.drawable.letv_loadding)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (ImageView) v.findViewById(R.id.image);
		photoAttacher = new PhotoViewAttacher(imageView);
		photoAttacher.setOnPhotoTapListener(new PhotoTapListener(this));

		progressBar = (ProgressBar) v.findViewById(R.id.loading);

		// Because zero marks the unset case, a fully transparent colour cannot be applied through
		// this setter.
		if(backgroundColor != 0) {
			v.setBackgroundColor(backgroundColor);
		}

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImageLoader.getInstance()
		           .displayImage(imageUrl, imageView, displayOptions, new ImageLoadListener(this));
	}



}
