/*
 * Embeds a React Native screen in a fragment and turns messages from its JavaScript side into
 * native navigation, dialogs and click reports. initView mounts the shared app from ReactNativeEnv
 * into a view found in the host activity, then registers this fragment under "React_Classify" so
 * that JS calls reach handleNative and handleNativeResult. handleNative parses a JSON string and
 * branches on its "type" field. Each time the fragment is shown, it pushes the object from
 * getStateJson to JS through the event bus, and onDestroy unmounts the React app.
 */
package com.letv.letvshop.reactnative.classify;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.ClassifyResultActivity;
import com.letv.letvshop.activity.ClassifyThirdActivity;
import com.letv.letvshop.activity.MovieListTabActivity;
import com.letv.letvshop.activity.SearchActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.model.home_model.MallJump;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.reactnative.util.ReactJSEventBus;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactJSClassify extends BaseFragment implements ReactNativeCallback, DefaultHardwareBackBtnHandler {
    private Activity mActivity;
    private View mRootview;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactview;
    private boolean ishidden = true;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the change to visible sends the event; hiding the fragment sends nothing to JS.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ishidden = false;

            ReactJSEventBus.getInstance()
                    .sendParams2JS("Event_classifyonResume", getStateJson());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initView ran, when no React view was
        // mounted.
        if (mReactview != null) {
            mReactview.unmountReactApplication();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Uses the activity captured in onCreate, so this needs onCreate to have run.
        mActivity.onBackPressed();
    }

    @Override
    protected View setLayout(LayoutInflater inflater) {
        mRootview = inflater.inflate(R.layout.fragment_classify, null);
        return mRootview;
    }

    @Override
    protected void initView() {
        // Searches the activity's hierarchy rather than mRootview, so the classifyview view must
        // already be reachable from the activity when this runs; mActivity must also be set by
        // onCreate first.
        mReactview = (ReactRootView) mActivity.findViewById(R.id.classifyview);
        mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        // The module name has to match the component registered in the JS bundle; no initial props
        // are passed.
        mReactview.startReactApplication(mReactInstanceManager, "zalvozo_react_android_classify",
                null);
        // Registering under the same key again replaces the previous callback in ReactNativeEnv's
        // map.
        ReactNativeEnv.getInstance().registerLMNativeCallback("React_Classify", this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void handleNativeResult(String params, Callback callback) {
        // The params are not read; JS always gets the state object as a JSON string.
        if (callback != null) callback.invoke(getStateJson().toString());
    }

    @Override
    public void handleNative(String params) {
        // Input that TextTools.isNotNULL rejects is dropped without any reply.
        if (TextTools.isNotNULL(params)) {
            try {
                JSONObject paramsObject = new JSONObject(params);
                String type = paramsObject.optString("type");
                // optString yields an empty string for a missing "type", so that case and any
                // unknown type match no branch and do nothing.
                switch (type) {
                    case "searchPanel":
                        //搜索
                        AgnesUtil.getInstance(context).getClicktop("A1-1");
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("moduleName", "A5-7");
                        bundle1.putString("searchDefault",
                                paramsObject.optString("defaultWord"));
                        intoActivity(SearchActivity.class, bundle1);
                        getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                        break;
                    case "categoryInfo":
                        Bundle bundle = new Bundle();
                        String categoryInfo = paramsObject.optString("categoryInfo");
                        // categoryInfo is itself a JSON string; when it is missing, parsing the
                        // empty string throws JSONException, which skips all navigation for this
                        // message.
                        JSONObject categoryInfojson = new JSONObject(categoryInfo);
                        Advertise advertise = new Advertise();
                        advertise.setType(categoryInfojson.optString("linkType"));
                        advertise.setLink(categoryInfojson.optString("linkVal"));
                        advertise.setId(categoryInfojson.optString("categoryId"));
                        advertise.setName(categoryInfojson.optString("categoryName"));
                        // The same bundle with "advs" feeds the product, result and third-level
                        // screens; the web-page branch does not use it.
                        bundle.putSerializable("advs", advertise);
                        // linkType picks the target: "1" web page at linkVal, "2" movie list or
                        // product info, "3" result list, "4" third-level list; any other value
                        // opens nothing. For example {"linkType":"3","categoryName":"TV"} opens
                        // ClassifyResultActivity with searchTerm "TV".
                        switch (categoryInfojson.optString("linkType")) {
                            case "1":
                                ModelManager.getInstance()
                                        .getWebKitModel()
                                        .showWebPage(getActivity(), 18,
                                                categoryInfojson.optString("linkVal"));
                                break;

                            case "2":
                                // Only linkVal "letvmovie" opens the movie list, and without a
                                // bundle; every other value reports a click and opens product info
                                // with the advertisement.
                                switch (categoryInfojson.optString("linkVal")) {
                                    case "letvmovie":
                                        intoActivity(MovieListTabActivity.class);
                                        break;
                                    default:
                                        AgnesUtil.getInstance(context).reportClickEvent("A6-8");
                                        intoActivity(ReactJSProductInfoActivity.class, bundle);
                                        break;
                                }

                                break;
                            case "3":
                                bundle.putString("moduleName", "A10-S");
                                bundle.putString("searchTerm",
                                        categoryInfojson.optString("categoryName"));
                                bundle.putString("json",
                                        paramsObject.optString("json"));
                                bundle.putInt("categoryIdType",
                                        categoryInfojson.optInt("categoryIdType"));
                                intoActivity(ClassifyResultActivity.class, bundle);

                                break;
                            case "4":
                                intoActivity(ClassifyThirdActivity.class, bundle);
                                break;

                        }
                        break;
                    // The JS side is expected to send the matching close message; both go through
                    // the PromptManager bound to mActivity.
                    case "classifyshowProgressDialog":
                        PromptManager.getInstance(mActivity)
                                .showProgressDialog();
                        break;
                    case "classifycloseProgressDialog":
                        PromptManager.getInstance(mActivity)
                                .closeProgressDialog();
                        break;

                    case "advList":
                        // Only type and link are filled from the message; MallJump decides the
                        // destination from them.
                        Advertise advertises = new Advertise();
                        advertises.setType(paramsObject.optString("advertisetype"));
                        advertises.setLink(paramsObject.optString("advertiselink"));
                        AgnesUtil.getInstance(context).reportClickEvent("A10-2-1");
                        MallJump.getInstance(getActivity()).adverJump(advertises, getActivity());
                        break;
                }
            } catch (JSONException e) {
                // Parse errors are only printed; JS receives no error back.
                e.printStackTrace();
            }
        }


    }
    /**
     * Does nothing until initView has fetched the instance manager.
     */
    public void onShowDevMenu() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
        }
    }

    private JSONObject getStateJson() {
        // A new object is built on every call, so callers never share one instance.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
