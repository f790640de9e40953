/*
 * Supplies the User-Agent string from a lazily created singleton. A value set through setUserAgent
 * wins; otherwise one is built from app and device details on first use and cached.
 */
package com.zalvozo.netlibrary.model;

import com.zalvozo.toolslibrary.LMBaseParams;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.zalvozo.toolslibrary.tools.LMTextUtils;
import com.zalvozo.toolslibrary.tools.LMUtils;

import java.net.URLEncoder;

/**
 * 生成user-Agent工具类
 */
public class LMUserAgent {

    /**
     * 自定义的UserAgent
     */
    private String customUserAgent = "";

    /**
     * 缓存的UserAgent
     */
    private String cachedUserAgent = "";

    private LMUserAgent() {
    }

    public static LMUserAgent getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取UserAgent
     *
     * @return
     */
    public String getUserAgent() {
        String agent;
        // When the custom value is empty the built one is used, and building repeats on each call
        // while the cache is still empty.
        if (!LMTextUtils.isStringEmpty(customUserAgent)) {
            agent = customUserAgent;
        } else {
            if (LMTextUtils.isStringEmpty(cachedUserAgent)) {
                cachedUserAgent = buildUserAgent();
            }
            agent = cachedUserAgent;
        }
        return agent;
    }

    /**
     * 自定义UserAgent
     *
     * @param mAgent
     */
    public void setUserAgent(String mAgent) {
        customUserAgent = mAgent;
    }

    private static String buildUserAgent() {
        StringBuilder ua = new StringBuilder();
        try {
            String appver = LMUtils.getAppVersionName(LMBaseParams.getInstance().getAppContext());// 客户端版本
            String model = LMUtils.getDeviceModel();// 机型
            int osVersion = LMUtils.getOSVersion();// Android版本（API等级，例如16、17、18...）
            // Example: version 1.2.0, model Pixel 5, API 30, language zh and country CN give
            // DemoStore;1.2.0;Pixel 5;android-phone;30;zh_CN.
            ua.append("DemoStore;").append(appver).append(";");
            if (LMUtils.isContainsChinese(model)) {
                // Models containing Chinese are URL-encoded as UTF-8, which yields ASCII text with
                // spaces turned into plus signs.
                ua.append(URLEncoder
                        .encode(model, "utf-8"));
            } else {
                ua.append(model);
            }

            ua.append(";android-phone;").append(osVersion).append(";")
                    .append(LMUtils.getLanguage()).append("_")
                    .append(LMUtils.getCountry());// 语言类型
        } catch (Exception e) {
            // If a step throws, whatever was appended so far is returned and, if it is non-empty,
            // cached by getUserAgent.
            LMLogger.exception(e);
        }
        return ua.toString();
    }


    private static final class InstanceHolder {
        private static final LMUserAgent INSTANCE = new LMUserAgent();
    }
}
