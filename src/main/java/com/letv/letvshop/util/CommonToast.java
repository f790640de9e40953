/*
 * Builds a toast from the commontoast layout showing the pic_my_done icon beside the given text,
 * centered vertically, with the box, text and icon sized through AdaptiveEngine. makeText returns
 * a plain Toast rather than a CommonToast, and the caller still has to show it.
 */
package com.letv.letvshop.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.letvshop.R;
import com.letv.letvshop.engine.AdaptiveEngine;

public class CommonToast extends Toast {

	public CommonToast(Context context) {
		super(context);
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
		Toast result = new Toast(context);
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.commontoast, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.toast_ll);
		LinearLayout ll = (LinearLayout) v.findViewById(R.id.commontoast_ll);
		ImageView imageView = (ImageView) v.findViewById(R.id.toast_img);
		TextView textView = (TextView) v.findViewById(R.id.toast_tv);
		imageView.setImageResource(R.drawable.pic_my_done);
		textView.setText(text);
		result.setView(v);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);
		// The square box uses the 640-based helpers, while the text and icon pass 1080 as their
		// base, so the two groups scale from different base values.
		AdaptiveEngine.height640(100, ll); AdaptiveEngine.width640(100, ll);
		AdaptiveEngine.textSizeAdaptive(1080, 40, textView);
		AdaptiveEngine.heightAdaptive(1080, 100, imageView);
		AdaptiveEngine.widthAdaptive(1080, 100, imageView);
		return result;
	}

}
