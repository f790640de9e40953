/*
 * Holds the bundle details parsed from the update server: version, download URL, file name, MD5,
 * the raw jsVersion JSON and an enable flag. All strings start empty and the flag starts true, so
 * a fresh model fails checkServerDataValid until parsed values arrive. getReactJSJSONObject
 * rebuilds an org.json object from the stored text, and checkServerDataValid decides whether the
 * data is enough to download.
 */
package com.zalvozo.updatelibrary.model;

import com.zalvozo.toolslibrary.logger.LMLogger;
import com.zalvozo.toolslibrary.tools.LMTextUtils;

import org.json.JSONObject;

public class LMReactJSServerModel {
    // Version number
    private String reactJSFileVersion = "";
    // Download URL
    private String reactJSFileDownloadURl = "";
    // File name
    private String reactJSFileName = "";
    // File MD5
    private String reactJSFileMD5 = "";
    // Local JS version
    private String localJSVersion = "";
    // Raw jsVersion JSON from the server
    private String reactJSJSON = "";
    // Whether React JS is enabled
    private boolean reactJSEnable = true;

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

    public String getReactJSFileName() {
        return reactJSFileName;
    }

    public void setReactJSFileName(String reactJSFileName) {
        this.reactJSFileName = reactJSFileName;
    }

    public String getReactJSFileMD5() {
        return reactJSFileMD5;
    }

    public void setReactJSFileMD5(String reactJSFileMD5) {
        this.reactJSFileMD5 = reactJSFileMD5;
    }

    public String getLocalJSVersion() {
        return localJSVersion;
    }

    public void setLocalJSVersion(String localJSVersion) {
        this.localJSVersion = localJSVersion;
    }

    public boolean isReactJSEnable() {
        return reactJSEnable;
    }

    public void setReactJSEnable(boolean reactJSEnable) {
        this.reactJSEnable = reactJSEnable;
    }

    public String getReactJSJSON() {
        return reactJSJSON;
    }

    public void setReactJSJSON(String reactJSJSON) {
        this.reactJSJSON = reactJSJSON;
    }

    /**
     * Any parse failure, such as the empty default text, is logged and yields an empty object, so
     * callers never get null.
     */
    public JSONObject getReactJSJSONObject() {
        JSONObject obj;
        try {
            obj = new JSONObject(this.reactJSJSON);
        } catch (Exception e) {
            LMLogger.exception(e);
            obj = new JSONObject();
        }

        return obj;
    }

    /**
     * Only version, URL and file name are required; an empty MD5 still counts as valid.
     */
    public boolean checkServerDataValid() {
        if (LMTextUtils.isStringEmpty(this.reactJSFileVersion) ||
                LMTextUtils.isStringEmpty(this.reactJSFileDownloadURl) ||
                LMTextUtils.isStringEmpty(this.reactJSFileName)) {
            return false;
        } else {
            return true;
        }
    }
}
