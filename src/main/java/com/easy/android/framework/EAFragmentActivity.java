package com.easy.android.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.easy.android.framework.annotation.EAInjectResource;
import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.netstate.EANetWorkUtil;

import java.lang.reflect.Field;

/**
 * Base activity of the older screens: onPreOnCreate runs before the framework's onCreate, fields
 * marked @EAInjectView / @EAInjectResource are filled when the content view is set, network
 * changes arrive as onConnect / onDisConnect, and commands run through the EAApplication.
 */
public abstract class EAFragmentActivity extends FragmentActivity {

    private BroadcastReceiver netReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (EANetWorkUtil.isNetworkConnected(context)) {
                    onConnect(EANetWorkUtil.getAPNType(context));
                } else {
                    onDisConnect();
                }
            }
        };
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Runs before super.onCreate: the place for window features and orientation.
     */
    protected void onPreOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        super.onDestroy();
    }

    public EAApplication getEAApplication() {
        return (EAApplication) getApplication();
    }

    public void doCommand(String commandKey, EARequest request, EAIResponseListener listener) {
        getEAApplication().doCommand(commandKey, request, listener);
    }

    public void doCommand(String commandKey, EARequest request, EAIResponseListener listener, boolean record) {
        getEAApplication().doCommand(commandKey, request, listener, record);
    }

    public void doCommand(String commandKey, EARequest request, EAIResponseListener listener, boolean record, boolean resetStack) {
        getEAApplication().doCommand(commandKey, request, listener, record, resetStack);
    }

    public void onConnect(EANetWorkUtil.netType type) {
    }

    public void onDisConnect() {
    }

    /**
     * Finishes every activity of the app.
     */
    public void exitApp() {
        getEAApplication().exitAllActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        inject();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        inject();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        inject();
    }

    private void inject() {
        Resources res = getResources();
        for (Class<?> c = getClass(); c != null && c != EAFragmentActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                try {
                    EAInjectView view = field.getAnnotation(EAInjectView.class);
                    if (view != null && view.id() != -1) {
                        field.setAccessible(true);
                        field.set(this, findViewById(view.id()));
                    }
                    EAInjectResource resource = field.getAnnotation(EAInjectResource.class);
                    if (resource != null && resource.id() != -1) {
                        field.setAccessible(true);
                        Class<?> type = field.getType();
                        if (type == String.class) {
                            field.set(this, res.getString(resource.id()));
                        } else if (type == int.class || type == Integer.class) {
                            field.set(this, res.getColor(resource.id()));
                        } else {
                            field.set(this, res.getDrawable(resource.id()));
                        }
                    }
                } catch (Exception e) {
                    EALogger.exception(e);
                }
            }
        }
    }
}
