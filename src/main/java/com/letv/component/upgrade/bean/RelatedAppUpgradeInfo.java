package com.letv.component.upgrade.bean;

import java.io.Serializable;

/**
 * An app to upgrade together with the host app (the "relatedapps" of an upgrade answer).
 */
public class RelatedAppUpgradeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String version;
	private String downloadUrl;
	private String packageName;
	private String appName;
	private int isDownloadSilent;
	private int isInstallSlient;
	private String relatedTitle;
	private String relatedFileMd5;
	private String verName;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getIsDownloadSilent() {
		return isDownloadSilent;
	}

	public void setIsDownloadSilent(int isDownloadSilent) {
		this.isDownloadSilent = isDownloadSilent;
	}

	public int getIsInstallSlient() {
		return isInstallSlient;
	}

	public void setIsInstallSlient(int isInstallSlient) {
		this.isInstallSlient = isInstallSlient;
	}

	public String getRelatedTitle() {
		return relatedTitle;
	}

	public void setRelatedTitle(String relatedTitle) {
		this.relatedTitle = relatedTitle;
	}

	public String getRelatedFileMd5() {
		return relatedFileMd5;
	}

	public void setRelatedFileMd5(String relatedFileMd5) {
		this.relatedFileMd5 = relatedFileMd5;
	}

	public String getVerName() {
		return verName;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

}
