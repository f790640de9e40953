package com.lecloud.interact.core.manager;

import android.app.Activity;
import android.content.Intent;

import com.lecloud.interact.entity.UserInfo;
import com.lecloud.interact.external.LeInteractInterface;
import com.melrevia.common.utils.ToolsPreferences;

/**
 * Holds the signed-in viewer (kept in the module's preferences) and asks the host app to sign in.
 */
public class AppManager {
    private static AppManager instance;
    private UserInfo userInfo;

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** Reloads the viewer saved by an earlier login result; none when no user id is stored. */
    public void init() {
        String uid = ToolsPreferences.getPreferences(ToolsPreferences.KEY_userId);
        if (uid != null && uid.length() > 0) {
            userInfo = new UserInfo(uid, ToolsPreferences.getPreferences(ToolsPreferences.KEY_nickname),
                    ToolsPreferences.getPreferences(ToolsPreferences.KEY_icon_url),
                    ToolsPreferences.getPreferences(ToolsPreferences.KEY_identify_url),
                    ToolsPreferences.getPreferences(ToolsPreferences.KEY_sex, 0));
        } else {
            userInfo = null;
        }
    }

    public void saveLoginInfo(String userId, String nickname, String userIconUrl, String identifyIconUrl, int sex) {
        ToolsPreferences.setPreferences(ToolsPreferences.KEY_userId, userId == null ? "" : userId);
        ToolsPreferences.setPreferences(ToolsPreferences.KEY_nickname, nickname == null ? "" : nickname);
        ToolsPreferences.setPreferences(ToolsPreferences.KEY_icon_url, userIconUrl == null ? "" : userIconUrl);
        ToolsPreferences.setPreferences(ToolsPreferences.KEY_identify_url, identifyIconUrl == null ? "" : identifyIconUrl);
        ToolsPreferences.setPreferences(ToolsPreferences.KEY_sex, sex);
        init();
    }

    /** Null until the host has reported a login. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** The viewer's id, or null when nobody is signed in. */
    public String getCurrentId() {
        return userInfo == null ? null : userInfo.getUid();
    }

    /** Preference key of the viewer's watch history (a JSON array of programs, newest first). */
    public String getHistoryKey() {
        String uid = getCurrentId();
        return ToolsPreferences.KEY_program_history_list + (uid == null ? "" : "_" + uid);
    }

    /**
     * The user centre belongs to the host: without a viewer the host is asked to sign in
     * (ACTION_LOGIN), carrying whether the personal list is shown.
     */
    public void showUserCenter(Activity activity, boolean showPersonal) {
        if (userInfo == null) {
            Intent intent = new Intent(LeInteractInterface.ACTION_LOGIN);
            intent.setPackage(activity.getPackageName());
            intent.putExtra(LeInteractInterface.EXTRA_showPersonal, showPersonal);
            activity.sendBroadcast(intent);
        }
    }
}
