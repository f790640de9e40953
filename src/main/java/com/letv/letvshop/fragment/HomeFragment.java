/*
 * Fades the home screen's search bar and status bar tint as the page scrolls, and records click
 * statistics for home page blocks. onActivityCreated optionally makes the status bar translucent
 * with a tint manager, then hooks a scroll listener on upXScroll whose two callbacks set alpha
 * values on searchPanel, search_frame, search_frame_icon, searchText and the tint. upXScroll and
 * those four views must be set before onActivityCreated runs, because it and the listener use them
 * directly. clickJumpPage attaches a listener that turns an event type and an index into a
 * statistics event name.
 */
package com.letv.letvshop.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.letv.letvshop.engine.UMStatisticsEngine;

import com.letv.letvshop.manager.SystemBarTintManager;

import com.easy.android.framework.EAFragmentActivity;
import com.letv.letvshop.R;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.app.StatusBarTranslucentHelper;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.model.home_model.HomeModel;
import com.letv.letvshop.model.home_model.HomeView;
import com.letv.letvshop.view.xscrollview.XScrollView;

import com.letv.letvshop.listener.ScrollViewListener;

import com.letv.letvshop.modelImpl.IBribery;

public class HomeFragment extends BaseFragment implements HomeView, XScrollView.IXScrollViewListener {
    /**
     * Event type codes passed to clickJumpPage as eType; with tuesday1 and tuesday2 (9 and 10)
     * they serve as switch case labels, so all ten must stay distinct or the switch will not
     * compile.
     */
    private final int block1 = 0x01;
    private final int block2 = 0x02;
    private final int block3 = 0x03;
    private final int block4 = 0x04;
    private final int block5 = 0x05;
    private final int hotsale = 0x06;
    private final int ad1 = 0x07;
    private final int ad2 = 0x08;
    /** 周二图片统计类型 */
    public final static int tuesday1 = 9;
    /** 周二顶部统计类型 */
    public final static int tuesday2 = 10;
    /**
     * Null unless the KITKAT and inlay check in onActivityCreated passes, so setViewAlpha tests it
     * before each tint change.
     */
    private SystemBarTintManager tintManager = null;

    /**
     * Sets or clears only the translucent status flag, keeping the window's other flags as they
     * were, then writes the attributes back so the change takes effect.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Translucent status and tinting are applied only on KITKAT+ and only when the inlay flag
        // is set; otherwise tintManager stays null and every tint call below is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ModelManager.getInstance().isLetvInlay()) {
            setTranslucentStatus(getActivity(), true);
            StatusBarTranslucentHelper.setStatusBarIconColor(getActivity().getWindow(),
                    getActivity().getResources().getColor(R.color.black));
            tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            // Starts the tint fully transparent (alpha 0), which matches the panel's alpha at
            // scroll position 0.
            tintManager.setStatusBarTintColor(Color.argb(0, 248, 248, 248));
        }
        // Scroll position y drives both fades: onScrollChanged fades the white panel and status
        // tint in, and onScrollTopChanged fades the search box out.
        upXScroll.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView view, int x, int y, int oldx, int oldy) {
                setViewAlpha(y);
            }

            @Override
            public void onScrollTopChanged(ScrollView view, int y) {
                // Sets the panel transparent on every call, replacing the white colour that
                // setViewAlpha applies.
                searchPanel.setBackgroundColor(getActivity().getResources().getColor(R.color.transparency));
                // The search box loses one alpha step per pixel: at y=100 the frame, icon and hint
                // get 255-100=155; at 256 or more they are fully transparent, and at 0 or below
                // fully opaque.
                if (y > 0 && y < 256) {
                    search_frame.getBackground().setAlpha(255 - y);
                    search_frame_icon.getBackground().setAlpha(255 - y);
                    searchText.setHintTextColor(Color.argb(255 - y, 128, 128, 128));
                } else if (y <= 0) {
                    search_frame.getBackground().setAlpha(255);
                    search_frame_icon.getBackground().setAlpha(255);
                    searchText.setHintTextColor(Color.argb(255, 128, 128, 128));
                } else if (y >= 256) {
                    search_frame.getBackground().setAlpha(0);
                    search_frame_icon.getBackground().setAlpha(0);
                    searchText.setHintTextColor(Color.argb(0, 128, 128, 128));
                }
            }
        });
    }

    RelativeLayout search_frame;
    ImageView search_frame_icon;
    EditText searchText;
    View searchPanel;

    /**
     * Fades the panel and status tint in over three times the distance the search box fades out:
     * alpha is y/3, so y=300 gives 100, and any y of 768 or more gives 255. The search box, icon
     * and hint are first forced back to full opacity, undoing any fade from onScrollTopChanged,
     * and the panel is given its white colour before its alpha is set.
     */
    final void setViewAlpha(int y) {
        searchPanel.setBackgroundColor(getActivity().getResources().getColor(R.color.white_new_title));
        search_frame.getBackground().setAlpha(255);
        search_frame_icon.getBackground().setAlpha(255);
        searchText.setHintTextColor(Color.argb(255, 128, 128, 128));
        if (y > 0 && y < 256 * 3) {
            searchPanel.getBackground().setAlpha(y / 3);
            if (tintManager != null) tintManager.setStatusBarTintColor(Color.argb(y / 3, 248, 248, 248));
        } else if (y <= 0) {
            searchPanel.getBackground().setAlpha(0);
            if (tintManager != null) tintManager.setStatusBarTintColor(Color.argb(0, 248, 248, 248));
        } else if (y >= 256 * 3) {
            searchPanel.getBackground().setAlpha(255);
            if (tintManager != null) tintManager.setStatusBarTintColor(Color.argb(255, 248, 248, 248));
        }
    }

    /** 首页layout */
    private XScrollView upXScroll;

    @Override
    protected View setLayout(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initView() {
    }

    /**
     * getActivity() must be an EAFragmentActivity or the cast throws. Both callbacks reset the bar
     * identically, to a transparent panel with a fully opaque search box and hint, whichever one
     * the request invokes.
     */
    private void getNewRequest() {
        new HomeModel((EAFragmentActivity) getActivity()).getHomeAdvertise(new IBribery() {
            @Override
            public void goldData(Object obj) {
                searchPanel.setBackgroundColor(getActivity().getResources().getColor(R.color.transparency));
                search_frame.getBackground().setAlpha(255);
                search_frame_icon.getBackground().setAlpha(255);
                searchText.setHintTextColor(Color.argb(255, 128, 128, 128));
            }

            @Override
            public void shitData(Object obj) {
                searchPanel.setBackgroundColor(getActivity().getResources().getColor(R.color.transparency));
                search_frame.getBackground().setAlpha(255);
                search_frame_icon.getBackground().setAlpha(255);
                searchText.setHintTextColor(Color.argb(255, 128, 128, 128));
            }
        });
    }

    @Override
    public void setImageArea(Bitmap bitmap) {

    }

    @Override
    public void gotoProducts(View view, Advertise advert) {

    }

    @Override
    public void gotoRushBuy(String time) {

    }

    @Override
    public void gotoCoupon(String time) {

    }

    @Override
    public void gotoMovieDetails(String time) {

    }

    /**
     * 埋点接口
     * 
     * @param view
     *            控件，添加监听事件到这个控件上
     * @param advert
     *            广告
     * @param eType
     *            统计变量
     * @param sum
     *            这个控件属于哪个id
     */
    public void clickJumpPage(View view, Advertise advert, final int eType, final int sum) {
        // Replaces any click listener already on view. eType and sum are final because the
        // anonymous listener reads them when the click happens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block and hot-sale types append sum to the event name, e.g. eType 3 with sum 2
                // records home_block3_2; ad1 and ad2 both record home_ad_1 whatever sum is, and
                // any other type records nothing.
                switch (eType) {
                case block1:
                    UMStatisticsEngine.clickAgent(context, "home_block1_" + sum, "and.homepage");
                    break;
                case block2:
                    UMStatisticsEngine.clickAgent(context, "home_block2_" + sum, "and.homepage");
                    break;
                case block3:
                    UMStatisticsEngine.clickAgent(context, "home_block3_" + sum, "and.homepage");
                    break;
                case block4:
                    UMStatisticsEngine.clickAgent(context, "home_block4_" + sum, "and.homepage");
                    break;
                case block5:
                    UMStatisticsEngine.clickAgent(context, "home_block5_" + sum, "and.homepage");
                    break;
                case hotsale:
                    UMStatisticsEngine.clickAgent(context, "home_hotsale_" + sum, "and.homepage");
                    break;
                case ad1:
                case ad2:
                    UMStatisticsEngine.clickAgent(context, "home_ad_" + "1", "and.homepage");
                    break;
                case tuesday1:
                    UMStatisticsEngine.clickAgent(context, "home_tuesday_pic", "and.homepage");
                    break;
                case tuesday2:
                    UMStatisticsEngine.clickAgent(context, "home_tuesday_top", "and.homepage");
                    break;
                default:
                    break;
                }
            }
        });
    }

    /**
     * Each click records all six home icon events together, whichever view was clicked.
     */
    class HomeMiddleClick implements View.OnClickListener {
        public void onClick(View v) {
            UMStatisticsEngine.clickAgent(context, "home_icon_1", "and.homepage");
            UMStatisticsEngine.clickAgent(context, "home_icon_2", "and.homepage");
            UMStatisticsEngine.clickAgent(context, "home_icon_3", "and.homepage");
            UMStatisticsEngine.clickAgent(context, "home_icon_4", "and.homepage");
            UMStatisticsEngine.clickAgent(context, "home_icon_5", "and.homepage");
            UMStatisticsEngine.clickAgent(context, "home_icon_6", "and.homepage");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
