/*
 * Holds the result of an upgrade check for one app. It carries version, package, title,
 * description, download URL, APK size and MD5, plus int flags that are read against the constants
 * declared here. Related-app results are kept three ways: a name-keyed map, a single entry and a
 * list of apps that need upgrading. The class only stores values through getters and setters and
 * has no logic of its own.
 */
package com.letv.component.upgrade.bean;

import com.letv.component.core.http.bean.LetvBaseBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 升级信息 
 */
public class UpgradeInfo implements LetvBaseBean {
	
	/**
	 * Values for the upgrade field.
	 */
	public final static int UPGRADE_NO = 0;
	public final static int UPGRADE_YES = 1;
	
	/**
	 * 提示升级
	 */
	public final static int UPGRADE_PROMPT = 1;
	
	/**
	 * Values for promptAlways. UPGRADE_YES, UPGRADE_PROMPT, UPGRADE_PROMPT_ALWAYS, SILENT_DOWNLOAD
	 * and SILENT_INSTALL all equal 1, so a value alone cannot tell which constant was meant; only
	 * the field being tested can.
	 */
	public final static int UPGRADE_PROMPT_ALWAYS = 1;
	public final static int UPGRADE_PROMPT_NOT_ALWAYS = 0;
	
	/**
	 * 后台静默下载
	 */
	public final static int SILENT_DOWNLOAD = 1;
	/**
	 * Each silent flag pairs 1 for on with 0 for off.
	 */
	public final static int UN_SILENT_DOWNLOAD = 0;
	
	/**
	 * 后台静默安装
	 */
	public final static int SILENT_INSTALL = 1;
	public final static int UN_SILENT_INSTALL = 0;
	
	/**
	 * uptype uses 1 and 2, not 0 and 1, so an uptype that was never set (0) matches neither
	 * constant.
	 */
	public final static int UPTYPE_FORCE = 1;//强制
	public final static int UPTYPE_NOT_FORCE = 2;//非强制
	
	private static final long serialVersionUID = -881155820859279568L;
	
	private String version = null;//版本号
	private String pkgname = null;//包名
	private String title = null;//应用名称
	private String desc = null;//版本描述
	private String upurl = null;//下载链接
	private String appName = null;//app名
	private String verName = null;//版本名称
	private String relatedInfoString = null;
	
	/**
	 * Int fields default to 0 when never set, which reads as UPGRADE_NO,
	 * UPGRADE_PROMPT_NOT_ALWAYS, UN_SILENT_DOWNLOAD and UN_SILENT_INSTALL.
	 */
	private int upgrade;//是否升级
	private int uptype;//是否强制升级
	private int enable;//是否启用
	private int isPrompt;//是否提示升级
	private int promptAlways;
	private int promptInterval;//升级的时间间隔
	private int relatedcheck;
	
	/**
	 * A long, so sizes above the int range still fit.
	 */
	private long apkFileSize;//apk size
	
	/**
	 * Has no getter or setter and is reached as a public field; it starts empty, not null.
	 */
	public HashMap<String,RelatedAppUpgradeInfo> relatedAppMaps = new HashMap<String, RelatedAppUpgradeInfo>();
	public RelatedAppUpgradeInfo relatedAppUpgradeInfo;
	/**
	 * Starts empty, but setNeedUpgradeList can replace it with null or with a list the caller
	 * still holds.
	 */
	public ArrayList<RelatedAppUpgradeInfo> needUpgradeList = new ArrayList<RelatedAppUpgradeInfo>();
	
	private int isSilentDownload;
	private int isSilentInstall;
	private String fileMd5;
	public String getVerName() {
		return verName;
	}
	public void setVerName(String verName) {
		this.verName = verName;
	}
	public int getIsPrompt() {
		return isPrompt;
	}
	public void setIsPrompt(int isPrompt) {
		this.isPrompt = isPrompt;
	}
	public String getFileMd5() {
		return fileMd5;
	}
	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}
	public int getPromptAlways() {
		return promptAlways;
	}
	public void setPromptAlways(int promptAlways) {
		this.promptAlways = promptAlways;
	}
	public int getPromptInterval() {
		return promptInterval;
	}
	public void setPromptInterval(int promptInterval) {
		this.promptInterval = promptInterval;
	}
	public int getRelatedcheck() {
		return relatedcheck;
	}
	public void setRelatedcheck(int relatedcheck) {
		this.relatedcheck = relatedcheck;
	}
	public String getRelatedInfoString() {
		return relatedInfoString;
	}
	public void setRelatedInfoString(String relatedInfoString) {
		this.relatedInfoString = relatedInfoString;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getPkgname() {
		return pkgname;
	}
	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getUpurl() {
		return upurl;
	}
	public void setUpurl(String upurl) {
		this.upurl = upurl;
	}
	public int getUpgrade() {
		return upgrade;
	}
	public void setUpgrade(int upgrade) {
		this.upgrade = upgrade;
	}
	public int getEnable() {
		return enable;
	}
	public void setEnable(int enable) {
		this.enable = enable;
	}
	public long getApkFileSize() {
		return apkFileSize;
	}
	public void setApkFileSize(long apkFileSize) {
		this.apkFileSize = apkFileSize;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public int getIsSilentDownload() {
		return isSilentDownload;
	}
	public void setIsSilentDownload(int isSilentDownload) {
		this.isSilentDownload = isSilentDownload;
	}
	public int getIsSilentInstall() {
		return isSilentInstall;
	}
	public void setIsSilentInstall(int isSilentInstall) {
		this.isSilentInstall = isSilentInstall;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getUptype() {
		return uptype;
	}
	public void setUptype(int uptype) {
		this.uptype = uptype;
	}
	public RelatedAppUpgradeInfo getRelatedAppUpgradeInfo() {
		return relatedAppUpgradeInfo;
	}
	public void setRelatedAppUpgradeInfo(
			RelatedAppUpgradeInfo relatedAppUpgradeInfo) {
		this.relatedAppUpgradeInfo = relatedAppUpgradeInfo;
	}
	public ArrayList<RelatedAppUpgradeInfo> getNeedUpgradeList() {
		return needUpgradeList;
	}
	/**
	 * Stores the caller's list reference, so later changes made through that list show up here.
	 */
	public void setNeedUpgradeList(
			ArrayList<RelatedAppUpgradeInfo> needUpgradeList) {
		this.needUpgradeList = needUpgradeList;
	}
}
