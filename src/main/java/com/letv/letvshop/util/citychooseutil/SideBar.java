package com.letv.letvshop.util.citychooseutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.letv.letvshop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter strip beside the city list. It shows A to Z; setBarMove puts the hot-city mark
 * (R.string.citychoose_re) on top for the local list, setBarLepar shows only the letters of the
 * server's city list. Touching a letter reports it to the listener.
 */
public class SideBar extends View {
	private static final String[] AZ = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private List<String> letters = new ArrayList<String>(Arrays.asList(AZ));
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private final Paint paint = new Paint();
	private int choose = -1;

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	public void setBarMove() {
		letters = new ArrayList<String>();
		letters.add(getContext().getString(R.string.citychoose_re));
		letters.addAll(Arrays.asList(AZ));
	}

	public void setBarLepar(List<String> sortLetters) {
		letters = new ArrayList<String>(sortLetters);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		int singleHeight = getHeight() / letters.size();
		paint.setAntiAlias(true);
		paint.setTextSize(Math.max(10, singleHeight * 0.7f));
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.rgb(33, 65, 98));
			float x = getWidth() / 2f - paint.measureText(letters.get(i)) / 2f;
			canvas.drawText(letters.get(i), x, singleHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (letters.isEmpty() || getHeight() <= 0) {
			return true;
		}
		int index = (int) (event.getY() / getHeight() * letters.size());
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
		} else if (index != choose && index >= 0 && index < letters.size()) {
			choose = index;
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index));
			}
		}
		invalidate();
		return true;
	}
}
