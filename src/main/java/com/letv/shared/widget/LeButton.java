/*
 * Gives a Button a generated background of three GradientDrawables for pressed, enabled and
 * disabled states, colored from a DefStyle and a custom color. setCustomColor stores the color and
 * a per-channel press offset; setDefBGStyleMode then fills the drawables through applyStyle and
 * installs them in a StateListDrawable, so no background is built until that call. A disabled
 * button is also dimmed to 30% alpha whenever its drawable state changes.
 */
package com.letv.shared.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class LeButton extends Button {

    /**
     * True after applyStyle handled a non-DEF style; for DEF the drawables and text color are left
     * unchanged.
     */
    private boolean styleApplied = false;
    private static final int defaultColor = 0xff2395ee;
    private static final int white = 0xffffffff;
    private DefStyle defStyle = DefStyle.DEF;
    private int customColor = defaultColor;
    /**
     * Subtracted from customColor for the BLUE_BG pressed fill, lowering each color channel by
     * 0x10; for example 0xff808080 becomes 0xff707070.
     */
    private int pressOffset = 0x101010;
    private int unableFillColor;
    private int normalStrokeColor;
    private int normalFillColor;
    private int pressFillColor;
    private int textColor;
    private int pressStrokeColor;
    private int pressStrokeWidth;
    private int normalStrokeWidth;
    private int unableStrokeWidth;
    private int normalCornerRadius;
    private int pressCornerRadius;
    private int unableCornerRadius;
    private int unableStrokeColor;

    /**
     * The same three drawables are reused and edited in place on each style change; the getters
     * hand out these instances, so caller edits show up in the background.
     */
    private GradientDrawable pressBackground = new GradientDrawable();
    private GradientDrawable normalBackground = new GradientDrawable();
    private GradientDrawable unableBackground = new GradientDrawable();


    public LeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * A null mode is ignored. Style must be applied before the StateListDrawable is built; for DEF
     * the drawables keep whatever an earlier call gave them.
     */
    public void setDefBGStyleMode(DefStyle mode) {
        if (mode != null) {
            this.defStyle = mode;
            applyStyle();
            applyStateBackground();
        }
    }

    /**
     * When a channel is below 0x10, its press offset is reduced so subtraction does not borrow
     * from the next channel. pressOffset starts again from 0x101010 on each call.
     * The color takes effect only on the next setDefBGStyleMode.
     */
    public void setCustomColor(int color) {
        pressOffset = 0x101010;
        int value = color & 0xffffff;
        // value % 256 is the blue channel. Clearing blue afterwards means value % 65536 is just
        // green * 256, so "< 4096" tests green < 0x10; clearing green then leaves only red for the
        // last test. Example: 0xff200830 has green 0x08, so pressOffset becomes 0x100010 and the
        // pressed fill is 0xff100820.
        if (value % 256 < 16) {
            pressOffset -= 16;
            value -= value % 256;
        }
        if (value % 65536 < 4096) {
            pressOffset -= 4096;
            value -= value % 65536;
        }
        if (value % 16777216 < 1048576) {
            pressOffset -= 1048576;
        }
        // The alpha is forced to opaque. The channel checks above use only the red, green and
        // blue bits.
        this.customColor = 0xff000000 | color;
    }


    /**
     * DEF makes applyStyle change nothing.
     */
    public enum DefStyle {
        DEF,
        BLUE_BG,
        WHITE_BG,
        WHITE_BG_BLK
    }

    public GradientDrawable getPressBackgroud() {
        return pressBackground;
    }

    public GradientDrawable getNormalBackgroud() {
        return normalBackground;
    }

    public GradientDrawable getUnableBackgroud() {
        return unableBackground;
    }


    /**
     * A StateListDrawable uses the first matching entry, so pressed-and-enabled must come before
     * enabled; disabled is matched last. This replaces any background set from XML.
     */
    private void applyStateBackground() {
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, this.pressBackground);
        sd.addState(new int[]{android.R.attr.state_enabled}, this.normalBackground);
        sd.addState(new int[]{-android.R.attr.state_enabled}, this.unableBackground);
        setBackground(sd);
    }

    public LeButton(Context context) {
        this(context, null);
    }

    private void applyStyle() {
        styleApplied = true;
        switch (defStyle) {
            case WHITE_BG:
                unableStrokeColor = pressStrokeColor = normalStrokeColor = customColor;
                normalFillColor = unableFillColor = white;
                // customColor always has alpha 0xff, so subtracting 0xB2000000 leaves its red,
                // green and blue and lowers the alpha to 0x4d.
                pressFillColor = customColor - 0xB2000000;
                textColor = customColor;
                break;
            case BLUE_BG:
                unableFillColor = normalFillColor = customColor;
                // Uses the offset prepared by setCustomColor, so no channel goes below zero or
                // borrows from its neighbor.
                pressFillColor = customColor - pressOffset;
                unableStrokeColor = pressStrokeColor = normalStrokeColor = 0x16000000;
                textColor = white;
                break;
            case WHITE_BG_BLK:
                unableFillColor = normalFillColor = white;
                pressFillColor = 0x19000000;
                unableStrokeColor = pressStrokeColor = normalStrokeColor = 0xffe0e0e3;
                textColor = 0xff4a4c52;
                break;
            default:
                styleApplied = false;
        }
        if (styleApplied) {
            // Every style uses a 1dp corner radius and a 1dp stroke for all three states.
            unableCornerRadius = pressCornerRadius = normalCornerRadius = dpToPx(1);
            unableStrokeWidth = pressStrokeWidth = normalStrokeWidth = dpToPx(1);

            this.normalBackground.setColor(normalFillColor);
            this.normalBackground.setCornerRadius(normalCornerRadius);
            this.normalBackground.setStroke(normalStrokeWidth, normalStrokeColor);

            this.pressBackground.setColor(pressFillColor);
            this.pressBackground.setCornerRadius(pressCornerRadius);
            this.pressBackground.setStroke(pressStrokeWidth, pressStrokeColor);

            this.unableBackground.setColor(unableFillColor);
            this.unableBackground.setCornerRadius(unableCornerRadius);
            this.unableBackground.setStroke(unableStrokeWidth, unableStrokeColor);
            super.setTextColor(textColor);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The alpha dims the whole view, text included, on top of the disabled background.
        if (!isEnabled()) {
            setAlpha(0.3f);
        } else {
            setAlpha(1.0f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            default:
                // Every action goes to Button's own handling unchanged.
                return super.onTouchEvent(event);
        }
    }

    private int dpToPx(float dp) {
        // Adds 0.5 to round to the nearest pixel: 1dp at density 2.75 gives 3.25, so 3 pixels.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
