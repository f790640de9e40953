package com.letv.shared.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet that rises from the bottom of the screen: a title, a message, a "don't ask again" check
 * box and one or two buttons.
 */
public class LeBottomSheet extends Dialog {

    private final LinearLayout content;
    private TextView titleView;
    private TextView messageView;
    private CheckBox checkBox;
    private Button[] buttons = new Button[0];

    public LeBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * @param style       the sheet's kind (5: message, check box, two buttons)
     * @param btn1        click on the first button
     * @param btn2        click on the second button
     * @param checked     change of the check box
     * @param btnTexts    the buttons' words, first then second
     * @param title       title, none when null
     * @param message     the message
     * @param checkText   the check box's word
     * @param messageColor colour of the message
     * @param showCheck   whether the check box shows
     */
    public void setStyle(int style, View.OnClickListener btn1, View.OnClickListener btn2,
                         CompoundButton.OnCheckedChangeListener checked, String[] btnTexts, String title,
                         String message, String checkText, int messageColor, boolean showCheck) {
        Context context = getContext();
        content.removeAllViews();
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        content.addView(titleView);
        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(messageColor);
        content.addView(messageView);
        checkBox = new CheckBox(context);
        checkBox.setText(checkText);
        checkBox.setTextColor(messageColor);
        checkBox.setOnCheckedChangeListener(checked);
        checkBox.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        content.addView(checkBox);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        View.OnClickListener[] clicks = {btn1, btn2};
        int count = btnTexts == null ? 0 : Math.min(btnTexts.length, clicks.length);
        buttons = new Button[count];
        for (int i = 0; i < count; i++) {
            buttons[i] = new Button(context);
            buttons[i].setText(btnTexts[i]);
            buttons[i].setOnClickListener(clicks[i]);
            row.addView(buttons[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row);
    }

}
