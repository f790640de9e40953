/*
 * Listens for image loads and resizes the ImageView to the loaded picture scaled to the screen
 * width. When loading completes, zoomPicture works out the bitmap's size at that scale, keeping
 * its aspect ratio. Those dimensions become the view's new LinearLayout params, and the view also
 * gets center-crop scaling and zero padding. The screen size comes from AppApplication when the
 * listener is created.
 */
package com.letv.letvshop.model.home_model;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.letv.letvshop.app.AppApplication;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 顶部轮播图,设置完图片高度
 */
public class WholeCallBack extends SimpleImageLoadingListener {
	private float sWidth = AppApplication.ScreenWidth;// 屏幕宽度
	private float sHeight = AppApplication.ScreenHeight;// 屏幕高度
	private Matrix matrix;

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) view;
		// The cast comes first, so a view that is not an ImageView throws before this null check
		// is reached.
		if (imageView != null) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Bitmap bitmap = zoomPicture(loadedImage);
			int height = bitmap.getHeight();
			int width = bitmap.getWidth();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
			imageView.setPadding(0, 0, 0, 0);
			imageView.setLayoutParams(lp);
		}
	}

	/**
	 * 图片缩放
	 * 
	 * @param bitmap
	 */
	private Bitmap zoomPicture(Bitmap bitmap) {
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		// sWidth is a float, so the division keeps its fraction. With a 1080-pixel screen and a
		// 540x300 image the scale is 2.0, giving a 1080x600 result.
		float scale = sWidth / width;

		matrix = new Matrix();
		matrix.postScale(scale, scale);
		// When the scale is exactly 1, createBitmap can hand back the source bitmap itself. The
		// identity check below keeps the loaded image from being recycled in that case.
		Bitmap Resizebmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		// 缩放后的图只用来取宽高
		if (Resizebmp != bitmap) {
			Resizebmp.recycle();
		}
		return Resizebmp;
	}

}
