/*
 * Shows an empty-state page in a FrameLayout: an optional icon, a message, an optional description
 * and up to three buttons, inflated from a portrait or landscape layout picked by orientation. The
 * constructor reads styled attributes into fields and records screen sizes; inflateLayout binds
 * the child views and calls updateViews, which shows or hides views from the stored texts, picks a
 * Mode and applies backgrounds and text colors. Setters store a value and rerun the matching apply
 * step. Tint is shared state: backgrounds get a color filter and text ColorStateLists are
 * rewritten in place, their first colors kept for clearTint. After invalidateLayout, the next
 * onLayout sets the content block's top margin.
 */
package com.letv.shared.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.shared.R;
import com.letv.shared.util.ReflectionHelper;

import java.util.IdentityHashMap;
import java.util.Map;

public class LeBlankPage extends FrameLayout {

    /**
     * Chosen by updateViews, where each later non-empty field overrides the earlier ones, and read
     * only by adjustLayoutTopMargin to pick how far down the content block sits.
     */
    enum Mode {
        DEFAULT,
        PRI_BTN_WITH_DES,
        PRI_BTN,
        SEC_BTN,
        THIR_BTN
    }

    private ImageView iconView;
    private TextView msgView;
    private TextView desView;
    private Button primaryBtn;
    private Button secondBtn;
    private Button thirdBtn;
    private CharSequence message;
    private CharSequence description;
    private Drawable icon;

    private CharSequence primaryText;
    private CharSequence secondText;
    private CharSequence thirdText;

    /**
     * A nonzero int color wins over the matching ColorStateList in applyTextColors; zero means
     * "not set", so a color value of 0 cannot be chosen as an explicit color.
     */
    private int primaryTextColor;
    private int secondTextColor;
    private int thirdTextColor;
    /**
     * Fallback for any button that has neither its own int color nor its own list.
     */
    private int buttonTextColor;
    /**
     * Per-button backgrounds; buttonBackground is the fallback for a button whose own background
     * is null.
     */
    private Drawable primaryBackground;
    private Drawable secondBackground;
    private Drawable thirdBackground;
    private Drawable buttonBackground;

    /**
     * These list instances may be edited in place by applyTintToColors, so a list passed in by a
     * caller changes for every other view that also uses it.
     */
    private ColorStateList primaryTextColorList;
    private ColorStateList secondTextColorList;
    private ColorStateList thirdTextColorList;
    private ColorStateList buttonTextColorList;
    /**
     * The colors each list had before applyTintToColors first rewrote it, put back by clearTint.
     */
    private final Map<ColorStateList, int[]> untintedColors = new IdentityHashMap<>();

    /**
     * Written into every pressed-state entry of a text color list by applyTintToColors, whether or
     * not tinting is on.
     */
    private int pressedTextColor = 0xffffffff;

    /**
     * When false, adjustLayoutTopMargin still computes the target height but never changes the
     * margin.
     */
    private boolean fullScreen = true;
    private Mode mode;
    /**
     * Static, so every instance shares these and each constructor overwrites them from the default
     * display size.
     */
    private static int screenMinSize;
    private static int screenMaxSize;
    /**
     * Orientation the current layout was inflated for; onConfigurationChanged compares against it
     * to decide whether to re-inflate.
     */
    private int orientation;
    private int tintColor;
    /**
     * Gates both the drawable color filter in applyTint and the enabled and default entries
     * rewritten in applyTintToColors.
     */
    private boolean tintEnabled;
    private Context context;
    /**
     * One-attribute target sets passed to matchesStates to classify each state spec of a color
     * list.
     */
    private int[] statePressed = new int[]{android.R.attr.state_pressed};
    private int[] stateEnabled = new int[]{android.R.attr.state_enabled};
    /**
     * Keeps adjustLayoutTopMargin to one successful run per invalidation; it only becomes true
     * once the parent's screen offset is non-negative.
     */
    private boolean layoutDone = false;
    private InputMethodManager inputMethodManager;
    /**
     * When true, adjustLayoutTopMargin uses a smaller height fraction regardless of Mode.
     */
    private boolean showInputMethod;

    /**
     * 通过调用方法invalidteLayout将布局准备状态置为false,当LeBlankPage重新布局时会重新调整布局位置
     */
    public void invalidateLayout() {
        // The flag must be cleared before requesting layout, otherwise the coming onLayout would
        // skip the margin recalculation.
        layoutDone = false;
        requestLayout();
    }

    public LeBlankPage(Context context) {
        this(context, null);
    }

    public LeBlankPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeBlankPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // defStyle is passed as the default style attribute, with no default style resource.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LeBlankPage, defStyle, 0);
        if (ta != null) {
            //description,icon and message are share by the three modes
            description = ta.getString(R.styleable.LeBlankPage_description);
            icon = ta.getDrawable(R.styleable.LeBlankPage_leui_icon);
            message = ta.getString(R.styleable.LeBlankPage_message);
            primaryText = ta.getString(R.styleable.LeBlankPage_primaryText);
            secondText = ta.getString(R.styleable.LeBlankPage_secondText);
            thirdText = ta.getString(R.styleable.LeBlankPage_thirdText);
            buttonBackground = ta.getDrawable(R.styleable.LeBlankPage_buttonBackground);
            primaryBackground = ta.getDrawable(R.styleable.LeBlankPage_primaryBackground);
            secondBackground = ta.getDrawable(R.styleable.LeBlankPage_secondBackground);
            thirdBackground = ta.getDrawable(R.styleable.LeBlankPage_thirdBackground);
            primaryTextColorList = ta.getColorStateList(R.styleable.LeBlankPage_primaryTextColor);
            secondTextColorList = ta.getColorStateList(R.styleable.LeBlankPage_secondTextColor);
            thirdTextColorList = ta.getColorStateList(R.styleable.LeBlankPage_thirdTextColor);
            pressedTextColor = ta.getColor(R.styleable.LeBlankPage_textPressedColor, pressedTextColor);
            // tintColor is read from the same textPressedColor attribute as pressedTextColor, so
            // declaring that attribute both sets the pressed text color and turns tinting on with
            // that same color; otherwise tintColor is 0 and tinting stays off.
            tintColor = ta.getColor(R.styleable.LeBlankPage_textPressedColor, 0);
            if (ta.hasValue(R.styleable.LeBlankPage_textPressedColor)) tintEnabled = true;
            showInputMethod = ta.getBoolean(R.styleable.LeBlankPage_isShowInputMethed, false);
            fullScreen = ta.getBoolean(R.styleable.LeBlankPage_isFullScreen, true);
        }
        ta.recycle();
        // Must be read before inflateLayout, which uses it to choose the portrait or landscape
        // layout.
        orientation = this.context.getResources().getConfiguration().orientation;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The sizes do not depend on orientation: for a 1080x1920 display min is 1080 and max is
        // 1920, and adjustLayoutTopMargin treats max as the height in portrait and min as the
        // height in landscape.
        screenMinSize = Math.min(display.getWidth(), display.getHeight());
        screenMaxSize = Math.max(display.getWidth(), display.getHeight());
        // Runs last because it needs the texts, backgrounds and colors read above.
        inflateLayout();
    }

    /**
     * 通过手动调用updateVies方法来判断当前页面需要显示的按钮以及描述信息时候需要显示
     */
    public void updateViews() {
        // Mode starts at DEFAULT and each non-empty field below overwrites it, so the last one
        // wins: primary and second set with no description gives SEC_BTN, while any non-empty
        // description gives PRI_BTN_WITH_DES whatever buttons are shown.
        mode = Mode.DEFAULT;
        iconView.setImageDrawable(icon);
        // A null icon hides the icon view, so it takes no space.
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        msgView.setText(message);
        //原则上分为五种模式：
        //只有描述
        //有描述和一个按钮
        //有一个按钮，
        //有两个按钮，
        //有三个按钮
        if (isEmpty(primaryText)) {
            primaryBtn.setVisibility(View.GONE);
        } else {
            primaryBtn.setVisibility(View.VISIBLE);
            primaryBtn.setText(primaryText);
            mode = Mode.PRI_BTN;
        }
        if (isEmpty(secondText)) {
            secondBtn.setVisibility(View.GONE);
        } else {
            secondBtn.setVisibility(View.VISIBLE);
            secondBtn.setText(secondText);
            mode = Mode.SEC_BTN;
        }
        if (isEmpty(thirdText)) {
            thirdBtn.setVisibility(View.GONE);
        } else {
            thirdBtn.setVisibility(View.VISIBLE);
            thirdBtn.setText(thirdText);
            mode = Mode.THIR_BTN;
        }

        if (isEmpty(description)) {
            desView.setVisibility(View.GONE);
        } else {
            desView.setVisibility(View.VISIBLE);
            desView.setText(description);
            mode = Mode.PRI_BTN_WITH_DES;
        }

        // Backgrounds and colors are re-applied on each update; the tint rewrite sets fixed
        // values, so repeated calls write the same colors.
        applyBackgrounds();
        applyTextColors();
    }

    /**
     * For each button its own background (tinted) wins, then the shared buttonBackground; when
     * both are null the button keeps whatever background it already has.
     */
    private void applyBackgrounds() {
        // The shared drawable is tinted once and the same instance is set on every button lacking
        // its own, so its color filter shows on all of them.
        if (buttonBackground != null)
            applyTint(buttonBackground);
        if (primaryBackground != null) {
            applyTint(primaryBackground);
            primaryBtn.setBackground(primaryBackground);
        } else if (buttonBackground != null) {
            primaryBtn.setBackground(buttonBackground);
        }
        if (secondBackground != null) {
            applyTint(secondBackground);
            secondBtn.setBackground(secondBackground);
        } else if (buttonBackground != null)
            secondBtn.setBackground(buttonBackground);
        if (thirdBackground != null) {
            applyTint(thirdBackground);
            thirdBtn.setBackground(thirdBackground);
        } else if (buttonBackground != null)
            thirdBtn.setBackground(buttonBackground);
    }

    /**
     * SRC_IN paints tintColor wherever the drawable has pixels, keeping its shape and alpha. With
     * tinting off nothing is changed here; removing an existing filter is left to clearTint.
     */
    private void applyTint(Drawable drawable) {
        if (tintEnabled)
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    }


    // Rewrites the colors inside the ColorStateList through its private fields
    private void applyTintToColors(ColorStateList colorState) {
        // Reads the private fields mColors and mStateSpecs of ColorStateList by name; the two
        // arrays run in parallel, one color per state spec.
        Object avail = ReflectionHelper.getFieldValue(colorState, "mColors");
        int[][] stateSpec = (int[][]) ReflectionHelper.getFieldValue(colorState, "mStateSpecs");
        int[] tmparr = (int[]) avail;
        if (tmparr != null) {
            // Only the first snapshot of each instance is kept, keyed by identity, so clearTint
            // returns to the colors seen before any tint rather than to the previous tint.
            if (!untintedColors.containsKey(colorState))
                untintedColors.put(colorState, tmparr.clone());
            // Example with tint on: an entry whose spec holds pressed gets pressedTextColor; one
            // holding enabled but not pressed gets the tint's red, green and blue with alpha 125;
            // the catch-all entry with no states gets tintColor itself. Pressed is checked first,
            // so a spec with both pressed and enabled becomes pressedTextColor.
            for (int i = 0; i < tmparr.length; i++) {
                // A null or empty spec is the list's catch-all entry, handled in the else branch.
                if (stateSpec[i] != null && stateSpec[i].length != 0) {
                    if (matchesStates(stateSpec[i], statePressed)) {
                        tmparr[i] = pressedTextColor;
                    } else if (matchesStates(stateSpec[i], stateEnabled) && tintEnabled) {
                        tmparr[i] = Color.argb(125, Color.red(tintColor), Color.green(tintColor), Color.blue(tintColor));
                    }
                } else {
                    if (tintEnabled)
                        tmparr[i] = tintColor;
                }
            }
        }
        // The array was edited in place, so this writes back the same reference.
        ReflectionHelper.setFieldValue(colorState, "mColors", tmparr);
    }

    /**
     * Returns true only if every attribute in target appears in stateSpec, either as itself or
     * negated; so a spec requiring "not pressed" also counts as matching pressed. An empty target
     * gives true, and so would an empty stateSpec because the inner loop never reaches its last
     * index; the caller only passes non-empty specs.
     */
    private boolean matchesStates(int[] stateSpec, int[] target) {
        boolean match = false;
        for (int i = 0; i < target.length; i++)
            for (int j = 0; j < stateSpec.length; j++) {
                if (stateSpec[j] == target[i] || stateSpec[j] == -target[i])
                    break;
                else if (j == stateSpec.length - 1)
                    return match;
            }
        return true;
    }

    /**
     * Per button the first match wins: own int color, own list (tinted), shared int color, shared
     * list. If none is set the button keeps its current text colors.
     */
    private void applyTextColors() {
        // The shared list is tinted once up front since it may be applied to all three buttons
        // below.
        if (buttonTextColorList != null)
            applyTintToColors(buttonTextColorList);
        if (primaryTextColor != 0)
            primaryBtn.setTextColor(primaryTextColor);
        else if (primaryTextColorList != null) {
            applyTintToColors(primaryTextColorList);
            primaryBtn.setTextColor(primaryTextColorList);
        } else if (buttonTextColor != 0)
            primaryBtn.setTextColor(buttonTextColor);
        else if (buttonTextColorList != null) {
            primaryBtn.setTextColor(buttonTextColorList);
        }

        if (secondTextColor != 0)
            secondBtn.setTextColor(secondTextColor);
        else if (secondTextColorList != null) {
            applyTintToColors(secondTextColorList);
            secondBtn.setTextColor(secondTextColorList);
        } else if (buttonTextColor != 0)
            secondBtn.setTextColor(buttonTextColor);
        else if (buttonTextColorList != null) {
            secondBtn.setTextColor(buttonTextColorList);
        }

        if (thirdTextColor != 0)
            thirdBtn.setTextColor(thirdTextColor);
        else if (thirdTextColorList != null) {
            applyTintToColors(thirdTextColorList);
            thirdBtn.setTextColor(thirdTextColorList);
        } else if (buttonTextColor != 0)
            thirdBtn.setTextColor(buttonTextColor);
        else if (buttonTextColorList != null) {
            thirdBtn.setTextColor(buttonTextColorList);
        }
    }

    private void inflateLayout() {
        // Clears the previously inflated layout so a re-inflation after rotation does not stack
        // two layouts in this frame.
        removeAllViews();
        int layoutResId;
        //这里根据当前屏幕旋转状态来加载不同的页面布局
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            layoutResId = R.layout.le_blank_page_landscape;
        } else layoutResId = R.layout.le_blank_page_portrait;
        // Both layout files must contain every id looked up below, plus blank_layout used by
        // adjustLayoutTopMargin.
        LayoutInflater.from(getContext()).inflate(layoutResId, this);
        iconView = (ImageView) findViewById(R.id.icon);
        msgView = (TextView) findViewById(R.id.message);
        desView = (TextView) findViewById(R.id.description);
        primaryBtn = (Button) findViewById(R.id.primaryBtn);
        secondBtn = (Button) findViewById(R.id.secondBtn);
        thirdBtn = (Button) findViewById(R.id.thirdBtn);

        // The layout's own backgrounds and colors are captured only when neither the button's own
        // nor a shared one was set, so they count as explicit values from then on and a shared one
        // keeps applying after a rotation. After a rotation, the drawables from the previous
        // inflation are reused.
        if (primaryBackground == null && buttonBackground == null) {
            primaryBackground = primaryBtn.getBackground();
        }
        if (secondBackground == null && buttonBackground == null) {
            secondBackground = secondBtn.getBackground();
        }
        if (thirdBackground == null && buttonBackground == null) {
            thirdBackground = thirdBtn.getBackground();
        }
        // Text colors follow the same rule as the backgrounds above: the layout's list is captured
        // only when no shared int color or shared list is set.
        if (primaryTextColorList == null && buttonTextColor == 0 && buttonTextColorList == null) {
            primaryTextColorList = primaryBtn.getTextColors();
        }
        if (secondTextColorList == null && buttonTextColor == 0 && buttonTextColorList == null) {
            secondTextColorList = secondBtn.getTextColors();
        }
        if (thirdTextColorList == null && buttonTextColor == 0 && buttonTextColorList == null) {
            thirdTextColorList = thirdBtn.getTextColors();
        }
        // Pushes the stored texts, backgrounds and colors onto the freshly inflated views.
        updateViews();
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Content setters rerun updateViews, which may change Mode, but they do not reset layoutDone,
     * so the top margin keeps its earlier value until invalidateLayout is called.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        updateViews();
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getMsgView() {
        return msgView;
    }

    public TextView getDesView() {
        return desView;
    }

    public Button getPrimaryBtn() {
        return primaryBtn;
    }

    public Button getSecondBtn() {
        return secondBtn;
    }

    public Button getThirdBtn() {
        return thirdBtn;
    }

    public Drawable getButtonBg() {
        return buttonBackground;
    }

    /**
     * Clears the three per-button backgrounds so the shared one applies to all buttons. Passing
     * null leaves all four null, and applyBackgrounds then sets nothing, so the buttons keep their
     * current backgrounds.
     */
    public void setButtonBg(Drawable bg) {
        buttonBackground = bg;
        primaryBackground = null;
        secondBackground = null;
        thirdBackground = null;
        applyBackgrounds();
    }

    public Drawable getPrimaryBg() {
        return primaryBackground;
    }

    /**
     * Passing null falls back to the shared background, or keeps the current one if no shared
     * background is set.
     */
    public void setPrimaryBg(Drawable primaryBackground) {
        this.primaryBackground = primaryBackground;
        applyBackgrounds();
    }

    public Drawable getSecondBg() {
        return secondBackground;
    }

    public void setSecondBg(Drawable secondBackground) {
        this.secondBackground = secondBackground;
        applyBackgrounds();
    }

    public Drawable getThirdBg() {
        return thirdBackground;
    }

    public void setThirdBg(Drawable thirdBackground) {
        this.thirdBackground = thirdBackground;
        applyBackgrounds();
    }


    public CharSequence getMessage() {
        return message;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        updateViews();
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
        updateViews();
    }

    public CharSequence getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(CharSequence text) {
        primaryText = text;
        updateViews();
    }

    public CharSequence getSecondText() {
        return secondText;
    }

    public void setSecondText(CharSequence text) {
        secondText = text;
        updateViews();
    }

    public CharSequence getThirdText() {
        return thirdText;
    }

    public void setThirdText(CharSequence text) {
        thirdText = text;
        updateViews();
    }

    public ColorStateList getButtonTextColorList() {
        return buttonTextColorList;
    }

    /**
     * Clears every per-button color and the shared int color, since any of them would take
     * priority over the shared list in applyTextColors.
     */
    public void setButtonTextColorList(ColorStateList buttonTextColorList) {
        this.buttonTextColorList = buttonTextColorList;
        primaryTextColor = secondTextColor = thirdTextColor = buttonTextColor = 0;
        primaryTextColorList = secondTextColorList = thirdTextColorList = null;
        applyTextColors();
    }

    public ColorStateList getPrimaryTextColorList() {
        return primaryTextColorList;
    }

    /**
     * The int color is zeroed because a nonzero one would take priority over the new list.
     */
    public void setPrimaryTextColorList(ColorStateList primaryTextColorList) {
        this.primaryTextColorList = primaryTextColorList;
        this.primaryTextColor = 0;
        applyTextColors();
    }

    public ColorStateList getSecondTextColorList() {
        return secondTextColorList;
    }

    public void setSecondTextColorList(ColorStateList textColor) {
        this.secondTextColorList = textColor;
        this.secondTextColor = 0;
        applyTextColors();
    }

    public ColorStateList getThirdTextColorList() {
        return thirdTextColorList;
    }

    public void setThirdTextColorList(ColorStateList textColor) {
        this.thirdTextColorList = textColor;
        this.thirdTextColor = 0;
        applyTextColors();
    }


    public int getButtonTextColor() {
        return buttonTextColor;
    }

    /**
     * Clears all lists, including the shared list, and the per-button ints, so this int becomes
     * the only source for all three buttons.
     */
    public void setButtonTextColor(int textColor) {
        this.buttonTextColor = textColor;
        primaryTextColor = secondTextColor = thirdTextColor = 0;
        buttonTextColorList = primaryTextColorList = secondTextColorList = thirdTextColorList = null;
        applyTextColors();
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    /**
     * Passing 0 clears both of this button's own sources, so the shared color or list applies.
     */
    public void setPrimaryTextColor(int primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
        primaryTextColorList = null;
        applyTextColors();
    }

    public int getSecondTextColor() {
        return secondTextColor;
    }

    public void setSecondTextColor(int secondTextColor) {
        this.secondTextColor = secondTextColor;
        secondTextColorList = null;
        applyTextColors();
    }

    public int getThirdTextColor() {
        return thirdTextColor;
    }

    public void setThirdTextColor(int thirdTextColor) {
        this.thirdTextColor = thirdTextColor;
        thirdTextColorList = null;
        applyTextColors();
    }

    public int getTintColor() {
        return tintColor;
    }

    /**
     * 这里通过setTintColor方法来改变当前页面的主色调
     *
     * @param tintColor
     */
    public void setTintColor(int tintColor) {
        // Turns tinting on and reapplies it; the color filters and list rewrites change the stored
        // drawables and lists in place.
        this.tintColor = tintColor;
        tintEnabled = true;
        applyBackgrounds();
        applyTextColors();
    }

    /**
     * 还原成默认色调
     */
    public void clearTint() {
        // Removes the filter from every stored background, then puts each saved snapshot back as a
        // clone so the snapshot itself is not edited by a later tint. The final applyTextColors
        // runs with tinting off, which still rewrites pressed entries with pressedTextColor.
        tintEnabled = false;
        for (Drawable background : new Drawable[]{buttonBackground, primaryBackground, secondBackground, thirdBackground})
            if (background != null)
                background.clearColorFilter();
        for (Map.Entry<ColorStateList, int[]> entry : untintedColors.entrySet())
            ReflectionHelper.setFieldValue(entry.getKey(), "mColors", entry.getValue().clone());
        applyTextColors();
    }

    /**
     * 同时处理设置点击和长按事件
     *
     * @param listener
     */
    public void setPrimaryOnClickAndLongClickListener(DualClickListener listener) {
        // The same object receives both events, so its onLongClick return value decides whether a
        // long press also produces a click.
        primaryBtn.setOnClickListener(listener);
        primaryBtn.setOnLongClickListener(listener);
    }

    public void setSecondOnClickAndLongClickListener(DualClickListener listener) {
        secondBtn.setOnClickListener(listener);
        secondBtn.setOnLongClickListener(listener);
    }

    public void setThirdOnClickAndLongClickListener(DualClickListener listener) {
        thirdBtn.setOnClickListener(listener);
        thirdBtn.setOnLongClickListener(listener);
    }

    /**
     * Lets one object act as both the click and the long-click listener; subclasses supply onClick
     * and onLongClick.
     */
    public static abstract class DualClickListener implements View.OnClickListener, View.OnLongClickListener {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only an orientation change re-inflates; other configuration changes keep the current
        // views.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            inflateLayout();
            // The new layout needs its top margin recomputed, so the flag is cleared and another
            // layout requested.
            invalidateLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs the normal layout first so blank_layout has a measured height and position before
        // the margin is computed.
        super.onLayout(changed, left, top, right, bottom);
        if (!layoutDone) {
            adjustLayoutTopMargin();
        }
    }

    /**
     * Places the content block so its vertical center lands h pixels below the screen top:
     * topMargin = h - half height - parent's screen y. Example in portrait, max size 1920,
     * PRI_BTN, no input method: h = 921; a block 400 tall whose parent starts at y 75 gets 921 -
     * 200 - 75 = 646.
     */
    private void adjustLayoutTopMargin() {
        // Requires blank_layout to be a LinearLayout whose layout params are RelativeLayout params
        // in both layouts, or the casts fail.
        LinearLayout blank_layout = (LinearLayout) findViewById(R.id.blank_layout);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) blank_layout.getLayoutParams();
        //获取主体高度的二分之一
        int height = blank_layout.getHeight() / 2;
        int[] location = new int[2];
        //获取主体父View在当前Window中的位置坐标
        ((View) blank_layout.getParent()).getLocationOnScreen(location);
        int offset = location[1];
        //当这个坐标高度值大于0的时候我们通过下列方式计算主布局高度
        if (offset >= 0) {
            layoutDone = true;
            int h = 0;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //在竖屏状态下，我们用其较大的尺寸值作为参照物
                int screenSize = screenMaxSize;
                if (!showInputMethod) {
                    // mode is never null here because inflateLayout calls updateViews before any
                    // layout can occur.
                    switch (mode) {
                        case DEFAULT:
                        case PRI_BTN:
                            h = (int) (0.48 * screenSize);
                            break;
                        case PRI_BTN_WITH_DES:
                            h = (int) (0.52 * screenSize);
                            break;
                        case SEC_BTN:
                        case THIR_BTN:
                            h = (int) (0.5 * screenSize);
                            break;
                    }
                } else {
                    h = (int) (screenSize * 0.36);
                }
            } else {
                int screenSize = screenMinSize;
                if (!showInputMethod) {
                    switch (mode) {
                        case DEFAULT:
                            h = (int) (0.53 * screenSize);
                            break;
                        case PRI_BTN:
                        case SEC_BTN:
                        case THIR_BTN:
                            h = (int) (0.52 * screenSize);
                            break;
                        case PRI_BTN_WITH_DES:
                            h = (int) (0.54 * screenSize);
                            break;
                    }
                } else {
                    h = (int) (screenSize * 0.4);
                }
            }
            // layoutDone is already true, so with fullScreen off the margin is left alone for this
            // invalidation.
            if (fullScreen) {
                rl.topMargin = h - height - offset;
                // Setting the params requests another layout; layoutDone being true stops that
                // pass from adjusting again.
                blank_layout.setLayoutParams(rl);
            }
        }
    }

    private boolean isEmpty(CharSequence str) {
        // Whitespace-only text counts as empty.
        return str == null || TextUtils.getTrimmedLength(str) == 0;
    }

    /**
     * Changes the height fraction used in adjustLayoutTopMargin, so the margin is recomputed.
     */
    public void setShowInputMethed(boolean show) {
        this.showInputMethod = show;
        invalidateLayout();
    }

    /**
     * Turning this off after a margin was applied leaves that margin in place; only later
     * recalculations are skipped.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        invalidateLayout();
    }

}
