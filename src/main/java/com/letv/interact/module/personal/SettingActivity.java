/*
 * A settings screen with two check boxes tied to stored boolean preferences. Each box is set from
 * its saved value and then given a listener that holds this activity. The listeners are attached
 * after setChecked, so setting the initial state does not reach them.
 */
package com.letv.interact.module.personal;

import android.widget.CheckBox;
import android.widget.ImageButton;

import com.letv.interact.R;
import com.letv.interact.common.utils.PrefUtils;
import com.letv.interact.common.view.base.BaseActivity;

public class SettingActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.le_hd_activity_setting_layout;
    }

    @Override
    protected void initView() {
        ImageButton back = (ImageButton) findViewById(R.id.le_activity_setting_ib_back);
        back.setOnClickListener(new SettingBackClickListener(this));
        // If the key has never been saved, this box starts unchecked.
        boolean wifi_watch = PrefUtils.getBoolean("setting_wifi_watch", false);
        CheckBox cb1 = (CheckBox) findViewById(R.id.le_activity_setting_cb1);
        cb1.setChecked(wifi_watch);
        cb1.setOnCheckedChangeListener(new WifiWatchCheckedChangeListener(this));
        // If the key has never been saved, this box starts checked.
        boolean open_gyroscope = PrefUtils.getBoolean("setting_open_gyroscope", true);
        CheckBox cb2 = (CheckBox) findViewById(R.id.le_activity_setting_cb2);
        cb2.setChecked(open_gyroscope);
        cb2.setOnCheckedChangeListener(new GyroscopeCheckedChangeListener(this));
    }

    /**
     * Nothing to load, because both values are read in initView.
     */
    @Override
    protected void loadData() {

    }
}
