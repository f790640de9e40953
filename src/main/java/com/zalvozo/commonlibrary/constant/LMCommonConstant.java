/*
 * Fixed values for the React Native setup: a permission request code, bundle and zip file names,
 * local directory names, version keys and the follow-country flag. The string defaults equal the
 * fallbacks LMConfig's getters return, and as interface fields all are implicitly public static
 * final.
 */
package com.zalvozo.commonlibrary.constant;

public interface LMCommonConstant {

    //请求权限时的码
    int REQUESTPERMISSIONS_CODE = 100;

    //js包的名字
    String DEFAULT_REACTJSBUNDLENAME = "index.android.jsbundle";

    String DEFAULT_REACTJSNAME = "index.android";

    String JSEVENT_CHANGEMOBILESETTING = "ChanageMobileSetting";

    String LOCALSPREACTJSVERSION = "react_js_version";

    //appVersionName
    String LOCALAPPVERSION = "react_app_version";

    //服务器上下载js脚本到本地的 缓存文件夹
    String ReactJSLocalDownLoadDirName = "downloadjs";

    String ReactJSLocalCacheDirName = "reactjs";

    //svn版本号
    String ReactJSLocalSvnVersion = "SVN_LASTVERSION";

    //js 脚本压缩后的zip包
    String reactJSBundleZIPName = "react_android.zip";

    //是否开启跟随国家切换资源或者接口地址；true就是跟随；false就是默认配置
    boolean enableFollowCountry = false;
}
