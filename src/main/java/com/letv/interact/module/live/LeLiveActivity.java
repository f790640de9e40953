/*
 * Hosts a live program screen: it reads a program id from the launching intent, builds a
 * LiveProgramPresenter for it, and forwards lifecycle calls, back presses and balance-change bus
 * events to that presenter. The activity registers itself on RxBusHolder in onCreate and
 * unregisters in onDestroy, so onBalanceChanged is delivered by the bus only between those two
 * calls.
 */
package com.letv.interact.module.live;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.letv.interact.R;
import com.letv.interact.common.utils.DisplayUtils;
import com.letv.interact.common.utils.rxjava.rxbus.RxBusHolder;
import com.letv.interact.common.utils.rxjava.rxbus.annotation.Subscribe;
import com.letv.interact.common.utils.rxjava.rxbus.annotation.Tag;
import com.letv.interact.common.utils.rxjava.rxbus.thread.EventThread;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class LeLiveActivity extends RxFragmentActivity {

    private LiveProgramPresenter programPresenter;

    /**
     * Receives bus events tagged as a balance change on the main thread and passes the string on
     * unchanged; with no presenter the event is dropped.
     */
    @Subscribe(tag = @Tag("Usermanager_balanceChanged"), thread = EventThread.MAIN_THREAD)
    public void onBalanceChanged(String balance){
        if (programPresenter != null) {
            programPresenter.onBalanceChanged(balance);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.le_hd_activity_live_layout);
        String programId = getIntent().getStringExtra("programId");
        // A missing or empty id only shows a toast; the presenter stays null, so every callback
        // below checks for it.
        if(programId == null || programId.length()<=0){
            DisplayUtils.showToast("节目id不能为空！",false);
        }
        else
            programPresenter = new LiveProgramPresenter(this, programId);
        // Registration comes after the presenter is built. The next call pushes an initial balance
        // of "0" directly rather than through the bus, so the presenter starts from zero before
        // any real event arrives.
        RxBusHolder.getInstance().register(this);
        onBalanceChanged("0");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the framework's own onDestroy, and unregistering from
        // the bus afterwards stops further balance callbacks into this finished activity.
        if (programPresenter != null) {
            programPresenter.onDestroy();
        }
        RxBusHolder.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        // The presenter is resumed before super.onResume, and in onPause it is paused before
        // super.onPause, so it acts ahead of the framework's handling in both directions.
        if (programPresenter != null) {
            programPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (programPresenter != null) {
            programPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled; auto-repeats fall through, and the presenter
        // decides what back does. Without a presenter back falls through too.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && programPresenter != null) {
            programPresenter.onBackPressed();
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1000 is handled, and only the first permission in the result is
        // inspected. A denied RECORD_AUDIO or ACCESS_FINE_LOCATION shows a toast asking the user
        // to enable it in settings, a grant shows nothing, and any other code or permission is
        // ignored.
        if(requestCode == 1000){
            if (permissions != null && permissions.length > 0 &&
                    permissions[0].equals(Manifest.permission.RECORD_AUDIO)){
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    DisplayUtils.showToast("你已经禁用了录音权限，请在设置中开启！", false);
            }
            else if (permissions != null && permissions.length > 0 &&
                    permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)){
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    DisplayUtils.showToast("你已经禁用了定位权限，请在设置中开启！", false);
            }
        }
    }
}
