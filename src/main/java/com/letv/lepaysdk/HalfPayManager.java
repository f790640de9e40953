/*
 * Shows the half-screen payment sheet for an order string and turns its outcome into a call on the
 * caller's LePay.ILePayCallback. The constructor stores the activity, order info and callback,
 * then switches the shared host to CN and shows HalfPayFragment with the order under LEPAY_INFO.
 * On success or failure the sheet is dismissed and a HalfPayResultFragment carrying the message
 * and state is added, and that fragment's listener reports OK, FAILT or CANCEL. A cancel on the
 * sheet reports CANCEL directly, and a network error goes through the failure path.
 */
package com.letv.lepaysdk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.letv.lepaysdk.fragment.HalfPayFragment;
import com.letv.lepaysdk.fragment.HalfPayResultFragment;
import com.letv.lepaysdk.utils.NetworkUtils;

import java.util.Map;

public class HalfPayManager {


    private FragmentActivity mActivity;
    private LePay.ILePayCallback callback;
    private String lepayinfo;
    /**
     * Kept as a field so the callback methods can dismiss the same sheet they belong to.
     */
    private HalfPayFragment halfPayFragment;

    /**
     * Constructing the manager is the whole entry point, because it shows the sheet at once; the
     * listeners call callback without a null check.
     */
    public HalfPayManager(FragmentActivity mActivity, String lepayinfo, LePay.ILePayCallback callback) {
        this.mActivity = mActivity;
        this.lepayinfo = lepayinfo;
        this.callback = callback;
        showHalfPayFragment();
    }

    /**
     * Parses lepayinfo into a key-value map with NetworkUtils.extractUrlMaps and looks up the
     * merchant number key in it.
     */
    void initCallBack() {
        Map<String, String> urlMap = NetworkUtils.extractUrlMaps(lepayinfo);
        NetworkUtils.keysToValues(urlMap, Constants.ApiIntentExtraKEY.MERCHANT_NO);
    }

    private void showHalfPayFragment() {
        // This overwrites the shared DEV_HOST, replacing any host chosen earlier for every later
        // request in the process.
        Constants.NetWorkURl.chooseHost(ELePayCountry.CN);
        halfPayFragment = new HalfPayFragment();
        // The order string travels in the arguments Bundle, which Android keeps for the fragment
        // if it is recreated.
        Bundle args = new Bundle();
        args.putString(Constants.ApiIntentExtraKEY.LEPAY_INFO, lepayinfo);
        halfPayFragment.setArguments(args);

        // If the activity is null or finishing, nothing is shown and no listener is set, so the
        // caller's callback is never invoked.
        if (null != mActivity && !mActivity.isFinishing()) {
            halfPayFragment.show(mActivity.getSupportFragmentManager(), "lepay_half");
            halfPayFragment.setCallback(new HalfPayFragment.PayCallback() {
                @Override
                public void onPaySuccess(String des) {
                    // Checked again because the payment can end after the activity has started
                    // finishing; in that case no result sheet appears and the caller hears
                    // nothing.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        halfPayFragment.dismiss();

                        Log.e("HalfPayManager", "paySuccess");
                        // The caller is not told here: the outcome comes from this result sheet's
                        // listener, so the sheet receives the message and the paySuccess state as
                        // arguments.
                        HalfPayResultFragment halfPayResultFragment = new HalfPayResultFragment();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("payResult", des);
                        mBundle.putSerializable("payState", HalfPayResultFragment.PayResultState.paySuccess);
                        halfPayResultFragment.setArguments(mBundle);
                        halfPayResultFragment.setListener(new HalfPayResultFragment.PayResultListener() {
                            @Override
                            public void onSuccess(String des) {
                                Log.e("HalfPayResultFragment", "paySuccess: " + des);
                                // Each of the three listener events maps one-to-one to an
                                // ELePayState, so even a success sheet can report FAILT or CANCEL.
                                callback.payResult(ELePayState.OK, des);
                            }

                            @Override
                            public void onFailure(String des) {
                                Log.e("HalfPayResultFragment", "payFailt: " + des);
                                callback.payResult(ELePayState.FAILT, des);
                            }

                            @Override
                            public void onCancel() {
                                callback.payResult(ELePayState.CANCEL, "cancel");
                            }
                        });
                        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.add(halfPayResultFragment, "lepay_paySuccess");
                        // commitAllowingStateLoss commits even after the activity has saved its
                        // state, where commit() would throw, but the change may then be lost when
                        // the activity is restored.
                        fragmentTransaction.commitAllowingStateLoss();
                        fragmentTransaction.show(halfPayResultFragment);
                    }
                }

                @Override
                public void onPayFailed(String des) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        halfPayFragment.dismiss();

                        Log.e("HalfPayManager", "payFailt: " + des);
                        HalfPayResultFragment halfPayResultFragment = new HalfPayResultFragment();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("payResult", des);
                        // The failure path matches the success path except for the payFailt state
                        // and the tag, and its listener is identical.
                        mBundle.putSerializable("payState", HalfPayResultFragment.PayResultState.payFailt);
                        halfPayResultFragment.setArguments(mBundle);
                        halfPayResultFragment.setListener(new HalfPayResultFragment.PayResultListener() {
                            @Override
                            public void onSuccess(String des) {
                                Log.e("HalfPayResultFragment", "paySuccess: " + des);
                                callback.payResult(ELePayState.OK, des);
                            }

                            @Override
                            public void onFailure(String des) {
                                Log.e("HalfPayResultFragment", "payFailt: " + des);
                                callback.payResult(ELePayState.FAILT, des);
                            }

                            @Override
                            public void onCancel() {
                                callback.payResult(ELePayState.CANCEL, "cancel");
                            }
                        });
                        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.add(halfPayResultFragment, "lepay_payFailt");
                        fragmentTransaction.commitAllowingStateLoss();
                        fragmentTransaction.show(halfPayResultFragment);
                    }
                }

                @Override
                public void onCancel() {
                    Log.e("HalfPayManager", "cancel");
                    // Unlike success and failure, a cancel skips the result sheet and the activity
                    // check and reports CANCEL with the literal "cancel" at once.
                    callback.payResult(ELePayState.CANCEL, "cancel");
                }

                // The network error sheet's cancel: the sheet has closed itself; the result sheet
                // tells of the error as of a failed payment.
                @Override
                public void onPayError(String des) {
                    // Because it delegates to onPayFailed, the error reaches the caller only
                    // through the result sheet, and only while the activity is not finishing.
                    onPayFailed(des);
                }
            });
        }
    }


}
