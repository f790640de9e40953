/*
 * Wires an activity's custom title bar, or a bar embedded in a given view, to a set of setters
 * that toggle the logo, title text, back button and right-side buttons. main or main4Single must
 * run first, since they store the activity and look up the views every other method touches.
 * Visibility and listeners are set separately: setRightBtnStyle decides which right-side views
 * show, while setRightBtnListener only attaches clicks or hides. Most visibility changes go
 * through setViewShow, which skips views the layout lacks, but several setters dereference their
 * views directly.
 */
package com.letv.letvshop.model;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.StatusBarTranslucentHelper;
import com.letv.letvshop.modelImpl.ITitleModel;

/**
 * Holds views found once at setup; lookups go through the activity after main or through the
 * passed view after main4Single, so fields main4Single does not set stay null in that mode.
 */
public class TitleBarModel implements ITitleModel {
    private Activity activity;

    private View view;
    private View lsllLeftBtn;
    private TextView left_textname;
    private View titleContainer;
    private TextView lstvTitle;
    private TextView lstvRightName;
    private View titleLine;
    private ImageView lsivLogo;
    private View lsllRightBtn;
    // 第二右边的图标
    private View lsllRightBtn2;
    private ImageView lsivRightImg;
    private ImageView lsivRightImg2;
    private ImageView lsivRighticon;
    private Button lsivLeftImg;

    private View lsllRightBtnFrame;
    private TextView lstvRightNameFrame;

    /**
     * When true and the platform is above KitKat, status bar icons are tinted black during setup.
     */
    private boolean isInlay;

    /**
     * Right-button style codes accepted by setRightBtnStyle; any other value only hides the framed
     * button.
     */
    public static final int RIGHTSTYLETEXT = 1;
    public static final int RIGHTSTYLESET = 2;
    public static final int RIGHTSTYLESHARE = 3;
    public static final int RIGHTStyleEdit = 4;
    public static final int RIGHTStyleFrameWhite = 5;
    public static final int RIGHTStyleFrameRed = 6;
    public static final int RIGHTStyleMovieShare = 7;
    public static final int RIGHTStyleMovieSearch = 8;
    public static final int RIGHTStyleMovieLocation = 9;
    public static final int RIGHTStyleMovieweb = 10;
    public static final int LIFTStyleMovieText = 11;

    /**
     * isInlay only affects the status bar icon colour chosen in main and main4Single.
     */
    public TitleBarModel(boolean isInlay) {
        this.isInlay = isInlay;
    }

    /**
     * Installs layout_head as the window's custom title, which on Android needs
     * FEATURE_CUSTOM_TITLE to have been requested for this window; the views are then found
     * through the activity, not through the separately inflated view field.
     */
    public void main(Activity activity) {
        view = LayoutInflater.from(activity).inflate(
                R.layout.layout_head, null);
        activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.layout_head);
        this.activity = activity;
        //沉浸式状态栏的字体颜色设置
        if (isInlay && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarTranslucentHelper.setStatusBarIconColor(activity.getWindow(), activity.getResources().getColor(R.color.black));
        }
        // Must follow storing activity, since initTitle resolves every view through it.
        initTitle();
    }

    /**
     * Setup for a title bar already inside the given view: the activity comes from that view's
     * context, and only the back and right buttons, the right button frame, the right text, the
     * title and the right image are found, so calls that need other fields cannot be used in this
     * mode.
     */
    public void main4Single(View view) {
        Activity activity = (Activity) view.getContext();
        this.activity = activity;

        if (isInlay && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarTranslucentHelper.setStatusBarIconColor(activity.getWindow(), activity.getResources().getColor(R.color.black));
        }

        // Both buttons are hidden before the fields are bound, so a right button appears only
        // after a later style call makes it visible.
        view.findViewById(R.id.lsrb_title_back_btn).setVisibility(View.GONE);
        view.findViewById(R.id.lsrb_title_right_btn).setVisibility(View.GONE);
        lsllRightBtn = view.findViewById(R.id.lsrb_title_right_btn);
        lsllRightBtnFrame = view
                .findViewById(R.id.lsrb_title_right_btn_frame);
        lstvRightName = (TextView) view.findViewById(R.id.lstv_right_name);
        lstvTitle = (TextView) view.findViewById(R.id.title);
        lsivRightImg = (ImageView) view.findViewById(R.id.lsiv_title_right_img);
    }


    /**
     * Binds every title view and starts with the title text and both right buttons hidden, leaving
     * setTitle and setRightBtnStyle to reveal them.
     */
    private void initTitle() {
        lsllLeftBtn = activity.findViewById(R.id.lsrb_title_back_btn);
        titleContainer = activity.findViewById(R.id.title_container);
        lstvTitle = (TextView) activity.findViewById(R.id.title);
        left_textname = (TextView) activity.findViewById(R.id.left_textname);
        titleLine = activity.findViewById(R.id.lstv_title_line);
        lsivLogo = (ImageView) activity.findViewById(R.id.lsiv_title_logo);
        lsllRightBtn = activity.findViewById(R.id.lsrb_title_right_btn);
        // 第二个图标View
        lsllRightBtn2 = activity.findViewById(R.id.lsrb_title_right_btn2);

        lsivRightImg = (ImageView) activity.findViewById(R.id.lsiv_title_right_img);
        lsivRighticon = (ImageView) activity.findViewById(R.id.product_title_reward_icon);
        // 第二个图标
        lsivRightImg2 = (ImageView) activity.findViewById(R.id.lsiv_title_right_img2);

        lsivLeftImg = (Button) activity.findViewById(R.id.lsiv_title_left_img);
        lstvRightName = (TextView) activity.findViewById(R.id.lstv_right_name);
        lsllRightBtnFrame = activity
                .findViewById(R.id.lsrb_title_right_btn_frame);
        lstvRightNameFrame = (TextView) activity
                .findViewById(R.id.lstv_right_name_frame);
        setViewShow(lstvTitle, false);
        setViewShow(lsllRightBtn, false);
        // 第二个图标
        setViewShow(lsllRightBtn2, false);
        // Default back behaviour finishes the activity; the cast requires the activity to be a
        // BaseActivity, and setLeftBinListener replaces this listener.
        lsllLeftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((BaseActivity) activity).finish();
            }
        });
    }

    /**
     * An empty title, or one equal to the app_name string, shows the logo instead of text and also
     * hides the framed right button; e.g. "Cart" hides the logo and shows "Cart", while null or ""
     * shows the logo. The text branch leaves the framed button as it was.
     */
    public void setTitle(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            setViewShow(lsivLogo, true);
            setViewShow(lstvTitle, false);
            setViewShow(lsllRightBtnFrame, false);
        } else {
            if (activity.getString(R.string.app_name).equals(s)) {
                setViewShow(lsivLogo, true);
                setViewShow(lstvTitle, false);
                setViewShow(lsllRightBtnFrame, false);
            } else {
                setViewShow(lsivLogo, false);
                setViewShow(lstvTitle, true);
                lstvTitle.setText(s);
            }
        }

    }

    /**
     * Resolves the resource text and follows the same logo or text rule as the CharSequence
     * overload.
     */
    public void setTitle(int resid) {
        setTitle(activity.getResources().getText(resid));
    }

    public void setLeftBtnVisiable(boolean flag) {
        setViewShow(lsllLeftBtn, flag);
    }

    public void setLeftBackGroud(int id_pic) {
        lsivLeftImg.setBackgroundResource(id_pic);
    }

    /**
     * Replaces the left button's image with a transparent background so only the given text shows.
     */
    public void setLeftText(String pic_text) {
        lsivLeftImg.setBackgroundResource(R.color.transparency);
        lsivLeftImg.setText(pic_text);
    }

    /**
     * A null listener is ignored, so the earlier listener, by default the finish handler, stays in
     * place.
     */
    public void setLeftBinListener(View.OnClickListener liftlistener) {
        if (liftlistener != null) {
            lsllLeftBtn.setOnClickListener(liftlistener);
        }
    }

    public void setLeftBinListenertext(View.OnClickListener lefttextnamelistener) {
        if (lefttextnamelistener != null) {
            left_textname.setOnClickListener(lefttextnamelistener);
        }
    }

    /**
     * Does not make anything visible: with a listener and isrightShow true, it only attaches the
     * same listener to the plain and framed right buttons, so visibility must come from
     * setRightBtnStyle; otherwise both are hidden.
     */
    public void setRightBtnListener(boolean isrightShow,
                                    View.OnClickListener rightlistener) {
        if (!isrightShow || rightlistener == null) {
            setViewShow(lsllRightBtn, false);
            setViewShow(lsllRightBtnFrame, false);
        } else {
            lsllRightBtn.setOnClickListener(rightlistener);
            lsllRightBtnFrame.setOnClickListener(rightlistener);
        }
    }

    // 设置第二个图标的监听事件
    public void setRightBtnListener2(boolean isrightShow,
                                     View.OnClickListener rightlistener) {
        if (!isrightShow || rightlistener == null) {
            setViewShow(lsllRightBtn2, false);
            setViewShow(lsllRightBtnFrame, false);
        } else {
            lsllRightBtn2.setOnClickListener(rightlistener);
            lsllRightBtnFrame.setOnClickListener(rightlistener);
        }
    }

    /**
     * The framed button is hidden first, so only the two frame styles can show it. The name is
     * applied only when non-empty, so styles called with null keep the previous text. The image
     * styles swap the icon by background resource.
     */
    public void setRightBtnStyle(int style, CharSequence name) {
        setViewShow(lsllRightBtnFrame, false);
        switch (style) {
            case RIGHTSTYLETEXT:
                setViewShow(lsllRightBtn, true);
                setViewShow(lsivRightImg, false);
                setViewShow(lsivRighticon, false);
                setViewShow(lstvRightName, true);
                if (null != name && !TextUtils.isEmpty(name)) {
                    lstvRightName.setText(name);
                    lstvRightName
                            .setTextColor(foundColor(R.color.gray_777));
                }
                break;
            case RIGHTSTYLESET:
                setViewShow(lsllRightBtn, true);
                setViewShow(lstvRightName, false);
                setViewShow(lsivRightImg, true);
                setViewShow(lsivRighticon, false);
                lsivRightImg.setBackgroundResource(R.drawable.setting_btn);
                break;
            case RIGHTSTYLESHARE:
                setViewShow(lsllRightBtn, true);
                setViewShow(lstvRightName, false);
                setViewShow(lsivRightImg, true);
                setViewShow(lsivRighticon, true);
                lsivRightImg.setBackgroundResource(R.drawable.ico_titlebar_share);
                break;
            case RIGHTStyleEdit:
                setViewShow(lsllRightBtn, true);
                setViewShow(lstvRightName, true);
                setViewShow(lsivRightImg, true);
                setViewShow(lsivRighticon, false);
                if (null != name && !TextUtils.isEmpty(name)) {
                    lstvRightName.setText(name);
                    lstvRightName
                            .setTextColor(foundColor(R.color.gray_777));
                }
                lsivRightImg.setBackgroundResource(R.drawable.title_edit_img);
                break;
            case RIGHTStyleFrameWhite:
                setViewShow(lsllRightBtn, false);
                setViewShow(lsllRightBtnFrame, true);
                if (null != name && !TextUtils.isEmpty(name)) {
                    // Only the vertical padding is kept: the top and bottom values are reapplied
                    // with zero left and right padding, because setting a background resource can
                    // replace the padding.
                    int paddingleft = lstvRightNameFrame.getPaddingTop();
                    int paddingright = lstvRightNameFrame
                            .getPaddingBottom();
                    lstvRightNameFrame.setText(name);
                    lstvRightNameFrame
                            .setTextColor(foundColor(R.color.black));
                    lstvRightNameFrame
                            .setBackgroundResource(R.drawable.biankuang_bg);
                    lstvRightNameFrame.setPadding(0, paddingleft, 0,
                            paddingright);
                }
                break;
            case RIGHTStyleFrameRed:
                setViewShow(lsllRightBtn, false);
                setViewShow(lsllRightBtnFrame, true);
                if (null != name && !TextUtils.isEmpty(name)) {
                    int paddingleft = lstvRightNameFrame.getPaddingTop();
                    int paddingright = lstvRightNameFrame
                            .getPaddingBottom();
                    // Layout params are saved and reapplied around the background change so the
                    // framed text keeps its size.
                    ViewGroup.LayoutParams layoutparams = lstvRightNameFrame
                            .getLayoutParams();
                    lstvRightNameFrame.setText(name);
                    lstvRightNameFrame
                            .setTextColor(foundColor(R.color.white));
                    lstvRightNameFrame
                            .setBackgroundResource(R.color.red_d70c18);
                    lstvRightNameFrame.setLayoutParams(layoutparams);
                    lstvRightNameFrame.setPadding(0, paddingleft, 0,
                            paddingright);
                }
                break;
            case RIGHTStyleMovieShare:
                setViewShow(lsllRightBtn, true);
                setViewShow(lstvRightName, false);
                setViewShow(lsivRightImg, true);
                setViewShow(lsivRighticon, true);
                lsivRightImg
                        .setBackgroundResource(R.drawable.movie_icon_movie_share);
                break;
            case RIGHTStyleMovieSearch:
                // Makes the second right button visible without the null check setViewShow
                // applies; the other views it uses are hidden or shown as in the other styles.
                lsllRightBtn2.setVisibility(View.VISIBLE);
                setViewShow(lsllRightBtn, true);
                setViewShow(lstvRightName, false);
                setViewShow(lsivRightImg2, true);
                lsivRightImg2
                        .setBackgroundResource(R.drawable.movie_icon_cinema_search);
                break;
            case RIGHTStyleMovieLocation:
                setViewShow(lsllRightBtn, true);
                setViewShow(lstvRightName, false);
                setViewShow(lsivRightImg, true);
                setViewShow(lsivRighticon, false);
                lsivRightImg
                        .setBackgroundResource(R.drawable.movie_icon_cinema_map);
                break;
            // Also reveals the left text view, which LIFTStyleMovieText hides again along with
            // every right-side view.
            case RIGHTStyleMovieweb:
                setViewShow(lsivRighticon, true);
                setViewShow(left_textname, true);
                setViewShow(lsllRightBtn, true);
                setViewShow(lstvRightName, false);
                setViewShow(lsivRightImg, true);
                lsivRightImg
                        .setBackgroundResource(R.drawable.ico_titlebar_share);
                break;
            case LIFTStyleMovieText:
                setViewShow(lsivRighticon, false);
                setViewShow(left_textname, false);
                setViewShow(lsllRightBtn, false);
                setViewShow(lstvRightName, false);
                setViewShow(lsivRightImg, false);

                break;
        }
    }

    /**
     * The style first applies its default colour; the given colour then overrides it only for the
     * text style, e.g. RIGHTSTYLETEXT with R.color.black ends black instead of gray_777, while any
     * other style ignores color.
     */
    public void setRightBtnStyle(int style, int name, int color) {
        setRightBtnStyle(style, activity.getResources().getString(name));
        if (RIGHTSTYLETEXT == style) {
            lstvRightName.setTextColor(foundColor(color));
        }
    }

    public void setRightBtnStyle(int style, int name) {
        setRightBtnStyle(style, activity.getResources().getString(name));
    }

    /**
     * Only the right text view is enabled or disabled; the surrounding button keeps its click
     * listener.
     */
    public void isRightBtnClick(boolean flag) {
        lstvRightName.setEnabled(flag);
    }

    /**
     * Falls back to Color.BLACK when the resource id is not found, so a bad id gives black instead
     * of an exception.
     */
    private int foundColor(int resid) {
        int color;
        try {
            color = activity.getResources().getColor(resid);
        } catch (Resources.NotFoundException e) {
            color = Color.BLACK;
        }
        return color;
    }

    /**
     * GONE rather than INVISIBLE, so hidden views give up their space and neighbours shift; null
     * views are skipped.
     */
    private void setViewShow(View v, boolean b) {
        if (null == v)
            return;
        v.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * 功能描述：title 背景颜色设置为黑色，字体颜色设置为灰色
     */
    public void setTitleBg() {
        titleContainer.setBackgroundColor(foundColor(R.color.black));
        titleLine.setBackgroundColor(foundColor(R.color.black));
        lstvTitle.setTextColor(foundColor(R.color.gray_666));
    }

    /**
     * Restores the default colours that setTitleBg replaces.
     */
    public void initTitleBg() {
        titleContainer.setBackgroundColor(foundColor(R.color.white_new_title));
        titleLine.setBackgroundColor(foundColor(R.color.gray_new_title_line));
        lstvTitle.setTextColor(foundColor(R.color.black));
    }

    /**
     * 初始化Title的按钮
     */
    public void initTitleBtn() {
        setViewShow(lsllRightBtn, false);
        setViewShow(lstvRightName, false);
        setViewShow(lsivRightImg, false);
        setViewShow(lsivRighticon, false);
        setViewShow(lsivRightImg2, false);
    }

    /**
     * 功能描述：获取title高度
     */
    public int getTitleBarHeight() {
        // Returns 0 when the container was never found, as in main4Single setup, and also before
        // layout, when getHeight is still 0.
        return null != titleContainer ? titleContainer.getHeight() : 0;
    }

    public View getTitleBar() {
        return titleContainer;
    }
}
