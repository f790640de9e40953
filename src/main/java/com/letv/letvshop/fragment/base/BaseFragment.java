/*
 * Base fragment whose subclasses supply their layout through setLayout and fill it through three
 * hooks. onCreateView keeps the inflated root in mRootView, and onActivityCreated then calls
 * initView, initData and setListener in that order. The intoActivity overloads check the network
 * first: offline they show a prompt and a toast, and online they hand off to a lazily created
 * AboutJump. While the fragment is resumed it holds a LeCloudReceiver registration, which onStop
 * releases.
 */
package com.letv.letvshop.fragment.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easy.android.framework.EAFragmentActivity;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.engine.AdaptiveImpl;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.service.LeCloudReceiver;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.widgets.PromptManager;

import java.lang.reflect.Field;

@SuppressLint("ValidFragment")
public abstract class BaseFragment extends Fragment implements AdaptiveImpl {
    /**
     * Stays null unless the hosting activity is a ShopMainActivity, and it is only set in
     * onActivityCreated, so setLayout and onCreateView cannot use it.
     */
    public ShopMainActivity context;
    protected View mRootView;
    private AboutJump jump;
    private LeCloudReceiver receiver;
    protected TitleBarModel titleUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept so that f() can find views, and it exists before any of the init hooks
        // run.
        mRootView = setLayout(inflater);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Other members in this class call getActivity() directly, so they work with any host
        // activity.
        if (getActivity() instanceof ShopMainActivity) {
            context = (ShopMainActivity) getActivity();
        }
        super.onActivityCreated(savedInstanceState);

        // Views are bound first, then data is loaded, then listeners are attached, so initData can
        // rely on the views that initView found.
        initView();
        initData();
        setListener();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    protected abstract View setLayout(LayoutInflater inflater);

    /**
     * fragment中调用findViewById(int id)方法由此替换
     */
    protected View f(int id) {
        // Valid only after onCreateView has stored the root; before that mRootView is null.
        return mRootView.findViewById(id);
    }

    private AboutJump getJump() {
        // Created once with the current activity and then reused for every later jump.
        if (jump == null) {
            jump = new AboutJump(getActivity());
        }
        return jump;
    }

    /**
     * 直接除跳转activity 不带参数
     */
    public void intoActivity(Class<? extends EAFragmentActivity> activityClazz) {
        intoActivity(activityClazz, null);
    }

    public void intoActivity(Class<? extends EAFragmentActivity> activityClazz, Bundle bundle) {
        // Offline, no jump is made; both the prompt and the toast are shown.
        if (!AppApplication.isNetworkConnected()) {
            PromptManager.getInstance(getActivity()).showNoNetWork();
            CommonUtil.showToast(getActivity(), R.string.home_not_network);
        } else {
            getJump().intoActivity(activityClazz, bundle);
        }
    }

    public void intoActivity(Class<? extends EAFragmentActivity> activityClazz, Bundle bundle,
                             boolean isIntoHomeActivity) {
        if (!AppApplication.isNetworkConnected()) {
            PromptManager.getInstance(getActivity()).showNoNetWork();
            CommonUtil.showToast(getActivity(), R.string.home_not_network);
        } else {
            getJump().intoActivity(activityClazz, bundle, isIntoHomeActivity);
        }
    }

    @Override
    public void PhoneAdaptive() {

    }

    /**
     * 获得状态栏的高度
     */
    public int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        try {
            // The integer read from the internal dimen field is used as a resource id for the
            // pixel size; if any step throws, 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(obj).toString());
            statusHeight = context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }


    @Override
    public void onResume() {
        super.onResume();

        // A new receiver is registered on resume when none is held and released in onStop, keeping
        // registrations paired across repeated resume/stop cycles.
        if (receiver == null) {
            receiver = new LeCloudReceiver();
            getActivity().registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        // The broadcast goes out on every resume, even when a receiver is already held.
        getActivity().sendBroadcast(new Intent("com.zalvozo.action.base.visiblelecloud"));
    }

    @Override
    public void onStop() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onStop();
    }

}
