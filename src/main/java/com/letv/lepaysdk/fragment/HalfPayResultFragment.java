/*
 * Shows the outcome of a payment as a bottom-anchored dialog and reports the user's choice back
 * through PayResultListener. onCreateDialog builds the window and binds its views first.
 * onActivityCreated then reads the amount, state and analytics flag from the arguments and calls
 * refreshView, which picks the success or failure layout. A click on either button dismisses the
 * dialog before the listener is called. Every analytics call is gated by agensUpload.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.letv.lepaysdk.AnalyticsTracker;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.PayScreenUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.tracker2.enums.EventType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class HalfPayResultFragment extends DialogFragment implements
        View.OnClickListener {

    /**
     * Argument keys: PAY_RESULT_KEY holds a string (an amount or a message), PAY_STATE_KEY a
     * PayResultState and AGENS_UPLOAD_KEY a boolean.
     */
    public static final String PAY_RESULT_KEY = "payResult";
    public static final String PAY_STATE_KEY = "payState";
    public static final String AGENS_UPLOAD_KEY = "agens_upload";

    /**
     * Only paySuccess is tested anywhere in this class, so paying and payFailt both get the
     * failure layout and the onFailure path. The enum is Serializable so it can travel in the
     * argument Bundle.
     */
    public enum PayResultState implements Serializable {
        paying, paySuccess, payFailt
    }

    // 支付成功或失败的金额
    private String payMoney;

    private TextView titleView, paySuccessView, rePayView, cancelView, payStatusView;
    private GifImageView statusGif;
    // 结果回调
    private PayResultListener listener;
    /**
     * Used when the arguments carry no state, so a dialog opened without one shows the failure
     * layout.
     */
    private PayResultState payState = PayResultState.payFailt;

    /**
     * Gates every AnalyticsTracker call in this class; false unless the arguments set it.
     */
    private boolean agensUpload = false;

    public PayResultListener getListener() {
        return listener;
    }

    public void setListener(PayResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // DialogFragment pushes this flag onto the dialog already built in onCreateDialog. It
        // overrides the setCancelable(true) made in createDialog, so the back key and outside taps
        // no longer cancel the dialog.
        setCancelable(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(PAY_RESULT_KEY)) {
                payMoney = bundle.getString(PAY_RESULT_KEY);
            }

            if (bundle.containsKey(PAY_STATE_KEY)) {
                // The cast expects a PayResultState; a Serializable of any other type stored under
                // this key throws ClassCastException here.
                payState = (PayResultState) bundle.getSerializable(PAY_STATE_KEY);
            }

            if (bundle.containsKey(AGENS_UPLOAD_KEY)) {
                agensUpload = bundle.getBoolean(AGENS_UPLOAD_KEY);
            }
        }

        // Works only because onCreateDialog has already run bindViews; refreshView dereferences
        // the bound views without null checks.
        refreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("onDestroy()");
        if (agensUpload) {
            // Closes the page event that showFailState opens. It fires whenever agensUpload is
            // set, whatever state was shown.
            AnalyticsTracker.getInstance().trackPage("12.0", EventType.acEnd);
        }
        if (statusGif != null) {
            statusGif.clearAnimation();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // createDialog must set the content view before bindViews, or every findViewById in
        // bindViews returns null.
        Dialog dialog = createDialog();
        bindViews(dialog);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // rePayView is the primary button: it reads "ok" in the success state and "re-pay"
        // otherwise, and its handling follows the same split.
        if (v == rePayView) {
            LogUtils.log("payResultState: " + payState.toString());
            if (PayResultState.paySuccess.equals(payState)) {
                // The dialog is dismissed before the listener runs, so a listener that opens new
                // UI does not find this dialog still on top.
                dismiss();
                if (listener != null) {
                    // An empty payMoney falls back to the localized success text; a payMoney of
                    // "9.90" is passed as "9.90".
                    String s = TextUtils.isEmpty(payMoney) ? getString(ResourceUtil.getStringId(getActivity(), "lepay_half_pay_paySuccess")) : payMoney;
                    listener.onSuccess(s);
                }
            } else {
                dismiss();
                if (listener != null) {
                    String s = TextUtils.isEmpty(payMoney) ? getString(ResourceUtil.getStringId(getActivity(), "lepay_half_pay_payFailt")) : payMoney;
                    listener.onFailure(s);
                }

                // Button id 7 is sent with the button's visible label, and only when agensUpload
                // is set.
                Map<String, String> params = new HashMap<>();
                params.put("button_id", "7");
                params.put("button_name", rePayView.getText().toString());
                if (agensUpload) {
                    AnalyticsTracker.getInstance().trackEvent("12.1", params);
                }
            }
        } else if (v == cancelView) {
            // Cancel is visible only in the failure state, so onCancel can follow only a failed or
            // unfinished payment.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }

            Map<String, String> params = new HashMap<>();
            params.put("button_id", "4");
            params.put("button_name", cancelView.getText().toString());
            if (agensUpload) {
                AnalyticsTracker.getInstance().trackEvent("12.2", params);
            }
        }
    }

    private Dialog createDialog() {
        // The theme and layout are found by resource name through ResourceUtil rather than through
        // R constants.
        int id = ResourceUtil.getStyleId(getActivity(), "lepay_half_pay_Theme");
        Dialog dialog = new Dialog(getActivity(), id);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceUtil.getLayoutId(getActivity(), "lepay_half_payresult_fragment"));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        int mScreenHeight = window.getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window spans the full width at the bottom, with a fixed height of 363.6dp converted
        // to pixels for the current device.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = PayScreenUtils.dipToPx(getActivity(), 363.6f);
        window.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Looks up each view by resource name in the dialog's content. It must run before refreshView
     * and onClick, which use these fields directly.
     */
    void bindViews(Dialog dialog) {
        titleView = (TextView) dialog.findViewById(ResourceUtil.getId(
                getActivity(), "lepay_tv_success_title"));
        statusGif = (GifImageView) dialog.findViewById(ResourceUtil.getId(
                getActivity(), "lepay_gifImageView"));
        paySuccessView = (TextView) dialog.findViewById(ResourceUtil.getId(
                getActivity(), "lepay_tv_paysuccess"));
        rePayView = (TextView) dialog.findViewById(ResourceUtil.getId(
                getActivity(), "lepay_tv_rePay"));
        cancelView = (TextView) dialog.findViewById(ResourceUtil.getId(
                getActivity(), "lepay_tv_cancel"));
        rePayView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Reapplies the image, texts and visibility from payState and payMoney. It is safe to call
     * more than once, as onConfigurationChanged does.
     */
    void refreshView() {

        if (PayResultState.paySuccess.equals(payState)) {
            statusGif.setImageResource(ResourceUtil.getDrawableId(getActivity(), "succeed"));
            rePayView.setText(ResourceUtil.getStringId(getActivity(), "lepay_half_pay_ok"));
            cancelView.setVisibility(View.GONE);
            showSuccessState();
        } else {
            statusGif.setImageResource(ResourceUtil.getDrawableId(getActivity(), "failed"));
            rePayView.setText(ResourceUtil.getStringId(getActivity(), "lepay_half_pay_rePay"));
            cancelView.setVisibility(View.VISIBLE);
            showFailState();
        }

        // The cancel label is set in both branches, including the success branch where the button
        // is hidden.
        cancelView.setText(ResourceUtil.getStringId(getActivity(), "lepay_half_pay_cancel"));
    }

    void showSuccessState() {
        titleView.setText(ResourceUtil.getStringId(getActivity(), "lepay_half_pay_paySuccess"));
        if (!TextUtils.isEmpty(payMoney)) {
            // With payMoney "9.90" the line reads the localized amount label followed by "￥9.90".
            // The amount line is hidden when payMoney is empty.
            StringBuffer sb = new StringBuffer(getString(ResourceUtil.getStringId(getActivity(), "lepay_half_pay_payMoney"))).append("￥").append(payMoney);
            paySuccessView.setText(sb.toString());
            paySuccessView.setVisibility(View.VISIBLE);
        } else {
            paySuccessView.setVisibility(View.GONE);
        }
    }

    void showFailState() {
        titleView.setText(ResourceUtil.getStringId(getActivity(), "lepay_half_pay_payFailt"));
        if (!TextUtils.isEmpty(payMoney)) {
            // In the failure state payMoney is shown as-is, with no label or currency sign, and
            // the failure text is used when it is empty.
            paySuccessView.setText(payMoney);
        } else {
            paySuccessView.setText(ResourceUtil.getStringId(getActivity(), "lepay_half_pay_payFailt"));
        }

        // This is the only place that opens page 12.0. Each refreshView in the failure state,
        // including one after a configuration change, emits another start.
        if (agensUpload) {
            AnalyticsTracker.getInstance().trackPage("12.0", EventType.acStart);
        }
    }

    /**
     * onSuccess and onFailure receive payMoney or a localized fallback text when it is empty.
     * onCancel comes only from the cancel button, and every callback follows dismiss().
     */
    public interface PayResultListener {
        void onSuccess(String PayMoney);

        void onFailure(String PayMoney);

        void onCancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log("onDestroyView()");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("HalfPayResultFragment", "onConfigurationChanged");
        Log.e("HalfPayResultFragment", "agens_upload: " + agensUpload);
        // The views are still bound, so only the content is reapplied; the dialog is not rebuilt
        // here.
        refreshView();
    }
}
