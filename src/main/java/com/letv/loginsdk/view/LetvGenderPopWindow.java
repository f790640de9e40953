package com.letv.loginsdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.network.task.PopWindowCallback;

/**
 * Picks the gender: hands the chosen label (men or women) to the callback.
 */
public class LetvGenderPopWindow extends PopupWindow implements View.OnClickListener {

    private final PopWindowCallback mCallback;
    private final TextView mMen;
    private final TextView mWomen;

    public LetvGenderPopWindow(String current, Activity context, PopWindowCallback callback) {
        super(context);
        mCallback = callback;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mMen = item(context, root, context.getString(R.string.personalinfo_men));
        mWomen = item(context, root, context.getString(R.string.personalinfo_women));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView item(Activity context, LinearLayout root, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        tv.setTextColor(0xff333333);
        tv.setOnClickListener(this);
        root.addView(tv);
        return tv;
    }

    public void showPopupWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        mCallback.getCallBackData(((TextView) v).getText().toString());
        dismiss();
    }
}
