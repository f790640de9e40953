/*
 * Shows a small floating icon over other content; a tap on it opens the live activity for a stored
 * program id. createView must run first. It replaces any earlier icon, which is held in a static
 * field shared by all instances. It then sets the layout parameters and adds the icon near the
 * right edge, halfway down the screen. finishView removes the icon, and hideView and visibleView
 * toggle it. Each of these three does nothing unless the icon is attached.
 */
package com.letv.letvshop.view.leCloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lecloud.interact.module.live.LeLiveActivity;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;

/**
 * 乐云直播小窗口类
 */
public class SmallLeCloud implements View.OnClickListener {

	private Context context;

	/**
	 * 定义浮动窗口布局相关
	 */
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowManagerParams = null;

	// 定义浮动窗口按钮
	private static FloatView floatView = null;

	/**
	 * Set by createView; onClick acts only when this is non-null and non-empty.
	 */
	private String programId;

	public SmallLeCloud(Context context) {
		this.context = context;
	}

	public void createView(String programId) {

		this.programId = programId;
		// Because floatView is static, an icon added through another instance is removed here
		// first, so this class keeps only its newest icon on screen.
		if (floatView != null && floatView.getParent() != null) {
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.removeView(floatView);
		}
		floatView = new FloatView(this.context);
		floatView.setOnClickListener(this);
		floatView.setBackgroundResource(R.drawable.lecloub_icon);

		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// FloatView reads its parameters from the same getWindowParams() call when it drags
		// itself.
		windowManagerParams = ((AppApplication) context
				.getApplicationContext()).getWindowParams();

		windowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		windowManagerParams.format = PixelFormat.RGBA_8888;
		// Not focusable keeps key input with the window underneath; not touch-modal lets touches
		// outside the icon reach the windows behind it.
		windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// With LEFT|TOP gravity these are offsets from the top-left corner; for example, a
		// 1080x1920 display gives x=980 and y=860.
		windowManagerParams.x = context.getResources().getDisplayMetrics().widthPixels - 100;
		windowManagerParams.y = context.getResources().getDisplayMetrics().heightPixels / 2 - 100;

		// An addView failure is printed and swallowed; the icon then has no parent, so finishView,
		// hideView and visibleView do nothing.
		try {
			windowManager.addView(floatView, windowManagerParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void finishView() {
		if (floatView != null && floatView.getParent() != null) {
			windowManager.removeView(floatView);
			// The static reference is cleared only after a successful removal; an icon that was
			// never attached stays referenced.
			floatView = null;
		}
	}

	public void hideView() {
		if (floatView != null && floatView.getParent() != null) {
			floatView.setVisibility(View.GONE);
		}
	}

	public void visibleView() {
		if (floatView != null && floatView.getParent() != null) {
			floatView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		// With an empty or missing id the tap is ignored and the icon stays.
		if (programId != null && programId.length() > 0) {
			Intent intent = new Intent(context, LeLiveActivity.class);

			Bundle b = new Bundle();
			b.putString("programId", programId);
			// NEW_TASK is needed to start an activity from a context that is not an Activity;
			// CLEAR_TOP closes any activities above an existing instance of it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtras(b);

			context.startActivity(intent);

			// The icon is removed after the launch, through the window manager obtained in
			// createView.
			windowManager.removeView(floatView);
		}
	}

}
