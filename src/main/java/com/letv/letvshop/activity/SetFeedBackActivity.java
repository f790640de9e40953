package com.letv.letvshop.activity;

import com.easy.android.framework.EAFragmentActivity;

/**
 * The settings screen's feedback entry (SettingActivity opens it by class). The tree holds no
 * feedback screen of its own: this is the page that entry opens, with nothing on it.
 */
public class SetFeedBackActivity extends EAFragmentActivity {
}
