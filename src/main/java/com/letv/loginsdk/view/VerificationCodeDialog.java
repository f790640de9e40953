package com.letv.loginsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.letv.loginsdk.R;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.task.VfResponseCallback;
import com.letv.loginsdk.utils.UITools;

/**
 * Asks for the picture verification code: shows the picture from the account server and hands
 * the typed code with the picture's cookie id to the callback.
 */
public class VerificationCodeDialog extends Dialog implements View.OnClickListener {

    public interface VerificationCodeDialogCallback {
        void onclick(String code, String cookieId);
    }

    private final Activity mActivity;
    private final VerificationCodeDialogCallback mCallback;
    private EditText mCodeEdit;
    private ImageView mCodeImage;
    private Button mSureBtn;
    private String mCookieId = "";

    public VerificationCodeDialog(Activity activity, VerificationCodeDialogCallback callback) {
        super(activity);
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        mCodeImage = new ImageView(mActivity);
        mCodeImage.setOnClickListener(this);
        mCodeEdit = new EditText(mActivity);
        mCodeEdit.setHint(R.string.login_rightvf_hint_text);
        mSureBtn = new Button(mActivity);
        mSureBtn.setText(R.string.next_step);
        mSureBtn.setOnClickListener(this);
        root.addView(mCodeImage);
        root.addView(mCodeEdit);
        root.addView(mSureBtn);
        setContentView(root);
        refreshVerficationImage();
    }

    /**
     * Loads a new picture from the account server.
     */
    public void refreshVerficationImage() {
        if (mCodeEdit != null) {
            mCodeEdit.setText("");
        }
        GetResponseTask.getGetResponseTaskInstance().getGetverification(mActivity, new VfResponseCallback() {
            @Override
            public void responseBitmap(Bitmap bitmap, String cookieId) {
                mCookieId = cookieId;
                if (mCodeImage != null) {
                    mCodeImage.setImageBitmap(bitmap);
                }
            }

            @Override
            public void responseError() {
                UITools.showToast(mActivity, R.string.net_no);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mCodeImage) {
            refreshVerficationImage();
        } else if (v == mSureBtn) {
            String code = mCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                UITools.showToast(mActivity, R.string.login_rightvf_hint_text);
                return;
            }
            dismiss();
            mCallback.onclick(code, mCookieId);
        }
    }
}
