/*
 * Hosts the React Native shopping cart in a fragment, with a native title bar whose right button
 * switches between viewing and editing. Through ReactJSEventBus, showing or resuming the fragment
 * sends "Event_shoppingcartonResume" with the cart parameters from getSeeCart, and stopping or
 * hiding it sends "stopTimer". Once resumed it registers under "React_Cart". handleNative turns
 * typed JSON messages into navigation, a delete prompt, progress dialogs, title changes and click
 * reports, and handleNativeResult answers requests with the cart parameters. The isfirst flag
 * stops the first resume after creation, and a resume after a hide, from repeating that event.
 */
package com.letv.letvshop.reactnative.shoppingcart;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.MovieDetailsActivity;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.engine.ShopCarNumberRequest;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.reactnative.clearing.ReactJSOrderClearingActivity;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.reactnative.util.ReactJSEventBus;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.analytics.AnalyticsConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactJSShoppingcart extends BaseFragment implements ReactNativeCallback, DefaultHardwareBackBtnHandler {

    private ReactRootView mReactview;
    private View mRootview;
    private Activity mActivity;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Shared title bar from ModelManager, bound to this fragment's layout in setLayout; the
     * Havedata and Nodata messages also change its right button.
     */
    private TitleBarModel PottitleUtil;
    /**
     * Edit mode flag. toggleEditState flips it, and the title button sends it to JS.
     */
    private boolean state;
    /**
     * Sent to JavaScript as deviceid. It is kept as an empty string rather than null because
     * org.json's put removes a key whose value is null, and this keeps the key in getSeeCart's
     * output.
     */
    private String zalvozo_uuid = "";
    /**
     * The initial true is overwritten in onCreate; onResume shows how the flag gates the resume
     * event.
     */
    private boolean isfirst = true;
    private View headView;

    @Override
    protected View setLayout(LayoutInflater inflater) {

        mRootview = inflater.inflate(R.layout.fragment_shoppingcart, null);

        PottitleUtil = ModelManager.getInstance().getTitleBar();
        PottitleUtil.main4Single(mRootview);
        PottitleUtil.setTitle(R.string.home_shopcar);
        PottitleUtil.setRightBtnListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state first so that getStateJson carries the new mode. From viewing
                // (false), a tap sends {"state":true} and shows the finish label.
                TitleState();
                ReactJSEventBus.getInstance().sendParams2JS("Event_shoppingcartonRightBtnStyle", getStateJson());
            }
        });


        return mRootview;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, JavaScript is told to refresh. When hidden, isfirst is cleared so the
        // next onResume skips a duplicate refresh, and JavaScript's timer is stopped.
        if(!hidden){
            ReactJSEventBus.getInstance().sendParams2JS("Event_shoppingcartonResume",getSeeCart());
        }else {
            isfirst=false;
            ReactJSEventBus.getInstance().sendParams2JS("stopTimer",new JSONObject());
        }

    }

    /**
     * Passes the current state, so toggleEditState both flips it and returns the label for the new
     * mode.
     */
    private void TitleState() {
        PottitleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, toggleEditState(state));
    }


    /**
     * editing is the mode before the call. True switches to viewing and returns the edit label;
     * false switches to editing and returns the finish label. Every call reports click A8-1-1,
     * including the reset done by the Havedata message.
     */
    private String toggleEditState(boolean editing) {
        AgnesUtil.getInstance(context).reportClickEvent("A8-1-1");
        String label;
        if (editing) {
            label = getString(R.string.cartf_edit);
            state = false;
        } else {
            state = true;
            label = getString(R.string.cartf_finish);
        }
        return label;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Read from shared preferences under zalvozo_uuid; any value that TextTools.isNotNULL
        // rejects becomes an empty string.
        zalvozo_uuid = SharedPrefUtils.readStringFromSP(mActivity, "zalvozo_uuid");
        if (!TextTools.isNotNULL(zalvozo_uuid)) {
            zalvozo_uuid = "";
        }
        // Cleared here so that the first onResume after creation does not send the resume event.
        isfirst = false;
    }

    @Override
    protected void initView() {
        // Found through the activity, so the fragment's layout must already be in the activity's
        // view tree.
        mReactview = (ReactRootView) mActivity.findViewById(R.id.shoppingcartview);
        mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        // Starts the JavaScript app registered as zalvozo_react_android_shoppingcart with no
        // initial props. The cart parameters arrive later through events or handleNativeResult.
        mReactview.startReactApplication(mReactInstanceManager, "zalvozo_react_android_shoppingcart", null);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        mActivity.onBackPressed();
    }


    /**
     * Opens React Native's developer options dialog; does nothing before initView has set the
     * manager.
     */
    public void onShowDevMenu() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens only once initView has set the manager, and makes this fragment the
        // receiver of "React_Cart" messages on every resume.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(mActivity, this);
            ReactNativeEnv.getInstance().registerLMNativeCallback("React_Cart", this);
        }

        // Trace: after onCreate isfirst is false, so the first resume sends nothing and sets it to
        // true. A later resume, such as after returning from another activity, sends the refresh.
        if (isfirst) {
            ReactJSEventBus.getInstance().sendParams2JS("Event_shoppingcartonResume", getSeeCart());
        }
        isfirst = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops JavaScript's timer whenever the fragment stops, like the hidden branch of
        // onHiddenChanged.
        ReactJSEventBus.getInstance().sendParams2JS("stopTimer",new JSONObject());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactview != null) {
            mReactview.unmountReactApplication();
        }
    }

    /**
     * Builds the parameters JavaScript uses to load the cart. rs is "6" when isLetvInlay is true
     * and "5" otherwise, deviceid is the stored uuid, and cpsid puts a prefix before the analytics
     * channel, so channel abc gives yd_app_android_sj_abc. On a JSONException the partly filled
     * object is returned.
     */
    private JSONObject getSeeCart() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (ModelManager.getInstance().isLetvInlay()) {
                jsonObject.put("rs", "6");
            } else {
                jsonObject.put("rs", "5");
            }
            jsonObject.put("deviceid", zalvozo_uuid);
            jsonObject.put("cpsid", "yd_app_android_sj_" + AnalyticsConfig.getChannel(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Wraps the edit flag as {"state":true} or {"state":false} for the title button event.
     */
    private JSONObject getStateJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Wraps the item string from JavaScript, unchanged, as {"Cartitems": items} for the delete
     * event.
     */
    private JSONObject getCartDelete(String Cartitems) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Cartitems", Cartitems);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void handleNativeResult(String params, Callback callback) {
        // The params string is ignored. Every request gets the same cart parameters as a JSON
        // string, and a null callback gets nothing.
        if (callback != null) {
            callback.invoke(getSeeCart().toString());
        }
    }

    @Override
    public void handleNative(String params) {
        // Payloads that TextTools.isNotNULL rejects are ignored; a missing type reads as an empty
        // string and matches no case.
        if (TextTools.isNotNULL(params)) {
            try {
                final JSONObject paramsObject = new JSONObject(params);
                String type = paramsObject.optString("type");
                switch (type) {
                    case "cartJump":
                        // Reports the category click, then opens the main activity with page 2 in
                        // its bundle.
                        UMStatisticsEngine.clickAgent(mActivity, "and_fl_hz", "and.category");
                        Bundle bundle = new Bundle();
                        bundle.putInt("page", 2);
                        intoActivity(ShopMainActivity.class, bundle, true);
                        break;
                    case "Number":
                        // The count request is only constructed here; nothing else is done with
                        // the object.
                        new ShopCarNumberRequest(context);
                        break;
                    case "CartDelete":
                        // With no items, nothing is shown. The negative button carries the confirm
                        // label: it dismisses, reports A8-1-10 and sends Event_ShoppingCartDelete
                        // with the items. The positive button cancels after reporting A8-1-9.
                        if (TextTools.isNotNULL(paramsObject.optString("items"))) {
                            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
                            builder.setTitle(R.string.cartf_title).setMessage(R.string.cartf_delete).setNegativeButton(context.getString(R.string.addextension_sure), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    AgnesUtil.getInstance(context).reportClickEvent("A8-1-10");
                                    // paramsObject is final so that this listener can read items
                                    // again when the user confirms.
                                    ReactJSEventBus.getInstance().sendParams2JS("Event_ShoppingCartDelete", getCartDelete(paramsObject.optString("items")));
                                }
                            }).setPositiveButton(context.getString(R.string.addaddress_cancle),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            AgnesUtil.getInstance(context).reportClickEvent("A8-1-9");
                                            dialog.dismiss();
                                        }
                                    });

                            CustomAlertDialog dialog = builder.create();
                            dialog.show();
                        }
                        break;
                    case "NewProductDetail":
                        // productType picks the screen: 1, 9, 3 and 4 open product info with
                        // shopCart set to true, 8 opens movie details, and any other value does
                        // nothing.
                        String productType = paramsObject.optString("productType");
                        switch (productType) {
                            case "1":
                            case "9":
                                // Types 1 and 9 link by spuNo; a non-empty suiteNo only adds
                                // extendId as the id.
                                if (TextTools.isNotNULL(paramsObject.optString("suiteNo"))) {
                                    AgnesUtil.getInstance(context).reportClickEvent("A6-8");
                                    Advertise advertise1 = new Advertise();
                                    advertise1.setLink(paramsObject.optString("spuNo"));
                                    advertise1.setSkuNo(paramsObject.optString("skuNo"));
                                    advertise1.setId(paramsObject.optString("extendId"));
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putBoolean("shopCart", true);
                                    bundle1.putSerializable("advs", advertise1);
                                    intoActivity(ReactJSProductInfoActivity.class, bundle1);
                                } else {
                                    AgnesUtil.getInstance(context).reportClickEvent("A6-8");
                                    Advertise advertise1 = new Advertise();
                                    advertise1.setLink(paramsObject.optString("spuNo"));
                                    advertise1.setSkuNo(paramsObject.optString("skuNo"));
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putBoolean("shopCart", true);
                                    bundle1.putSerializable("advs", advertise1);
                                    intoActivity(ReactJSProductInfoActivity.class, bundle1);
                                }

                                break;
                            case "3":
                                // Type 3 links by suiteNo in both branches, so when suiteNo is
                                // absent the link is an empty string.
                                if (TextTools.isNotNULL(paramsObject.optString("suiteNo"))) {
                                    AgnesUtil.getInstance(context).reportClickEvent("A6-8");
                                    Advertise advertise1 = new Advertise();
                                    advertise1.setLink(paramsObject.optString("suiteNo"));
                                    advertise1.setSkuNo(paramsObject.optString("skuNo"));
                                    advertise1.setId(paramsObject.optString("extendId"));
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putBoolean("shopCart", true);
                                    bundle1.putSerializable("advs", advertise1);
                                    intoActivity(ReactJSProductInfoActivity.class, bundle1);
                                } else {
                                    AgnesUtil.getInstance(context).reportClickEvent("A6-8");
                                    Advertise advertise1 = new Advertise();
                                    advertise1.setLink(paramsObject.optString("suiteNo"));
                                    advertise1.setSkuNo(paramsObject.optString("skuNo"));
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putBoolean("shopCart", true);
                                    bundle1.putSerializable("advs", advertise1);
                                    intoActivity(ReactJSProductInfoActivity.class, bundle1);
                                }
                                break;
                            case "4":
                                // Type 4 ignores suiteNo and extendId and always links by spuNo.
                                AgnesUtil.getInstance(context).reportClickEvent("A6-8");
                                Advertise advertise2 = new Advertise();
                                advertise2.setLink(paramsObject.optString("spuNo"));
                                advertise2.setSkuNo(paramsObject.optString("skuNo"));
                                Bundle bundle2 = new Bundle();
                                bundle2.putBoolean("shopCart", true);
                                bundle2.putSerializable("advs", advertise2);
                                intoActivity(ReactJSProductInfoActivity.class, bundle2);
                                break;
                            case "8":

                                Bundle bundle3 = new Bundle();
                                // Stored under movieId; an absent id becomes an empty string.
                                bundle3.putSerializable("movieId", paramsObject.optString("movieId"));
                                intoActivity(MovieDetailsActivity.class, bundle3);
                                break;
                        }

                        break;
                    case "Havedata":
                        // The cart has items, so toggleEditState(true) resets the mode to viewing
                        // and shows the edit label, whatever the mode was before.
                        PottitleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, toggleEditState(true));
                        break;

                    case "Nodata":
                        PottitleUtil.setRightBtnListener(false, null);
                        break;
                    case "Settlement":
                        AgnesUtil.getInstance(context).reportClickEvent("A8-1-12");
                        // Logged-in users go straight to checkout. Otherwise the logon page opens
                        // and, on success, only the cart refresh event is sent; checkout is not
                        // opened from this path.
                        if (AppApplication.user.getLoginstate()) {
                            intoActivity(ReactJSOrderClearingActivity.class);
                        } else {
                            ModelManager.getInstance().getLogonModel().showLogonPage(getActivity(), new ILogonCallBack() {
                                @Override
                                public void successRun() {
                                    ReactJSEventBus.getInstance().sendParams2JS("Event_shoppingcartonResume", getSeeCart());
                                }
                            });
                        }
                        break;
                    case "H5":
                        // Opens the URL from JavaScript as a web page with code 18; a missing URL
                        // is passed as an empty string.
                        ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 18, paramsObject.optString("URL"));
                        break;
                    case "cartshowProgressDialog":
                        PromptManager.getInstance(mActivity).showProgressDialog();
                        break;
                    case "cartcloseProgressDialog":
                        PromptManager.getInstance(mActivity).closeProgressDialog();
                        break;
                    case "reportClickEvent":
                        // Forwards JavaScript's widgetid to the click reporter; a missing one is
                        // sent as an empty string.
                        AgnesUtil.getInstance(context).reportClickEvent(paramsObject.optString("widgetid"));
                        break;
                }

            } catch (Exception e) {
                // Malformed JSON, or any exception while handling a message, is printed and
                // swallowed, and JavaScript gets no reply.
                e.printStackTrace();
            }
        }
    }
}
