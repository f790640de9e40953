/*
 * A bottom sheet with up to three wheels; it lets the user pick a value and passes the result to a
 * callback. show stores the style, the item array and the listener before super.show triggers
 * onCreate, which builds the wheels for that style. The confirm area reads each wheel's current
 * item, builds the result string, calls the listener and dismisses the dialog. The date style
 * combines an entry from the array with an hour from 09 to 18 and a minute of 00 or 30; the other
 * styles use only the first wheel.
 */
package com.letv.letvshop.view.slipDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.view.adapter.ArrayWheelAdapter;
import com.letv.letvshop.view.wheel.WheelView;

/**
 * <p>
 * 底部滑动的dialog
 * </p>
 */
public class AppointmentDialog extends BaseSlipDialog {

	/**
	 * Style codes passed to show; any other value leaves all three wheels visible with no adapter
	 * set by this class.
	 */
	private final int StyleDate = 4;
	private final int StyleInstallType = 5;
	private final int StyleMyRock = 6;
	private final int StyleMainWall = 7;

	private onCheckListener listener;

	private int style;
	private String value;

	/**
	 * Index selected on the first wheel when the user confirms.
	 */
	private int newValue;

	private String arrays[];

	public AppointmentDialog(Context context) {
		super(context);
	}

	@Override
	public View getLayout() {
		return getLayoutInflater().inflate(R.layout.layout_wheel_panel, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The click handlers are set on the parents of these views, so the whole surrounding area
		// responds to taps.
		final View popCanecl = findViewById(R.id.appoint_pop_cancel);
		final View popEnter = findViewById(R.id.appoint_pop_enter);
		final WheelView popWheel = (WheelView) findViewById(R.id.appoint_pop_wheel);
		final WheelView popWheel2 = (WheelView) findViewById(R.id.appoint_pop_wheel2);
		final WheelView popWheel3 = (WheelView) findViewById(R.id.appoint_pop_wheel3);
		((ViewGroup) popCanecl.getParent())
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});

		((ViewGroup) popEnter.getParent())
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Holds whatever string the first wheel shows; in the date style this
						// comes from the array passed to show.
						String year = popWheel.getAdapter().getItem(
								popWheel.getCurrentItem());
						if (style == StyleDate) {
							// Example: a first-wheel item "X", hour "14" and minute "30" give the
							// value "X 14:30:00".
							String hourMinute = " "
									+ popWheel2.getAdapter().getItem(
											popWheel2.getCurrentItem())
									+ ":"
									+ popWheel3.getAdapter().getItem(
											popWheel3.getCurrentItem()) + ":00";
							value = year + hourMinute;
						} else {
							value = year;
						}
						newValue = popWheel.getCurrentItem();
						// listener is set only by show, so the dialog must be opened through
						// show(int, String[], onCheckListener).
						listener.userCheck(newValue, value);
						dismiss();
					}
				});

		popWheel.setVisibility(View.VISIBLE);
		popWheel2.setVisibility(View.VISIBLE);
		popWheel3.setVisibility(View.VISIBLE);
		popWheel.setVisibleItems(7);
		popWheel2.setVisibleItems(7);
		popWheel3.setVisibleItems(7);
		popWheel.setCurrentItem(0);
		popWheel2.setCurrentItem(0);
		popWheel3.setCurrentItem(0);

		// This runs while the dialog is first created, so style and arrays must already be set
		// when super.show is called.
		switch (style) {
		case StyleDate:
			popWheel.setAdapter(new ArrayWheelAdapter<String>(arrays));
			String[] items2 = { "09", "10", "11", "12", "13", "14", "15", "16",
					"17", "18" };
			popWheel2.setAdapter(new ArrayWheelAdapter<String>(items2));
			String[] items3 = { "00", "30" };
			popWheel3.setAdapter(new ArrayWheelAdapter<String>(items3));
			break;
		case StyleInstallType:
		case StyleMyRock:
		case StyleMainWall:
			popWheel2.setVisibility(View.GONE);
			popWheel3.setVisibility(View.GONE);
			popWheel.setCurrentItem(0);
			popWheel.setAdapter(new ArrayWheelAdapter<String>(arrays));
			break;
		}
		// The first wheel is given half the screen width.
		popWheel.getLayoutParams().width = (int) (AppApplication.ScreenWidth / 2.0f);
	}

	/**
	 * The fields are assigned before super.show because Dialog.onCreate runs during the first show
	 * and reads them.
	 */
	public void show(int style, String[] arrays, onCheckListener listener) {
		this.style = style;
		this.arrays = arrays;
		this.listener = listener;
		super.show();
	}

	/**
	 * Receives the first wheel's index and the built string.
	 */
	public interface onCheckListener {
		public void userCheck(int currentPosition, String value);
	}

}
