/*
 * Coordinates upgrade-package downloads: startDownload checks the stored record for the id and
 * then does one of three things: it reports a file that is already complete, restarts from byte 0,
 * or resumes at a byte offset. It then hands a download thread to a fixed thread pool. Static URLs
 * get a thread at once; other URLs first go through g3InfoRequester, whose JSON reply lists
 * alternative locations, and the id waits in mPendingG3Ids until that reply arrives. The two busy
 * sets together make a duplicate start a no-op and let a cancel reach either a running thread or a
 * pending request. Listener callbacks raised here are posted to the main thread.
 */
package com.letv.sdk.upgrade.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.letv.httpcoresdk.utils.FileUtils;
import com.letv.sdk.upgrade.entity.UpgradeInfo;
import com.letv.sdk.upgrade.upgrade.DownloadListener;
import com.letv.sdk.upgrade.upgrade.IDownloadUrlRequest;
import com.letv.sdk.upgrade.utils.Logger;
import com.letv.sdk.upgrade.utils.MD5Util;
import com.letv.sdk.upgrade.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManager {
    private static final int WAIT_DOWNLOAD_TASKS_TERMINATION_TIMEOUT = 1000;
    @NonNull
    private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());
    @NonNull
    private final ExecutorService mDownloadFileThreadPool = Executors.newFixedThreadPool(DownloadConstants.THREAD_POOL_SIZE);
    @NonNull
    private final ConcurrentHashMap<String, AbstractDownloadFileThread> mDownloadTaskThreadMap = new ConcurrentHashMap<>();
    @NonNull
    private final Set<String> mPendingG3Ids = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    @NonNull
    final Logger mLogger = new Logger(this.getClass().getSimpleName());
    @NonNull
    private final DownloadRecordManager mDownloadRecordManager = DownloadRecordManager.getInstance();
    @Nullable
    private UpgradeInfo mUpgradeInfo;
    @Nullable
    private static DownloadManager sManager = null;

    private DownloadManager() {
    }

    @NonNull
    public static DownloadManager getInstance() {
        if (sManager == null) {
            sManager = new DownloadManager();
        }
        return sManager;
    }

    public void initContext(Context context) {
    }

    /**
     * This method contains asynchronous operations.
     */
    public void startDownload(@NonNull UpgradeInfo info, @NonNull String filePath, @NonNull IUpgradePackageProvider packageProvider, @NonNull IDownloadUrlRequest g3InfoRequester, DownloadListener downloadListener) {
        if (info == null) {
            throw new NullPointerException("Para 'info' MUST NOT be null when invoke DownloadManager.startDownload()");
        }
        if (filePath == null) {
            throw new NullPointerException("Para 'filePath' MUST NOT be null when invoke DownloadManager.startDownload()");
        }
        if (packageProvider == null) {
            throw new NullPointerException("Para 'packageProvider' MUST NOT be null when invoke DownloadManager.startDownload()");
        }
        // An id counts as busy while it has either a thread or an outstanding location request; a
        // second call returns without touching the stored record.
        if (mDownloadTaskThreadMap.containsKey(info.getId()) || mPendingG3Ids.contains(info.getId())) {
            mLogger.w("Download task already running, ignore the download request");
            return;
        }
        // The fresh record starts in READY at 0 bytes; it is inserted only when nothing is stored,
        // otherwise the branches below decide whether it overwrites the stored one.
        DownloadRecord newDownloadRecord = mDownloadRecordManager.buildNewRecord(info, filePath);
        UpgradeInfo upgradeInfo = info;
        String localSavePath = filePath;
        long lastDownloadedSize = 0; // the byte count for seeking to.
        DownloadRecord oldDownloadRecord = mDownloadRecordManager.queryRecord(newDownloadRecord.getId());
        if (oldDownloadRecord != null) {
            // Any difference in version name, newer or older, discards the old record and deletes
            // the file at the target path, so the download restarts from byte 0.
            int difference = compareVersion(oldDownloadRecord.getVersionName(), newDownloadRecord.getVersionName());
            if (difference != 0) {
                updateOldDownloadRecord(newDownloadRecord, localSavePath);
            } else {
                String oldDownloadState = oldDownloadRecord.getState();
                // A COMPLETED record counts only if the file's MD5 matches the expected one; on a
                // mismatch the file is deleted and the READY record replaces the stored one.
                if (oldDownloadState.equals(DownloadStatus.COMPLETED.name())) {
                    String existingFileMD5 = MD5Util.getFileMD5(new File(newDownloadRecord.getLocalPath()));
                    if (existingFileMD5.equals(newDownloadRecord.getMd5())) {
                        mLogger.i("the file is already downloaded");
                        // Posting to the main thread means the success callback arrives after
                        // startDownload has returned, even though nothing is downloaded.
                        mUiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mLogger.i("downloadOver mDownloadState = 1");
                                if (downloadListener != null) {
                                    downloadListener.onDownloadSuccess(upgradeInfo);
                                }
                            }
                        });
                        return;
                    } else {
                        updateOldDownloadRecord(newDownloadRecord, localSavePath);
                    }
                } else if (oldDownloadState.equals(DownloadStatus.PAUSED_BY_USER.name())
                        || oldDownloadState.equals(DownloadStatus.NETWORK_ABSENT.name())) {
                    // Paused or network-lost downloads resume from the byte count saved in the
                    // record, and the record is moved to IN_PROGRESS so the switch below starts
                    // it.
                    lastDownloadedSize = oldDownloadRecord.getDownloadedSize();
                    setContinueLastDownload(newDownloadRecord, lastDownloadedSize);
                } else if (oldDownloadState.equals(DownloadStatus.IN_PROGRESS.name())) {
                    // For a record left IN_PROGRESS the offset comes from the file itself;
                    // File.length() gives 0 for a missing file, so that case starts from the
                    // beginning.
                    lastDownloadedSize = getFileLastDownloadSize(localSavePath);
                    setContinueLastDownload(newDownloadRecord, lastDownloadedSize);
                }
            }
        } else {
            mDownloadRecordManager.insertRecord(newDownloadRecord);
        }
        // newDownloadRecord is built READY and only ever moved to IN_PROGRESS above, so each path
        // reaching here starts a download; the stored record is marked IN_PROGRESS first, whatever
        // state it had.
        switch (DownloadStatus.valueOf(newDownloadRecord.getState())) {
            case READY:
            case IN_PROGRESS:
                mDownloadRecordManager.setRecordState(newDownloadRecord.getId(), DownloadStatus.IN_PROGRESS.name());
                mLogger.i(DownloadStatus.IN_PROGRESS + " : " + info);
                if (UrlUtils.isStaticUrl(info.getVersionUrl()))
                    this.startDownloadInternal(info, filePath, lastDownloadedSize, packageProvider, downloadListener);
                else
                    startDownloadG3Internal(info, filePath, lastDownloadedSize, packageProvider, g3InfoRequester, downloadListener);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the downloaded File object for the given url id.
     *
     * @param urlId The specified url id.
     * @return the File object for the given url id.
     */
    @Nullable
    public String getDownloadedFile(String urlId) {
        // Returns the stored path string only when the record says COMPLETED and the file still
        // exists; unlike startDownload, no MD5 check is made here.
        DownloadRecord r = mDownloadRecordManager.queryRecord(urlId);
        if (r == null || !r.getState().equals(DownloadStatus.COMPLETED.name()))
            return null;
        else {
            String hashedFileName = r.getLocalPath();
            File file = new File(hashedFileName);
            if (file.exists()) {
                return hashedFileName;
            }
            return null;
        }
    }

    /**
     * Cancels every id that has a running thread; ids still waiting on a location request are not
     * keys of this map and are left alone.
     */
    public void cancelAllWidgetsDownload() {
        Set<String> str = mDownloadTaskThreadMap.keySet();
        // Iterating a ConcurrentHashMap key set while cancelDownloadTask removes entries does not
        // throw.
        for (String id : str) {
            if (!mDownloadTaskThreadMap.contains("dummyId")) {
                cancelDownloadTask(id);
            }
        }
    }

    public void cancelDownload(String id) {

        // Works whether the id has a running thread or only a pending location request; unknown
        // ids are ignored.
        if (mDownloadTaskThreadMap.keySet().contains(id) || mPendingG3Ids.contains(id)) {
            cancelDownloadTask(id);
        }
    }

    /**
     * Writes the resume offset and IN_PROGRESS into the new record; updateRecord stores it only if
     * a record exists, which holds on both calling paths.
     */
    private void setContinueLastDownload(@NonNull DownloadRecord newDownloadRecord, long lastDownloadedSize) {
        mDownloadRecordManager.updateRecord(newDownloadRecord, lastDownloadedSize, DownloadStatus.IN_PROGRESS.name());
    }

    /**
     * Replaces the stored record with the fresh READY one and deletes the target file, so nothing
     * from the earlier download is reused.
     */
    private void updateOldDownloadRecord(@NonNull DownloadRecord newDownloadRecord, @NonNull String filePath) {
        mDownloadRecordManager.updateRecord(newDownloadRecord);
        FileUtils.deleteFile(filePath);
    }

    /**
     * Lexicographic String comparison, so "1.10" against "1.9" is simply non-zero; the caller only
     * checks zero versus non-zero.
     */
    private int compareVersion(@NonNull String oldVersion, @NonNull String newVersion) {
        return oldVersion.compareTo(newVersion);
    }

    private long getFileLastDownloadSize(@NonNull String filePath) {
        File file = new File(filePath);
        return file.length();
    }

    /**
     * Clears both busy sets before cancelling, so a new startDownload for this id is accepted at
     * once and a late location reply finds its id gone.
     */
    private void cancelDownloadTask(@NonNull String id) {
        AbstractDownloadFileThread task = mDownloadTaskThreadMap.get(id);
        mDownloadTaskThreadMap.remove(id);
        mPendingG3Ids.remove(id);
        if (task != null)
            task.cancelDownload();
    }

    /**
     * Static-URL path; the thread is put in the map before it is queued, so a cancel issued right
     * after start can reach it.
     */
    private void startDownloadInternal(@NonNull UpgradeInfo info, @NonNull String filePath, long lastDownloadedSize, @NonNull IUpgradePackageProvider packageProvider, DownloadListener downloadListener) {
        // lastDownloadedSize is the byte count for seeking to.
        DownloadParameters task = new DownloadParameters(info.getVersionUrl(), filePath, lastDownloadedSize, info);
        DownloadFileThread thread = new DownloadFileThread(task, info, new ServerPackageFileProvider(), downloadListener);
        mDownloadTaskThreadMap.put(info.getId(), thread);
        // execute thread
        mDownloadFileThreadPool.execute(thread);
    }

    /**
     * An empty or blank URL deletes the record and reports error code 5 on the main thread;
     * otherwise the id is parked in mPendingG3Ids while the requester resolves the URL.
     */
    private void startDownloadG3Internal(@NonNull UpgradeInfo info, @NonNull String filePath, long lastDownloadedSize, @NonNull IUpgradePackageProvider packageProvider, @NonNull IDownloadUrlRequest g3InfoRequester, DownloadListener downloadListener) {
        String g3Url = info.getVersionUrl();
        if (!isUrlValid(g3Url)) {
            mDownloadRecordManager.deleteRecord(info.getId());
            mUiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLogger.i("downloadOver mDownloadState = 5");
                    if (downloadListener != null) {
                        downloadListener.onDownloadError(5, info);
                    }
                }
            });
            return;
        }
        final DownloadParameters task = new DownloadParameters(g3Url, filePath, lastDownloadedSize, info);
        mPendingG3Ids.add(info.getId());
        g3InfoRequester.request(g3Url, new IDownloadUrlRequest.G3UrlsResultCallback() {
            @Override
            public void onResult(String g3InfoResult) {
                // Set.remove returns false when cancelDownloadTask already removed the id, so a
                // reply after cancellation starts nothing.
                if (!mPendingG3Ids.remove(info.getId())) {
                    return;
                }
                dealG3RequestResult(g3InfoResult, task, downloadListener);
            }
        });
    }

    private boolean isUrlValid(@Nullable String g3Url) {
        if (g3Url == null || g3Url.trim().length() == 0) {
            printLog("getG3DownloadUrls url is empty.");
            return false;
        }
        return true;
    }

    /**
     * Falls back to the URL the task was built with when the reply gives no locations, so the
     * thread always has at least one URL to try.
     */
    final void dealG3RequestResult(@Nullable String soureData, @NonNull DownloadParameters task, DownloadListener downloadListener) {
        List<String> urls = parseG3Urls(soureData);
        if (urls.isEmpty()) {
            printLog("G3DownloadUrlsRequest,g3 urls is null,use default url!");
            urls.add(task.getUrl());
        }

        printLog("G3DownloadUrlsRequest,urls = " + urls);
        startG3DownloadFileThread(task, urls, downloadListener);
    }

    @NonNull
    private List<String> parseG3Urls(@Nullable String soureData) {
        printLog("parseG3Urls:" + "sourceData = " + soureData);
        List<String> urlList = new ArrayList<String>();
        if (soureData == null || soureData.trim().length() == 0) {
            return urlList;
        }
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(soureData);
            JSONArray nodeListJSONArray = jsonObj.getJSONArray("nodelist");
            for (int i = 0; i < nodeListJSONArray.length(); i++) {
                JSONObject urlJsonObject = (JSONObject) nodeListJSONArray.get(i);
                String url = urlJsonObject.getString("location");
                urlList.add(url);
                printLog("Download url " + "url" + i + " = " + url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return urlList;
    }

    private void startG3DownloadFileThread(@NonNull DownloadParameters task, @NonNull List<String> urls, DownloadListener downloadListener) {
        UpgradeInfo info = task.getUpgradeInfo();
        G3DownloadFileThread thread = new G3DownloadFileThread(task, urls, new ServerPackageFileProvider(), downloadListener);
        // Registered before submission so cancelDownload can stop it; the Future returned by
        // submit is not kept.
        mDownloadTaskThreadMap.put(info.getId(), thread);
        mDownloadFileThreadPool.submit(thread);
    }

    private void printLog(String log) {
        mLogger.i(log);
    }

    /**
     * Clears only the busy marker for the id; the stored record stays and no cancel is sent to the
     * thread.
     */
    public void removeDownloadTask(String id) {
        mDownloadTaskThreadMap.remove(id);
    }

    public void deleteRecord(String downloadId) {
        mDownloadRecordManager.deleteRecord(downloadId);
    }

    public void removeDownloadRecordsAndFile(String downloadId) {
        DownloadRecord record = mDownloadRecordManager.queryRecord(downloadId);
        // Only completed downloads are cleared; for a missing record or any other state, neither
        // the file nor the record is touched.
        if (record == null || !record.getState().equals(DownloadStatus.COMPLETED.name())) {
            return;
        }
        String fileName = record.getLocalPath();
        FileUtils.deleteFile(fileName);
        mDownloadRecordManager.deleteRecord(downloadId);
    }
}
