/*
 * Process-wide singleton that manages the React Native JS bundle kept under the app's private
 * files directory. initReactJSFile creates the reactjs and downloadjs directories. On first run,
 * or after the app version rises, it empties reactjs and refills it from the zip packaged in
 * assets by calling resetReactCachePath. Server-supplied bundle metadata (URL, name, version, MD5)
 * lives in fields that callers set; isNotNullServerData checks it and clearReactJSInfo empties it.
 * The bundle name and version that survive restarts are kept in SharedPreferences under
 * react_js_name and react_js_version.
 */
package com.letv.letvshop.bean.entity;

import android.text.TextUtils;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;

import java.io.File;

public class ReactJSManager {
	
	/**
	 * The server metadata fields start as empty strings and clearReactJSInfo resets them to empty
	 * strings.
	 */
	private String reactJSFileVersion="";//js的版本
	private String reactJSFileDownloadURl="";//js下载路径
	private String reactJSFileName="";//js名称
	private String reactJSFileMD5="";//js的MD5
	private boolean isReactJSEnable = true;


	
	// 单例方法
	private static class SingleReactJSManager {
		/**
		 * Holder-class idiom: the instance is built when getInstance first touches this nested
		 * class, and JVM class initialization makes that happen once.
		 */
		private static final ReactJSManager singleReactJSManager = new ReactJSManager();
	}

	public static ReactJSManager getInstance() {
		return SingleReactJSManager.singleReactJSManager;
	}

	private ReactJSManager() {

	}
	/**
	 * 创建js目录，应用版本升级或首次启动时从assets中copy zip包并解压
	 */
	public void initReactJSFile(){
		EALogger.i("initReactJSFile", "initReactJSFile");
		File reactFile = new File(getReactJSFilePath());
		if(!reactFile.exists()){
			reactFile.mkdir();
		}
		File downloadjsFile = new File(getReactJSFileDownloadPath());
		if(!downloadjsFile.exists()){
			downloadjsFile.mkdir();
		}
		try {

			String sp_APPVerion = SharedPrefUtils.readStringFromSP(AppApplication.getContext(),
					"react_app_version");
			EALogger.i("配置文件保存的版本号", "react_app_version===>"+sp_APPVerion+"<====");
			String appVersion = CommonUtil.getAppVersionName(AppApplication.getContext());
			EALogger.i("软件app版本号", "===>"+appVersion+"<====");
			// Copy from assets when no app version has been recorded yet (first launch), or when
			// compareVersion ranks the running version above the recorded one. An empty running
			// version with a recorded one skips the copy.
			if(TextUtils.isEmpty(sp_APPVerion)||
					(!TextUtils.isEmpty(appVersion)&&
							CommonUtil.compareVersion(appVersion, sp_APPVerion)>0)){
				EALogger.i("版本号比较", "===>本地保存的app版本号为空，或 "
						+ "当前app版本号>本地保存的版本号，"
						+ "copy assets中的zip包，解压使用<====");
				resetReactCachePath("zalvozo_react_android"+".zip",true);
				// Written only after resetReactCachePath returns normally. If the copy or unzip
				// fails, that method rethrows, the catch below swallows the error, the version
				// stays unrecorded, and the next launch tries again.
				SharedPrefUtils.writeStringToSP(AppApplication.getContext(), "react_app_version", appVersion);
				EALogger.i("版本号比较", "===>将应用版本号写入配置文件<====");
			}
		} catch (Exception e) {
			e.printStackTrace();
			EALogger.i("版本号比较", "===>异常信息<====");
		}
	}
	/**
	 * Empties the reactjs directory, then unzips a bundle into it. With copyAssets true, the
	 * packaged zip is first copied into that directory and zipName is ignored. With false, zipName
	 * must already be the full path of a zip on disk. Failures are rethrown as RuntimeException
	 * only in the assets case, so a failed unzip of a given zip returns normally and may leave the
	 * directory emptied.
	 */
	public void resetReactCachePath(String zipName, boolean copyAssets){
		try{
			EALogger.i("resetImageCachePath", "zipName===>"+zipName+"==>copyAssets=>"+copyAssets);
			CommonUtil.clearDirPath(getReactJSFilePath());
			String localZipFilePath = zipName;
			if(copyAssets){
				localZipFilePath =getReactJSFilePath()+ "zalvozo_react_android"+".zip";
				CommonUtil.copyAssetsToFile("zalvozo_react_android"+".zip", localZipFilePath);
			}
			EALogger.i("resetImageCachePath", "localZipFilePath===>"+localZipFilePath);
			CommonUtil.unzip(localZipFilePath, getReactJSFilePath());
		}catch (Exception e){
			e.printStackTrace();
			if(copyAssets){
				throw new RuntimeException(e);
			}
		}
	}
	public String getReactJSFileVersion() {
		return reactJSFileVersion;
	}

	public void setReactJSFileVersion(String reactJSFileVersion) {
		this.reactJSFileVersion = reactJSFileVersion;
	}

	public String getReactJSFileDownloadURl() {
		return reactJSFileDownloadURl;
	}

	public void setReactJSFileDownloadURl(String reactJSFileDownloadURl) {
		this.reactJSFileDownloadURl = reactJSFileDownloadURl;
	}

	/**
	 * JS文件的路径
	 * @return
     */
	public String getReactJSFilePath(){
		// Both paths end with a slash so a file name can be appended directly, as
		// getReactJSFileFullPathName does.
		return AppApplication.getContext().getFilesDir().getAbsolutePath() + "/reactjs/";
	}
	/**
	 * JS文件下载路径
	 * @return
     */
	public String getReactJSFileDownloadPath(){
		return AppApplication.getContext().getFilesDir().getAbsolutePath() + "/downloadjs/";
	}
	/**
	 *
	 *获得根据规则(reactjs规则)下载的js全路劲名
	 * @return
     */
	public String getReactJSFileFullPathName(){
		return getReactJSFilePath()+getReactJSSingleFileName();
	}
	public String getReactJSSingleFileName(){
		// Overwrites the field with the name read from preferences, so a value given to
		// setReactJSFileName is replaced on every call here.
		reactJSFileName = getLocalReactJSFileName();
		return reactJSFileName;
	}

	public void setReactJSFileName(String reactJSFileName) {
		this.reactJSFileName = reactJSFileName;
	}
	/**
	 * 本地保存的jsbundle名，没有时用assets中默认jsbundle名
	 * @return
     */
	private String getLocalReactJSFileName(){
		String localReactJSFile = SharedPrefUtils.readStringFromSP(AppApplication.getContext(), "react_js_name");
		// Falls back to the default bundle name whenever TextTools.isNotNULL rejects the stored
		// value.
		if(!TextTools.isNotNULL(localReactJSFile)){
			localReactJSFile = "zalvozo_react_android.jsbundle";
		}
		return localReactJSFile;
	}

	public String getReactJSFileMD5() {
		return reactJSFileMD5;
	}

	public void setReactJSFileMD5(String reactJSFileMD5) {
		this.reactJSFileMD5 = reactJSFileMD5;
	}

	public boolean isReactJSEnable() {
		return isReactJSEnable;
	}

	/**
	 * 忽略参数，始终设为可用
	 * @param isReactJS
     */
	public void setReactJSEnable(String isReactJS) {
		this.isReactJSEnable = true;
	}
	/**
	 * 判断本地js文件是否存在
	 * return true 存在
	 *        false 不存在
     */
	public boolean isReactJSFileExists(){
		File file = new File(getReactJSFileFullPathName());
		// Looks only inside reactjs, using the saved name or the default; the downloadjs directory
		// is not consulted.
		return file.exists();
	}

	/**
	 *  本地保存JS文件 的版本号，和js名称
	 * @param version
	 */
    public void saveReactJSLocalInfo(String version) {
        SharedPrefUtils.writeStringToSP(AppApplication.getContext(), "react_js_version", version);
        // Saves whatever the reactJSFileName field holds at this moment, so that field must hold
        // the wanted name before the call.
        SharedPrefUtils.writeStringToSP(AppApplication.getContext(), "react_js_name", reactJSFileName);
    }
	/**
	 * 服务器返回的是否在非空
	 * @return
     */
	public boolean isNotNullServerData(){
		// MD5 is not part of this check, so data with an empty MD5 still counts as complete.
		return TextTools.isNotNULL(reactJSFileDownloadURl)&&TextTools.isNotNULL(reactJSFileName)
				&&TextTools.isNotNULL(reactJSFileVersion);
	}
	/**
	 * Clears only the in-memory server data; preferences and files on disk stay as they are.
	 */
	public void clearReactJSInfo(){
		this.reactJSFileDownloadURl="";
		this.reactJSFileName="";
		this.reactJSFileVersion="";
		this.reactJSFileMD5="";
	}
}
