/*
 * Hosts one support Fragment full-screen in android.R.id.content, chosen in one of two ways.
 * Callers use startFragment or startFragmentForResult to send a fragment's class name and
 * arguments through the Intent, and onCreate rebuilds that fragment by reflection. When no class
 * name is present, onCreate reads Paymodes, TradeInfo and a context id from the Intent and builds
 * a payment fragment through showFragment. Any child activity that returns RESULT_OK closes this
 * container.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.letv.lepaysdk.activity.BaseActivity;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;

public class FragmentContainerActivity extends BaseActivity {

    /**
     * Intent key for the fragment's arguments Bundle. It is written only when the fragment had
     * arguments, so the receiving side may read null here.
     */
    private static final String EXTRA_BUNDLE_KEY = "EXTRA_BUNDLE";
    private Paymodes paymodes;
    public static final String PAYMODES_TAG = "PaymodesTAG";
    public static final String TRADEINFO_TAG = "TradeinfoTAG";
    public static final String PAY_TYPE_TAG = "PayTypeTAG";
    private static final String EXTRA_FRAGMENT_KEY = "EXTRA_FRAGMENT";

    /**
     * Only the class name and arguments cross the Intent, never the fragment object itself, so the
     * fragment class needs the public no-argument constructor that Fragment.instantiate in
     * onCreate relies on.
     */
    public static void startFragment(Activity activity, Fragment fragment) {
        Intent i = new Intent(activity, FragmentContainerActivity.class);
        Bundle bundle = fragment.getArguments();
        i.putExtra(EXTRA_FRAGMENT_KEY, fragment.getClass().getName());
        if (bundle != null) {
            i.putExtra(EXTRA_BUNDLE_KEY, bundle);
        }
        activity.startActivity(i);
    }


    /**
     * Packages the fragment the same way as startFragment, but the caller's onActivityResult later
     * receives requestCode.
     */
    public static void startFragmentForResult(Activity activity, Fragment fragment, int requestCode) {
        Intent i = new Intent(activity, FragmentContainerActivity.class);
        Bundle bundle = fragment.getArguments();
        i.putExtra(EXTRA_FRAGMENT_KEY, fragment.getClass().getName());
        if (bundle != null) {
            i.putExtra(EXTRA_BUNDLE_KEY, bundle);
        }
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation is skipped when savedInstanceState is non-null because the FragmentManager
        // restores the previously added fragment itself; adding another would place a second copy
        // in the same container.
        if (savedInstanceState == null) {
            // 首次启动Activity时，需要创建Fragment
            String fragmentName = getIntent().getStringExtra(EXTRA_FRAGMENT_KEY);
            if (fragmentName != null) {
                Fragment target = Fragment.instantiate(this, fragmentName, getIntent().getBundleExtra(EXTRA_BUNDLE_KEY));
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(android.R.id.content, target)
                        .commit();
                // Returning here keeps the payment-fragment path below from also running and
                // replacing the fragment just added.
                return;
            }
            readIntentExtras();
            String paytyp = getIntent().getStringExtra(PAY_TYPE_TAG);
            showFragment(paytyp);
        }

    }

    /**
     * tradeInfo and contextId are not declared in this class, so these assignments fill fields
     * inherited from BaseActivity. finish() only schedules the close, so onCreate still continues
     * to showFragment after this returns.
     */
    void readIntentExtras() {
        paymodes = (Paymodes) getIntent().getSerializableExtra(PAYMODES_TAG);
        tradeInfo = (TradeInfo) getIntent().getSerializableExtra(TRADEINFO_TAG);
        contextId = getIntent().getStringExtra("lepay_context");
        if (paymodes == null || tradeInfo == null) {
            finish();
        }
    }

    /**
     * 根据一个支付渠道参数，在Activity中显示一个Fragment
     *
     * @param type 渠道参数字符串
     */
    public void showFragment(String type) {
        // The arguments reuse the Intent keys, so the created fragment reads them with
        // TRADEINFO_TAG, PAYMODES_TAG and "lepay_context".
        Bundle args = new Bundle();
        args.putSerializable(TRADEINFO_TAG, tradeInfo);
        args.putSerializable(PAYMODES_TAG, paymodes);
        args.putString("lepay_context", contextId);
        BaseFragment fragment = null;
        // Both branches build a CNhbzfFragment, so fragment is never null after this point and the
        // null check below always passes.
        if ("4".equalsIgnoreCase(type)) {
            fragment = new CNhbzfFragment();
        } else {
            fragment = new CNhbzfFragment();
        }
        if (null != fragment) {
            fragment.setArguments(args);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, fragment)  // 使用replace方法替换Fragment
                    .commit();  // commit提交
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from any request code closes this container; every other result code leaves it
        // open.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
