/*
 * A vertical A–Z index bar that draws its letters in equal-height rows and turns touch positions
 * into a letter. lastIndex is the state shared by onDraw and dispatchTouchEvent: a touch moving
 * onto a new row updates it and invalidates, and drawing highlights that row. On each row change
 * the listener receives the letter and an optional overlay TextView shows it. Lifting the finger
 * clears the highlight, background and overlay.
 */
package com.fendetia.facesdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fendetia.facesdk.common.MResource;

public class SideBar extends View {

    /**
     * Public, static and mutable; the row count in both drawing and hit-testing comes from its
     * length.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means no row is highlighted, and it never equals a real index, so the first touch always
     * counts as a change.
     */
    private int lastIndex = -1;
    private Paint paint = new Paint();
    private TextView overlayTextView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight(); // 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division: a height of 520 gives 20 px per row, and any remainder is left empty
        // below Z.
        int singleHeight = height / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {
            // These settings are reapplied on every pass because paint.reset() at the end of the
            // loop wipes them along with the highlight.
            paint.setColor(Color.rgb(33, 65, 98)); // 设置颜色
            paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
            paint.setAntiAlias(true);
            paint.setTextSize(32); // 设置字体大小
            // 选中的状态
            if (i == lastIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The text baseline sits at the bottom of row i, so row 0 draws at y = singleHeight.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();// 重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldLastIndex = lastIndex;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Uses the float height instead of singleHeight. At y = 130 in a 520 px view, 130 / 520 *
        // 26 = 6.5, which truncates to index 6, "G".
        final int currentIndex = (int) (y / getHeight() * letters.length);

        // Every action other than ACTION_UP, including down and move, takes the default branch.
        switch (action) {
            // 手指抬起时候
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                lastIndex = -1;
                invalidate();
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(View.INVISIBLE);
                }
                break;
            // 手指按下或移动过程中
            default:
                setBackgroundResource(MResource.getIdByName(getContext(), "drawable", "superid_sidebar_background"));
                // 和上次位置一样则不处理
                if (oldLastIndex != currentIndex) {
                    if (currentIndex >= 0 && currentIndex < letters.length) {
                        if (listener != null) {
                            // 如果存在监听器的话监听器执行监听回调
                            listener.onTouchingLetterChanged(letters[currentIndex]);
                        }
                        // 设置文字
                        if (overlayTextView != null) {
                            overlayTextView.setText(letters[currentIndex]);
                            overlayTextView.setVisibility(View.VISIBLE);
                        }

                        lastIndex = currentIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Consuming every event keeps the whole gesture, moves and the final up, coming to this
        // view.
        return true;
    }

    /**
     * 像外界提供的监听方法
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView textView) {
        this.overlayTextView = textView;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }
}
