/*
 * Shows a start-up advertisement step that runs a countdown and then hands control to the next
 * start step. getCanShow lets this step show only when a cached ad image URL exists and isVirgin()
 * was false when the object was built. getShowView loads that image and wires two taps: the item
 * view skips straight to the next step, and the image, when a type and link are cached, opens the
 * advertised target. A main-thread runnable redraws the remaining seconds once a second and calls
 * startNext.getShowNext when the count reaches zero; both tap handlers remove that runnable so the
 * next step is not requested again. startClick maps the cached type code to a destination.
 */
package com.letv.letvshop.model.start_model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.MovieDetailsActivity;
import com.letv.letvshop.activity.MovieListTabActivity;
import com.letv.letvshop.activity.NewProductDetailActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class StartAdvertise extends IStartModel {
    private static AboutJump aboutJump;
    private Activity activity;
    //点击是否是正常终端
    boolean isNormal = true;
    /**
     * Countdown counter. The first run comes one second after the view is built: it shows "4",
     * then "3", "2" and "1" at one-second steps, and on the fifth run, with i at 0, it moves on,
     * so the ad stays about five seconds.
     */
    private int i = 4;
    private IStartNext startNext;
    private Handler handler;
    private TextView start_adver_time;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (i == 0) {
                startNext.getShowNext();
                // The zero branch posts nothing further, so the countdown ends here.
                handler.removeCallbacks(runnable);
            } else {
                start_adver_time.setText(String.valueOf(i));
                i--;
                handler.postDelayed(runnable, 1000);
            }
        }
    };
    //是否是第一次登陆
    private boolean isVirgin = isVirgin();

    @Override
    public int getShowType() {
        return 3;
    }

    @Override
    public View getShowView(Activity activity, IStartNext startNext) {
        this.activity = activity;
        this.startNext = startNext;
        aboutJump = new AboutJump(activity);
        // Fields set here (activity, startNext, start_adver_time) are read later by the runnable
        // and startClick, so getShowView must be called before either runs.
        View view = LinearLayout.inflate(activity, R.layout.layout_start_adver, null);
        ImageView start_adver_adver = (ImageView) view.findViewById(R.id.start_adver_adver);
        View start_adver_item = view.findViewById(R.id.start_adver_item);
        start_adver_time = (TextView) view.findViewById(R.id.start_adver_time);
        start_adver_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击直接跳转到首页
                startNext.getShowNext();
                // Stops the pending countdown; otherwise the runnable would call getShowNext a
                // second time.
                handler.removeCallbacks(runnable);
            }
        });
        // The ad image, its target type, link and SKU all come from values cached in shared
        // preferences under these keys.
        String startupAdv = SharedPrefUtils.readStringFromSP(activity, "startupAdv");
        final String startupType = SharedPrefUtils.readStringFromSP(activity, "startupType");
        final String startupLink = SharedPrefUtils.readStringFromSP(activity, "startupLink");
        final String startupSkuNo = SharedPrefUtils.readStringFromSP(activity, "startupSkuNo");
        if (!TextUtils.isEmpty(startupAdv)){
            ImageLoader.getInstance().displayImage(startupAdv, start_adver_adver, options);
            // The image becomes tappable only when both a type and a link are cached; without them
            // it is shown as a plain picture.
            if (TextTools.isNotNULL(startupType)&&TextTools.isNotNULL(startupLink)){
                final Advertise adver = new Advertise();
                adver.setType(startupType);
                adver.setLink(startupLink);
                adver.setSkuNo(startupSkuNo);
                start_adver_adver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startClick(startupType, startupLink,startupSkuNo);
                        handler.removeCallbacks(runnable);
                        isNormal = false;
                    }
                });
            }
        }
        if (isNormal) {
            handler = new Handler();
            // Handler is created on the thread that builds the view, and the runnable keeps
            // reposting itself to that same handler.
            handler.postDelayed(runnable, 1000);
        }
        return view;
    }

    /**
     * Field initializer, so it is built before getShowView runs. The same placeholder covers
     * loading, empty and failed URLs, and RGB_565 with in-sample scaling keeps the decoded start
     * image smaller in memory.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.letv_loadding2) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.letv_loadding2)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.letv_loadding2) // 设置图片加载/解码过程中错误时候显示的图片
            .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .displayer(new SimpleBitmapDisplayer()) // 设置图片显示方式 （RoundedBitmapDisplayer
            // 设置成圆角图片）
            .build();

    /**
     * 点击事件跳转
     * @param startupType
     * @param startupLink
     * @param startupSkuNo
     */
    private void startClick(String startupType, String startupLink,String startupSkuNo) {
        // Routes by the cached type string: "5" opens a web page with the link, "12" and "13" open
        // product detail with a serialized Advertise under "advs" plus isWelcomeIn, "6" passes the
        // link as movieId, and "7" opens the movie list. Each of these finishes the start
        // activity. Any other type leaves the screen as it is.
        Bundle pBundle = new Bundle();
        Advertise adver = new Advertise();
        adver.setType(startupType);
        switch (startupType)
        {
            case "5"://5（URL）做为跳转的封装，跳到H5页面
                ModelManager.getInstance().getWebKitModel().showWebPage(activity, 14, startupLink);
                activity.finish();
                break;
            case "12"://12（产品专区）
            case "13"://13（秒杀商品）
                adver.setLink(startupLink);
                adver.setSkuNo(startupSkuNo);
                pBundle.putSerializable("advs", adver);
                pBundle.putBoolean("isWelcomeIn",true);
                aboutJump.intoActivity(NewProductDetailActivity.class, pBundle);
                activity.finish();
                break;
            case "6"://6（影视详情）
                pBundle.putString("movieId",startupLink);
                aboutJump.intoActivity(MovieDetailsActivity.class, pBundle);
                activity.finish();
                break;
            case "7"://7（影视列表）
                aboutJump.intoActivity(MovieListTabActivity.class, pBundle);
                activity.finish();
                break;
            case "20"://20（跳转点播机器）
                // Type "20" first shows the logon page and broadcasts the link as programId only
                // after a successful logon; the start activity is not finished on this path.
                ModelManager.getInstance().getLogonModel().showLogonPage(activity, new ILogonCallBack() {
                    @Override
                    public void successRun() {
                        Intent intentz = new Intent();
                        intentz.setAction("com.zalvozo.action.home.openlecloud");
                        intentz.putExtra("programId", startupLink);
                        activity.sendBroadcast(intentz);
                    }
                });
                break;
        }
    }

    @Override
    public boolean getCanShow() {
        boolean isHasAdv = false;
        //获取是否有启动页广告缓存
        String startupAdv = SharedPrefUtils.readStringFromSP(AppApplication.context, "startupAdv");
        // Both conditions are required: an empty cache or a first launch skips this step.
        if (!TextUtils.isEmpty(startupAdv) && !isVirgin){
            isHasAdv = true;
        }
        return isHasAdv;
    }
}
