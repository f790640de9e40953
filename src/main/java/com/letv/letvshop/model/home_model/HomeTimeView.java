/*
 * Home-page strip that shows an advert image, an icon and a countdown label driven by server time.
 * Setting the finish listener starts two chained TimeDateRequest calls: step "1" returns an
 * OrderBean whose resulten is passed to step "2", and orderToCallBack then reads the sale status.
 * Depending on that status, the view either counts down from the server's current time to a start
 * or end instant, or hides the countdown panels. One Timer4Home is created on first use, reused
 * for later countdowns, and reports completion to the TimeFinishListener. Layout sizes are
 * reapplied on each window-focus gain, with one branch for screens wider than 720 pixels and
 * another for the rest.
 */
package com.letv.letvshop.model.home_model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.response.OrderBean;
import com.letv.letvshop.bean.response.OrderTo;
import com.letv.letvshop.engine.TimeDateRequest;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.fragment.HomeFragment;
import com.letv.letvshop.listener.CountDownTimerListener;
import com.letv.letvshop.util.DateTimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * @功能描述 首页广告或倒计时
 */
public class HomeTimeView extends LinearLayout implements TimeDateRequest.TimeCallBack {

    private ImageView sexIcon, timeAdv;
    private View sexPanel, backPanel;

    /**
     * sexText1 holds the countdown label, and sexText2, 4, 6 and 8 receive the running time values
     * from the timer.
     */
    private TextView sexText1, sexText2, sexText3;
    private TextView sexText4, sexText5, sexText6;
    private TextView sexText7, sexText8;

    /**
     * Created lazily in showCountdown and then reused, so its finish listener is attached only
     * once.
     */
    private Timer4Home countdownTimer;
    private DateTimeUtil timeHelper;
    private TimeFinishListener timeFinishListener;
    private Context context;

    public HomeTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public HomeTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children directly to this
     * LinearLayout.
     */
    private void initView(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.home_time_layout, HomeTimeView.this);

        sexPanel = view.findViewById(R.id.home_sex_panel);
        backPanel = view.findViewById(R.id.home_back_panel);
        sexIcon = (ImageView) view.findViewById(R.id.home_sex_icon);
        timeAdv = (ImageView) view.findViewById(R.id.home_time_adv);

        sexText1 = (TextView) view.findViewById(R.id.home_sex_text1);
        sexText2 = (TextView) view.findViewById(R.id.home_sex_text2);
        sexText3 = (TextView) view.findViewById(R.id.home_sex_text3);
        sexText4 = (TextView) view.findViewById(R.id.home_sex_text4);
        sexText5 = (TextView) view.findViewById(R.id.home_sex_text5);
        sexText6 = (TextView) view.findViewById(R.id.home_sex_text6);
        sexText7 = (TextView) view.findViewById(R.id.home_sex_text7);
        sexText8 = (TextView) view.findViewById(R.id.home_sex_text8);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (AppApplication.ScreenWidth > 720.0F) {
                AdaptiveEngine.padingAdaptive(0, 0, 26, 0, new View[]{});
                AdaptiveEngine.textSizeAdaptive(1080, 38, new TextView[]{});
                AdaptiveEngine.textSizeAdaptive(1080, 42, new TextView[]{});
                AdaptiveEngine.padingAdaptive(21, 21, 21, 21, new View[]{});
                AdaptiveEngine.marginAdaptive(1080, 21, 0, 21, 0, new View[]{});
                AdaptiveEngine.padingAdaptive(10, 0, 16, 0, new View[]{});
                AdaptiveEngine.padingAdaptive(38, 0, 30, 0, new View[]{});
                AdaptiveEngine.heightAdaptive(1080, 130.0, new View[]{});
                AdaptiveEngine.heightAdaptive(1080, 324.0, new View[]{});
            } else {
                AdaptiveEngine.padingAdaptive(0, 0, 10, 0, new View[]{});
                AdaptiveEngine.textSizeAdaptive(1080, 38, new TextView[]{});
                AdaptiveEngine.textSizeAdaptive(1080, 42, new TextView[]{});
                AdaptiveEngine.marginAdaptive(1080, 21, 0, 21, 0, new View[]{});
                AdaptiveEngine.padingAdaptive(8, 0, 12, 0, new View[]{});
                AdaptiveEngine.padingAdaptive(26, 0, 10, 0, new View[]{});
                AdaptiveEngine.heightAdaptive(1080, 324.0, new View[]{});
            }
        }
    }

    /**
     * 绑定广告数据
     */
    public void bindAdData(HomeFragment fragment, HomeAdInfo info, DisplayImageOptions options, ImageLoader imageLoader) {
        // A null info leaves the view unchanged; the advert and icon are each loaded only when
        // present, and only the advert gets a click target.
        if (info != null) {
            // 以下控制时间轴上的图标及广告图
            if (info.advert != null) {
                imageLoader.displayImage(info.advert.getImageUrl(), timeAdv, options);
                fragment.clickJumpPage(timeAdv, info.advert, 9, 1);
            }
            if (info.icon != null) {
                imageLoader.displayImage(info.icon.getImageUrl(), sexIcon, options);
            }
        }
    }

    /**
     * Hides the label, the first two time texts and the back panel; the visibility of sexText4 to
     * sexText8 is left as it is.
     */
    private void hideTimePanels() {
        setViewsVisible(false, sexText1, sexText2, sexText3, backPanel);
    }

    /**
     * true makes every given view VISIBLE, false makes it GONE.
     */
    private void setViewsVisible(boolean showTimer, View... views) {
        for (View view : views) {
            view.setVisibility(showTimer ? VISIBLE : GONE);
        }
    }

    /**
     * 计时器倒计时
     *
     * @param mNowDate  现在的时间
     * @param mCountNum 倒计时的绝对时间
     */
    @SuppressLint("SimpleDateFormat")
    private void showCountdown(String definetion, String mNowDate, long mCountNum) {
        setViewsVisible(true, sexText1, sexText2, sexText3, backPanel);
        long nowTimeInMilliSeconds = 0;
        sexText1.setText(definetion);
        // Parses server time in the device's default time zone. If parsing fails, now stays 0 and
        // the whole absolute mCountNum is used as the remaining time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            nowTimeInMilliSeconds = format.parse(mNowDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Remaining milliseconds; for example, a target 3,600,000 ms after the parsed server time
        // gives a one-hour countdown, and a target already past gives a negative value.
        long countMillis = mCountNum - nowTimeInMilliSeconds;
        if (countdownTimer == null) {
            countdownTimer = new Timer4Home();
            countdownTimer.setOnCountDownTimerListener(new CountDownTimerListener() {
                @Override
                public void onFinish() {
                    if (timeFinishListener != null) {
                        timeFinishListener.onTimeFinish();
                    }
                }
            });
        }
        // Each call restarts the same timer with the new remaining time on the four time text
        // views.
        countdownTimer.startTime(new TextView[]{sexText2, sexText4, sexText6, sexText8}, countMillis);
    }

    /**
     * 设置时间结束OIuser
     */
    public void setTimeFinishImpl(TimeFinishListener timeFinishImpl) {
        // Storing the listener also starts the server-time request chain, so the countdown begins
        // only after this is called.
        this.timeFinishListener = timeFinishImpl;
        requestServerTime();
    }

    /**
     * 首页定时器开始
     */
    public void requestServerTime() {
        // Step "1" of the time request; its result arrives in orderBeanCallBack.
        new TimeDateRequest(context, false, HomeTimeView.this).executeRun("1");
    }

    /**
     * 首页定时器结束
     */
    public interface TimeFinishListener {
        void onTimeFinish();
    }

    @Override
    public void orderBeanCallBack(OrderBean to) {
        // Chains step "2" using the resulten from the first response; the sale status then arrives
        // in orderToCallBack.
        new TimeDateRequest(context, false, HomeTimeView.this).executeRun("2", to.resulten);
    }

    @Override
    public void orderToCallBack(OrderTo to) {
        OrderTo.order order = to.order;
        // Without server time or an AMT start time, nothing is shown or changed.
        if (order == null || order.SERVER_TIME == null || order.AMT_STARTTIME == null) {
            return;
        }
        // The AMT status is checked before the rush status: 1 counts down to AMT_STARTTIME and 2
        // to AMT_ENDTIME. Only when neither matches does a rush status of 1 count to
        // RUSH_STARTTIME, while 2 or 3 hides the panels. Any other value leaves the view as it
        // was.
        if (order.AMTSTATUSNAME == 1) {
            showCountdown(getResources().getString(R.string.homet_time_start), order.SERVER_TIME, order.AMT_STARTTIME);

        } else if (order.AMTSTATUSNAME == 2) {
            showCountdown(getResources().getString(R.string.homet_time_end), order.SERVER_TIME, order.AMT_ENDTIME);

        } else if (order.RUSHSTATUSNAME == 1) {
            showCountdown(getResources().getString(R.string.homet_buy_start), order.SERVER_TIME, order.RUSH_STARTTIME);

        } else if (order.RUSHSTATUSNAME == 2) {
            hideTimePanels();

        } else if (order.RUSHSTATUSNAME == 3) {
            hideTimePanels();

        }
    }
}
