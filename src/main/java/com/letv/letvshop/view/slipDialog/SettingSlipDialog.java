/*
 * Bottom slip confirmation dialog with a message, an agree row and a not-agree row, reused for
 * three cases chosen by type. show(type, listener) stores both before the base show, and onCreate
 * reads them to fill the texts and wire the agree row. The not-agree row closes the dialog through
 * this class's own onClick. Nothing here closes it on agree, so the caller's listener must do that
 * if needed.
 */
package com.letv.letvshop.view.slipDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.ReactJSManager;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.SharedPrefUtils;

public class SettingSlipDialog extends BaseSlipDialog implements View.OnClickListener
{

    public SettingSlipDialog(Context context)
    {
        super(context);
    }

    @Override
    public View getLayout()
    {
        return getLayoutInflater().inflate(R.layout.setting_pwindow, null);

    }

    private TextView window_warn_tv, agree_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        window_warn_tv = (TextView) findViewById(R.id.window_warn_tv);
        agree_btn = (TextView) findViewById(R.id.agree_btn);
        TextView not_agree_btn = (TextView) findViewById(R.id.not_agree_btn);
        View partition_line = findViewById(R.id.partition_line);

        ((ViewGroup) not_agree_btn.getParent()).setOnClickListener(this);
        ((ViewGroup) agree_btn.getParent()).setOnClickListener(agreeListener);
        // -1 shows version details: the app version name, the string stored under
        // "react_js_version" in shared preferences and the ReactJSManager file version, formatted
        // into version_dialog_text, with an OK button. 1 warns that clearing the image cache costs
        // traffic. Any other value, 0 included, asks the user to confirm logging out.
        switch (type)
        {
            case -1:
                CharSequence text = AppApplication
                        .getContext()
                        .getString(
                                R.string.version_dialog_text,
                                CommonUtil.getAppVersionName(AppApplication.getContext()),
                                SharedPrefUtils.readStringFromSP(AppApplication.getContext(),
                                        "react_js_version"),
                                ReactJSManager.getInstance().getReactJSFileVersion());
                window_warn_tv.setText(text);
                agree_btn.setText(AppApplication.getContext().getString(R.string.button_ok));
                break;

            case 1:
                window_warn_tv.setText(AppApplication.getContext().getString(
                        R.string.clear_image_cache_cost_traffic));
                agree_btn.setText(AppApplication.getContext().getString(R.string.clear_image_cache));

                break;

            default:
                window_warn_tv.setText(AppApplication.getContext().getString(
                        R.string.confirm_log_out));
                agree_btn.setText(AppApplication.getContext().getString(R.string.log_out));
                break;
        }

        // Every AdaptiveEngine call uses the same 1080 base: the message is 186 high with text
        // size 38, and both buttons use text size 50.
        AdaptiveEngine.heightAdaptive(1080, 186.0, window_warn_tv);
        AdaptiveEngine.heightAdaptive(1080, 146.0, agree_btn);
        AdaptiveEngine.heightAdaptive(1080, 144.0, not_agree_btn);
        AdaptiveEngine.heightAdaptive(1080, 16.0, partition_line);

        AdaptiveEngine.textSizeAdaptive(1080, 38, window_warn_tv);
        AdaptiveEngine.textSizeAdaptive(1080, 50, agree_btn, not_agree_btn);
    }

    private View.OnClickListener agreeListener;
    /**
     * Read only in onCreate, which runs when the dialog is first created, so a later show with
     * another type or listener keeps the first texts and agree handler.
     */
    private int type;

    public void show(int type, View.OnClickListener agreeListener)
    {
        this.type = type;
        this.agreeListener = agreeListener;
        super.show();
    }

    @Override
    public void onClick(View v)
    {
        dismiss();
    }
}
