/*
 * Holds process-wide configuration for loading and updating the React Native bundle: URLs, bundle
 * and zip file names, local directory names, version keys, and the follow-country switch. One
 * shared instance is reached through getInstance, and callers fill it through the setters. Most
 * string getters fall back to a built-in default whenever the stored value is empty, so an unset
 * field never yields an empty name. Only the two URL getters and the boolean return the stored
 * value unchanged.
 */
package com.zalvozo.commonlibrary.config;

import com.zalvozo.toolslibrary.tools.LMTextUtils;

public class LMConfig {

    /**
     * Every string field starts as the empty string, which the matching getter treats as unset;
     * the two URLs are the exception and are returned as stored.
     */
    private String reactJSUpdateUrl = "";//更新URL
    private String appLaunchUrl = "";//欢迎界面的URL
    private String reactJSBundleName = "";//js包的名字
    private String reactJSName = "";
    private String spLocalReactJSVersion = "";
    private String localAPPVersion = "";//appVersionName
    private String reactJSLocalDownLoadDirName = "";//服务器上下载js脚本到本地的 缓存文件夹
    private String reactJSLocalCacheDirName = "";
    private String reactJSLocalSvnVersion = "";//svn版本号
    private String reactJSBundleZIPName = "";//js 脚本压缩后的zip包
    private boolean enableFollowCountry = false;//是否开启跟随国家切换资源或者接口地址；true就是跟随；false就是默认配置


    /**
     * Holder class idiom: the JVM initializes InstanceHolder, and so creates the single LMConfig,
     * only on the first getInstance call, and class initialization runs once even when threads
     * race.
     */
    private static final class InstanceHolder {
        private static LMConfig instance = new LMConfig();
    }

    public static LMConfig getInstance() {
        return LMConfig.InstanceHolder.instance;
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private LMConfig() {
    }

    public String getReactJSUpdateUrl() {
        return reactJSUpdateUrl;
    }

    public void setReactJSUpdateUrl(String reactJSUpdateUrl) {
        this.reactJSUpdateUrl = reactJSUpdateUrl;
    }

    public String getAppLaunchUrl() {
        return appLaunchUrl;
    }

    public void setAppLaunchUrl(String appLaunchUrl) {
        this.appLaunchUrl = appLaunchUrl;
    }

    public String getReactJSBundleName() {
        // Example: after setReactJSBundleName(""), this returns "index.android.jsbundle"; after
        // setReactJSBundleName("main.jsbundle"), it returns "main.jsbundle". The fallbacks in
        // these getters equal the values in LMCommonConstant.
        return LMTextUtils.isStringEmpty(reactJSBundleName) ? "index.android.jsbundle" : reactJSBundleName;
    }

    /**
     * The default is applied on read rather than stored, so passing an empty string brings back
     * the getter's default.
     */
    public void setReactJSBundleName(String reactJSBundleName) {
        this.reactJSBundleName = reactJSBundleName;
    }

    public String getReactJSName() {
        return LMTextUtils.isStringEmpty(reactJSName) ? "index.android" : reactJSName;
    }

    public void setReactJSName(String reactJSName) {
        this.reactJSName = reactJSName;
    }

    public String getSp_LocalReactJSVersion() {
        return LMTextUtils.isStringEmpty(spLocalReactJSVersion) ? "react_js_version" : spLocalReactJSVersion;
    }

    public void setSp_LocalReactJSVersion(String spLocalReactJSVersion) {
        this.spLocalReactJSVersion = spLocalReactJSVersion;
    }

    public String getLocalAPPVersion() {
        return LMTextUtils.isStringEmpty(localAPPVersion) ? "react_app_version" : localAPPVersion;
    }

    public void setLocalAPPVersion(String localAPPVersion) {
        this.localAPPVersion = localAPPVersion;
    }

    public String getReactJSLocalDownLoadDirName() {
        return LMTextUtils.isStringEmpty(reactJSLocalDownLoadDirName) ? "downloadjs" : reactJSLocalDownLoadDirName;
    }

    public void setReactJSLocalDownLoadDirName(String reactJSLocalDownLoadDirName) {
        this.reactJSLocalDownLoadDirName = reactJSLocalDownLoadDirName;
    }

    public String getReactJSLocalCacheDirName() {
        return LMTextUtils.isStringEmpty(reactJSLocalCacheDirName) ? "reactjs" : reactJSLocalCacheDirName;
    }

    public void setReactJSLocalCacheDirName(String reactJSLocalCacheDirName) {
        this.reactJSLocalCacheDirName = reactJSLocalCacheDirName;
    }

    public String getReactJSLocalSvnVersion() {
        return LMTextUtils.isStringEmpty(reactJSLocalSvnVersion) ? "SVN_LASTVERSION" : reactJSLocalSvnVersion;
    }

    public void setReactJSLocalSvnVersion(String reactJSLocalSvnVersion) {
        this.reactJSLocalSvnVersion = reactJSLocalSvnVersion;
    }

    public String getReactJSBundleZIPName() {
        return LMTextUtils.isStringEmpty(reactJSBundleZIPName) ? "react_android.zip" : reactJSBundleZIPName;
    }

    public void setReactJSBundleZIPName(String reactJSBundleZIPName) {
        this.reactJSBundleZIPName = reactJSBundleZIPName;
    }

    public boolean isEnableFollowCountry() {
        return enableFollowCountry;
    }

    public void setEnableFollowCountry(boolean enableFollowCountry) {
        this.enableFollowCountry = enableFollowCountry;
    }
}
