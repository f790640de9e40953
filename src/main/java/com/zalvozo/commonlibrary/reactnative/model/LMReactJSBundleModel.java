/*
 * Works out and creates the on-disk directories used for the React Native bundle. The root comes
 * from the app's file root, the download directory sits under it, and the cache directory is per
 * country or fixed to "cn". The model also reads the script version lazily from application
 * meta-data and builds the bundle file's full path. If no root is found, every path stays an empty
 * string.
 */
package com.zalvozo.commonlibrary.reactnative.model;

import com.zalvozo.commonlibrary.config.LMConfig;
import com.zalvozo.toolslibrary.LMBaseParams;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.zalvozo.toolslibrary.tools.LMFileUtils;
import com.zalvozo.toolslibrary.tools.LMTextUtils;
import com.zalvozo.toolslibrary.tools.LMUtils;

import java.io.File;

public class LMReactJSBundleModel {
    //压缩包全路径
    private String reactJSBundleZIPPath = "";
    //本地根目录
    private String localRootFileDir = "";
    //下载文件夹目录
    private String localReactJSDownloadDir = "";
    //React源码及组件依赖等文件夹路径
    private String localReactJSFileDir = "";
    //本地React Native版本号
    private String localReactJSVersion = "";


    public LMReactJSBundleModel() {

        LMLogger.i("LMReactJSBundleModel", "LMReactJSBundleModel init===>");

        File rootDir = LMFileUtils.getAppFileRootFilePath(LMBaseParams.getInstance().getAppContext());

        // When the root is null, all directory fields stay "", so paths built from them reduce to
        // bare file names.
        if (null != rootDir) {

            localRootFileDir = rootDir.getAbsolutePath();

            // Ends with a slash, e.g. "<root>/<download dir name>/", because callers append file
            // names directly.
            localReactJSDownloadDir = String.format("%s/%s/", localRootFileDir, LMConfig.getInstance().getReactJSLocalDownLoadDirName());

            //确保存在下载文件夹
            LMFileUtils.hasExistFileDir(localReactJSDownloadDir);

            //确保缓存目录的存在
            initReactJSCacheDirs("");

        }
    }

    /**
     * 初始化根目录
     */
    private void initRootDirs() {
        File rootDir = LMFileUtils.getAppFileRootFilePath(LMBaseParams.getInstance().getAppContext());

        if (null != rootDir) {

            localRootFileDir = rootDir.getAbsolutePath();

            localReactJSDownloadDir = String.format("%s/%s/", localRootFileDir, LMConfig.getInstance().getReactJSLocalDownLoadDirName());

            //确保存在下载文件夹
            LMFileUtils.hasExistFileDir(localReactJSDownloadDir);

            //确保缓存目录的存在
            initReactJSCacheDirs("");
        }
    }

    /**
     * 初始化React缓存文件夹，主要是考虑到跟随国家变化来作差异化处理
     */
    public void initReactJSCacheDirs(String params) {

        //当前的国家作为FileDir
        String reactJSCountryDirName = LMUtils.getCountry();
        //判断是否跟随国家
        if(!isEnableFollowCountry()){
            //默认使用中国
            reactJSCountryDirName = "cn";
        }
        // Result is "<root>/<cache dir name>/<country>/"; the trailing slash is relied on by
        // getReactJSFileFullPathName and by the zip copy in LMReactJSManager.
        localReactJSFileDir = String.format(
                "%s/%s/%s/",
                localRootFileDir,
                LMConfig.getInstance().getReactJSLocalCacheDirName(),
                reactJSCountryDirName);

        LMFileUtils.hasExistFileDir(localReactJSFileDir);

    }

    //获取当前的ZIP包名称
    public String getReactJSBundleZIPName() {
        return LMConfig.getInstance().getReactJSBundleZIPName();
    }

    public String getReactJSBundleZIPPath() {
        return reactJSBundleZIPPath;
    }

    public void setReactJSBundleZIPPath(String reactJSBundleZIPPath) {
        this.reactJSBundleZIPPath = reactJSBundleZIPPath;
    }

    public boolean isEnableFollowCountry() {
       return LMConfig.getInstance().isEnableFollowCountry();
    }

    public String getLocalRootFileDir() {
        return localRootFileDir;
    }

    private void setLocalRootFileDir(String localRootFileDir) {
        this.localRootFileDir = localRootFileDir;
    }

    //获取当前的React入口文件名称
    public String getReactJSIndexName() {
        return LMConfig.getInstance().getReactJSName();
    }


    public String getLocalReactJSDownloadDir() {
        return localReactJSDownloadDir;
    }

    public void setLocalReactJSDownloadDir(String localReactJSDownloadDir) {
        this.localReactJSDownloadDir = localReactJSDownloadDir;
    }

    public String getLocalReactJSFileDir() {
        return localReactJSFileDir;
    }

    public void setLocalReactJSFileDir(String localReactJSFileDir) {
        this.localReactJSFileDir = localReactJSFileDir;
    }


    //获取React本版的版本号
    public String getLocalReactJSVersion() {

        //获取版本号过程中,主要采用两种方式,一种是预设值,一种是从meta-data获取
        if (LMTextUtils.isStringEmpty(localReactJSVersion)) {
            //查询当前的metaData
            localReactJSVersion = LMUtils.getMetaDataFromApplication(LMBaseParams.getInstance().getAppContext(), LMConfig.getInstance().getReactJSLocalSvnVersion());
        }
        return localReactJSVersion;
    }


    //设置内部存储路径
    public void setLocal_ReactJS_FilePath(String localPath) {
        if (!LMTextUtils.isStringEmpty(localPath)) {
            // A path equal to the current one is ignored; a new one replaces the cache directory
            // and is created on disk.
            if (!localPath.equals(localReactJSFileDir)) {
                localReactJSFileDir = localPath;
                LMFileUtils.hasExistFileDir(localReactJSFileDir);
            }
        }
    }

    public String getReactJSFileFullPathName() {
        // Plain concatenation with no separator, so it relies on localReactJSFileDir ending in a
        // slash.
        return String.format("%s%s",localReactJSFileDir, LMConfig.getInstance().getReactJSBundleName());

    }
}
