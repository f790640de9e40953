package com.lecloud.interact.core.manager;

import android.app.Application;

import com.melrevia.common.utils.ToolsPreferences;

/**
 * The host's channel, app group and app ids, kept in the module's preferences (RequestHeaders
 * sends them with every request).
 */
public class AppInfoManager {
    private static AppInfoManager instance;
    private Application application;

    public static synchronized AppInfoManager getInstance() {
        if (instance == null) {
            instance = new AppInfoManager();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void setAppInfo(String chId, String appGroupId, String appId) {
        ToolsPreferences.setPreferences(ToolsPreferences.KEY_chId, chId);
        ToolsPreferences.setPreferences(ToolsPreferences.KEY_groupId, appGroupId);
        ToolsPreferences.setPreferences(ToolsPreferences.KEY_appId, appId);
    }

    public String getChId() {
        return ToolsPreferences.getPreferences(ToolsPreferences.KEY_chId);
    }

    public String getAppGroupId() {
        return ToolsPreferences.getPreferences(ToolsPreferences.KEY_groupId);
    }

    public String getAppId() {
        return ToolsPreferences.getPreferences(ToolsPreferences.KEY_appId);
    }
}
