/*
 * A process-wide singleton that checks a server for a newer React JS bundle and downloads it.
 * checkReactJSUpdate stores the local version, preference key, download folder and callback, then
 * posts to the check URL with a ServerResponseCallback. parseResponse fills serverModel from the
 * reply. checkUpdate then either reports onNoUpdate or calls downloadBundle, which hands the file
 * request to a FileDownloadCallback. The stored fields are shared by these steps, so a new check
 * overwrites them for any check still in flight.
 */
package com.zalvozo.updatelibrary;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvozo.netlibrary.LMHttpClient;
import com.zalvozo.netlibrary.request.LMRequest;
import com.zalvozo.toolslibrary.LMBaseParams;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.letv.letvshop.util.SharedPrefUtils;
import com.zalvozo.toolslibrary.tools.LMTextUtils;
import com.zalvozo.toolslibrary.tools.LMUtils;
import com.zalvozo.updatelibrary.model.LMReactJSServerModel;

public class LMReactJSUpdateManager {

    /**
     * Update callback
     */
    static public interface IReactJSUpdateCallback {
        /**
         * No newer version
         */
        void onNoUpdate();

        /**
         * Failure
         *
         * @param e Exception
         */
        void onUpdateFailure(Exception e);

        /**
         * Downloading
         *
         * @param current Loaded size
         * @param total   Total size
         * @param percent Percentage
         */
        void onUpdateLoading(long current, long total, String percent);

        /**
         * Download completed
         *
         * @param updateInfo JSON
         * @param filePath   File path
         */
        void onUpdateOver(org.json.JSONObject updateInfo, String filePath);
    }

    // check callback
    IReactJSUpdateCallback callback = null;
    // Server model
    LMReactJSServerModel serverModel = null;
    // The version of JS bundle carried with the installation package
    private String localJSVersion = "";
    // SharedPreferences key of the stored JS version
    private String spKey = "";
    // Download Path
    private String downloadDir = "";

    /**
     * Instance
     */
    private static final class InstanceHolder {
        /**
         * The holder class is initialised on first getInstance, and class initialisation creates
         * exactly one instance even across threads.
         */
        private static final LMReactJSUpdateManager INSTANCE = new LMReactJSUpdateManager();
    }

    private LMReactJSUpdateManager() {
        // A fresh model has empty strings, so before any successful parse it fails
        // checkServerDataValid and decideUpdate reports onNoUpdate.
        this.serverModel = new LMReactJSServerModel();
    }

    /**
     * Get Instance
     *
     * @return LMReactJSUpdateManager
     */
    public static LMReactJSUpdateManager getInstance() {
        return LMReactJSUpdateManager.InstanceHolder.INSTANCE;
    }

    /**
     * Check update manager
     *
     * @param reactJSUpdateURL String  Check update URL
     * @param localJSVersion   String  Version in installation package
     * @param spKey            String  SharedPreferences key of the stored version
     * @param downloadDir      String  File save path
     * @param callback         IReactJSUpdateCallback
     */
    public synchronized void checkReactJSUpdate(String reactJSUpdateURL, String localJSVersion, String spKey, String downloadDir, IReactJSUpdateCallback callback) {

        // An empty URL returns without calling the callback and leaves the fields from any earlier
        // call in place.
        if (LMTextUtils.isStringEmpty(reactJSUpdateURL)) {
            LMLogger.i("LMReactJSUpdateManager", "updateURl is null , return reactJS update");
            return;
        }
        // Keep the request parameters
        this.localJSVersion = localJSVersion;
        this.spKey = spKey;
        this.downloadDir = downloadDir;
        // These fields are written before the request is posted, so the response path reads this
        // call's values.
        this.callback = callback;

        // Initiate web requests to check for updates
        LMHttpClient.createLMHttpClient().post(new LMRequest(reactJSUpdateURL), new ServerResponseCallback(this));
    }

    /**
     * Parse response result
     *
     * @param responseResult String
     */
    final synchronized void parseResponse(String responseResult) {
        // getIntValue gives 0 for a missing status. Any reply without status 200, or without
        // result or jsVersion, leaves serverModel holding values from an earlier successful parse.
        JSONObject responseJSON = JSON.parseObject(responseResult);
        // Server returned success
        if (responseJSON.getIntValue("status") == 200) {
            JSONObject result = responseJSON.getJSONObject("result");
            if (result != null) {
                String jsFlag = result.getString("jsFlag");
                JSONObject jsVersion = result.getJSONObject("jsVersion");
                if (jsVersion != null) {
                    // Only the exact text "1" enables React JS; any other or missing jsFlag
                    // disables it.
                    serverModel.setReactJSEnable("1".equals(jsFlag));
                    serverModel.setReactJSFileDownloadURl(jsVersion.getString("jsBundleUrl"));
                    serverModel.setReactJSFileVersion(jsVersion.getString("jsBundleVersion"));
                    serverModel.setReactJSFileName(jsVersion.getString("jsBundleName"));
                    serverModel.setReactJSFileMD5(jsVersion.getString("jsBundleMD5"));
                    // The whole jsVersion object is kept as text so getReactJSJSONObject can
                    // rebuild it later.
                    serverModel.setReactJSJSON(jsVersion.toJSONString());
                }
            }
        }
    }

    /**
     * Check updates
     */
    final synchronized void checkUpdate() {
        if (serverModel == null) {
            this.callback.onUpdateFailure(new Exception("null message"));
        } else {
            decideUpdate();
        }
    }


    /**
     * decide update
     */
    private synchronized void decideUpdate() {
        // A version saved under spKey takes priority; the bundled localJSVersion is used only when
        // nothing is stored.
        String spVersion = SharedPrefUtils.readStringFromSP(LMBaseParams.getInstance().getAppContext(), this.spKey);
        if (LMTextUtils.isStringEmpty(spVersion)) {
            // Compare JS bundle version
            int compareVersion = LMUtils.compareVersion(this.localJSVersion, this.serverModel.getReactJSFileVersion());
            LMLogger.i("parseReactJSBundle", "mLocalJSVersion11===>" + this.localJSVersion);
            LMLogger.i("parseReactJSBundle", "reactServerModel.getReactJSFileVersion()111===>" + this.serverModel.getReactJSFileVersion());
            if (compareVersion < 0) {
                // Even a newer version is downloaded only if version, URL and file name are all
                // non-empty; the MD5 and the enable flag are not checked here.
                if (this.serverModel.checkServerDataValid()) {
                    // Have to do an update
                    downloadBundle();
                } else {
                    // No updated version
                    this.callback.onNoUpdate();
                }
            } else {
                // No updated version
                this.callback.onNoUpdate();
            }
        } else {
            // Same decision as above, but compared against the stored version instead of the
            // bundled one.
            int compareVersion = LMUtils.compareVersion(spVersion, this.serverModel.getReactJSFileVersion());
            if (compareVersion < 0) {
                if (this.serverModel.checkServerDataValid()) {
                    // Have to do an update
                    downloadBundle();
                } else {
                    // No updated version
                    this.callback.onNoUpdate();
                }
            } else {
                // No updated version
                this.callback.onNoUpdate();
            }
        }
    }

    /**
     * Returns the parsed server version whenever it is non-empty, whether or not a download ran or
     * finished. For example, bundled "1.0" and parsed "1.2" gives "1.2"; with nothing parsed it
     * gives "1.0".
     */
    public String getFinalJSVersion() {
        if (this.serverModel != null && !LMTextUtils.isStringEmpty(this.serverModel.getReactJSFileVersion())) {
            return this.serverModel.getReactJSFileVersion();
        } else {
            return this.localJSVersion;
        }
    }

    /**
     * Download the latest bundle
     */
    private synchronized void downloadBundle() {
        String version = this.serverModel.getReactJSFileVersion();
        // The version becomes part of the file path, so a slash or backslash would place the file
        // in another folder. Such versions are reported as failures instead.
        if (version.indexOf('/') >= 0 || version.indexOf('\\') >= 0) {
            this.callback.onUpdateFailure(new Exception("invalid bundle version"));
            return;
        }
        // No separator is inserted, so downloadDir must end with one. For example, "/data/js/" and
        // "2.1" give "/data/js/2.1.zip".
        String downloadPath = String.format("%s%s%s", this.downloadDir, version, ".zip");
        LMHttpClient.createLMHttpClient().getFile(new LMRequest(this.serverModel.getReactJSFileDownloadURl()),
                new FileDownloadCallback(this, downloadPath));
    }

}
