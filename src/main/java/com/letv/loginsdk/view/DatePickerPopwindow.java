package com.letv.loginsdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.letv.loginsdk.R;
import com.letv.loginsdk.network.task.PopWindowCallback;

import java.util.Locale;

/**
 * Picks the birthday: hands "yyyy-MM-dd" to the callback.
 */
public class DatePickerPopwindow extends PopupWindow implements View.OnClickListener {

    private final PopWindowCallback mCallback;
    private final DatePicker mPicker;

    public DatePickerPopwindow(String current, Activity context, PopWindowCallback callback) {
        super(context);
        mCallback = callback;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mPicker = new DatePicker(context);
        String[] parts = current == null ? new String[0] : current.split("-");
        if (parts.length == 3) {
            try {
                mPicker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            } catch (NumberFormatException e) {
                // keeps today's date
            }
        }
        Button sure = new Button(context);
        sure.setText(R.string.next_step);
        sure.setOnClickListener(this);
        root.addView(mPicker);
        root.addView(sure);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopupWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        mCallback.getCallBackData(String.format(Locale.US, "%04d-%02d-%02d", mPicker.getYear(), mPicker.getMonth() + 1,
                mPicker.getDayOfMonth()));
        dismiss();
    }
}
