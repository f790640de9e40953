/*
 * Downloads offline ad media files to local storage on a background thread, resuming partial files
 * with HTTP byte ranges and saving progress and finished files through AdDownloadDao. download()
 * builds the work list from its argument or from unfinished database rows, drops duplicate and
 * already-downloaded URLs, asks each URL for its remote size, then starts a DownloadThread that
 * streams every item into a preallocated file. The static CUR_STATE flag is the only link between
 * callers and the worker: pauseAll() sets it to pause, the worker checks it per item and per
 * buffer, and resumeAll() reruns download() with the last list. Finished files are renamed with a
 * ".vad" suffix and moved from the progress table to the history table.
 */
package com.letv.adlib.model.services;

import android.content.Context;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.ad.IAdDownloadInformer;
import com.letv.adlib.managers.status.video.IVideoDownloadStatusInformer;
import com.letv.adlib.model.ad.DownloadHistory;
import com.letv.adlib.model.ad.DownloadInfo;
import com.letv.adlib.model.ad.RemoteFileInfo;
import com.letv.adlib.model.ad.common.AdInfoWrapper;
import com.letv.adlib.model.utils.AdDownloadDao;
import com.letv.adlib.model.utils.FileUtils;
import com.letv.adlib.sdk.jni.AdSdkApi;
import com.letv.adlib.sdk.types.AdElementOffline;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class OfflineAdMatrialDownloader {
    /**
     * Shared by every caller and the worker thread; download() refuses to start only while this
     * equals DOWNLOADING, so any other value, including DOWNLOAD_RESUME, lets a new download
     * begin.
     */
    public static int CUR_STATE = OfflineAdMatrialDownloader.DOWNLOAD_INIT;

    /**
     * Progress is written to the database whenever an item's byte count lands exactly on a
     * multiple of 40960.
     */
    public static final int DOWNLAOD_WRITEDB_BUFFER = 1024 * 40;
    /**
     * Read size per network read, so the pause flag is checked at least every 4096 bytes.
     */
    public static final int DOWNLOAD_BUFFER = 1024 * 4;

    public static final int DOWNLOAD_INIT = -1;
    public static final int DOWNLOADING = 0;

    public static final int DOWNLOAD_PAUSE = 1;
    public static final int DOWNLOAD_RESUME = 2;
    public static final int DOWNLOAD_COMPLATED = 3;

    private static OfflineAdMatrialDownloader _instance = null;

    private Context mContext;

    private DownloadThread downloadThread;

    private List<AdElementOffline> mAdList;

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls get the
     * same object.
     */
    public static synchronized OfflineAdMatrialDownloader getInstance() {
        if (_instance == null) {
            _instance = new OfflineAdMatrialDownloader();
        }
        return _instance;
    }

    /**
     * Only raises the pause flag; the worker stops after its current buffer, saving progress
     * first.
     */
    public void pauseAll() {
        if (downloadThread != null) {
            downloadThread.pauseDownload();
        }
    }

    /**
     * Runs on a new thread because download() queries remote sizes over the network before
     * starting its own worker; mAdList is the list kept by the last download() call, already
     * pruned in place, and a null list makes download() reload unfinished items from the database.
     */
    public void resumeAll(final Context context) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                download(context, mAdList, null);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Looks at up to 100 history records; "boot" entries and materials the SDK reports as in use
     * are kept, every other record is removed from both the history and progress tables by stored
     * path and short URL.
     */
    public void queryOffAdIsInUsed(Context context) {
        if (context != null) {
            AdDownloadDao downloadDao = new AdDownloadDao(context);
            List<DownloadHistory> list = downloadDao.getTopNHisotryList(100);
            if (list != null && list.size() > 0) {
                for (DownloadHistory aList : list) {
                    if ("boot".equals(aList.getType())) {
                        continue;
                    }
                    if (AdSdkApi.isMaterialInUsed(aList.getShortUrl())) {
                        continue;
                    }
                    ARKDebugManager.showArkErrorInfo("downloading:delete file :" + aList.getStoredPath());
                    downloadDao.deleteHistory(aList.getStoredPath(), aList.getShortUrl());
                    downloadDao.delete(aList.getShortUrl());
                }
            }
        }
    }


    /**
     * Returns null if a download is running, an empty wrapper when nothing is left to fetch,
     * otherwise a wrapper whose count and total size describe the started worker.
     */
    public AdInfoWrapper download(Context context, List<AdElementOffline> adList, IAdDownloadInformer ais) {
        if (CUR_STATE == DOWNLOADING) {
            ARKDebugManager.showArkErrorInfo("is downloading...");
            return null;
        } else {
            mAdList = adList;
            CUR_STATE = DOWNLOADING;
        }

        AdDownloadDao downloadDao = new AdDownloadDao(context);
        AdInfoWrapper wrapper = new AdInfoWrapper();
        mContext = context;

        // With no list given, unfinished rows rebuild the items; a row whose partial file is gone
        // is deleted so it is not resumed.
        if (adList == null) {
            List<DownloadInfo> tempList = downloadDao.getAllInfo();
            if (tempList != null && tempList.size() > 0) {
                adList = new ArrayList<AdElementOffline>();
                for (DownloadInfo nodownloadAd : tempList) {
                    AdElementOffline adItem = new AdElementOffline();
                    adItem.adSize = nodownloadAd.getEndPos();
                    adItem.mediaFileUrl = nodownloadAd.getUrl();
                    adItem.localPath = CommonAdDataService.getStorePath(mContext) + adItem.getShortPath();
                    if (FileUtils.fileExists(adItem.localPath)) {
                        adList.add(adItem);
                    } else {
                        downloadDao.delete(adItem.getShortPath());
                    }
                    ARKDebugManager.showArkErrorInfo("has xx download no complete " + nodownloadAd.getUrl() + "." + nodownloadAd.getShortUrl());
                }
            }
        }
        // Removes duplicates and finished items from the same list object, so mAdList sees the
        // pruned list too.
        adList = getUnRepeatAdList(adList, downloadDao);
        if (adList == null || adList.size() <= 0) {
            CUR_STATE = DOWNLOAD_INIT;
            return wrapper;
        }
        // Sizes are fetched one by one; for example sizes 3000 and -1 give a total of 3000, and
        // the second item, clamped to 0, is skipped by the worker.
        int totalSize = 0;
        wrapper.adCount = adList.size();
        for (AdElementOffline adItem : adList) {
            try {
                RemoteFileInfo remoteInfo = FileUtils.getRemoteFileInfo(adItem.mediaFileUrl);
                adItem.adSize = remoteInfo.fileSize;
                adItem.realPath = remoteInfo.realUrl;
                if (adItem.adSize <= 0) {
                    adItem.adSize = 0;
                }
                totalSize += adItem.adSize;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        wrapper.totalSize = totalSize;

        // Of these callbacks only resume and pause change anything: resume sets the shared flag to
        // DOWNLOAD_RESUME, pause asks CommonAdDataService to pause all downloads.
        wrapper.informer = new IVideoDownloadStatusInformer() {
            @Override
            public void onDownloadStart() {
                ARKDebugManager.showArkErrorInfo("onDownloadStart");
            }

            @Override
            public void onDownloadResume() {
                CUR_STATE = DOWNLOAD_RESUME;
                ARKDebugManager.showArkErrorInfo("onDownloadResume");
            }

            @Override
            public void onDownloadPause() {
                ARKDebugManager.showArkErrorInfo("onDownloadPause");
                CommonAdDataService.pauseAdDownloadAll();
            }

            @Override
            public void onDownloadError() {
                ARKDebugManager.showArkErrorInfo("onDownloadError");
            }

            @Override
            public void onDownloadDeleted() {
                ARKDebugManager.showArkErrorInfo("onDownloadDeleted");
            }

            @Override
            public void onDownloadCompleted() {
                ARKDebugManager.showArkErrorInfo("onDownloadCompleted");
            }
        };

        downloadThread = new DownloadThread(adList, ais, wrapper, downloadDao);

        downloadThread.start();
        return wrapper;
    }

    /**
     * Walks the list with an index and steps back after each removal so the element shifted into
     * that slot is not skipped; for example [A, A, B] where B has a history file on disk becomes
     * [A]. A URL is recorded before the history check, so later copies of a downloaded URL are
     * dropped as repeats.
     */
    private List<AdElementOffline> getUnRepeatAdList(List<AdElementOffline> adList, AdDownloadDao mDownloadDao) {
        if (adList == null || adList.size() == 0) {
            return adList;
        }
        HashSet<String> mHashSet = new HashSet<String>();
        for (int i = 0; i < adList.size(); i++) {
            AdElementOffline adItem = adList.get(i);
            if (mHashSet.contains(adItem.mediaFileUrl)) {
                ARKDebugManager.showArkErrorInfo("this url has repeat " + adItem.getShortPath() + "##" + adItem.mediaFileUrl);
                adList.remove(adItem);
                i--;
                continue;
            }
            mHashSet.add(adItem.mediaFileUrl);
            DownloadHistory history = mDownloadDao.getHistoryByShortUrl(adItem.getShortPath());
            if (history != null && FileUtils.fileExists(history.getStoredPath())) {
                ARKDebugManager.showArkErrorInfo("this url has downloaded " + adItem.getShortPath() + "##" + adItem.mediaFileUrl);
                adList.remove(adItem);
                i--;
            }
        }
        return adList;
    }

    public class DownloadThread extends Thread {
        private IAdDownloadInformer mInformer;
        private AdInfoWrapper mAdInfoWrapper;
        private AdDownloadDao mDownloadDao;

        private List<AdElementOffline> mAdList;

        /**
         * Bytes done across all items, counting saved offsets of resumed items; compared against
         * the wrapper total to detect the end of the batch.
         */
        private long totalComplageSize = 0;
        /**
         * Bytes done for the current item, starting at its resume offset; this is what
         * recordDownloadInfo saves.
         */
        private long compeleteSize = 0;

        private AdElementOffline curAdItem;
        private DownloadInfo mDownloadInfoItem;

        private long startPos = 0;
        /**
         * Decides whether the next save inserts a new progress row or updates the existing one.
         */
        private boolean hasDownloadBefore = false;
        private long startTs = 0;

        public DownloadThread(List<AdElementOffline> adList, IAdDownloadInformer ais, AdInfoWrapper wrapper, AdDownloadDao downloadDao) {
            // A null informer becomes a no-op so progress calls never need a null check.
            mInformer = ais == null ? new IAdDownloadInformer() {
                @Override
                public void downloadProcess(long hasDownloadSize, long totalSize, long timeCost) {
                }
            } : ais;
            mAdInfoWrapper = wrapper;
            mDownloadDao = downloadDao;
            mAdList = adList;
            startTs = new Date().getTime();
        }

        @Override
        public void run() {
            super.run();
            if (mAdList == null || mAdList.size() == 0) {
                CUR_STATE = DOWNLOAD_INIT;
                return;
            }
            try {
                for (AdElementOffline adItem : mAdList) {
                    if (adItem.adSize <= 0) {
                        continue;
                    }
                    if (CUR_STATE == DOWNLOAD_PAUSE) {
                        break;
                    }
                    curAdItem = adItem;
                    mDownloadInfoItem = mDownloadDao.getInfo(adItem.getShortPath());
                    // A resume needs both a saved row and its file; otherwise the item restarts at
                    // 0 with a fresh row whose end is the item size.
                    if (mDownloadInfoItem != null && FileUtils.fileExists(mDownloadInfoItem.getLocalPath())) {
                        adItem.localPath = mDownloadInfoItem.getLocalPath();
                        hasDownloadBefore = true;
                        startPos = mDownloadInfoItem.getCompeleteSize();
                    } else {
                        adItem.localPath = CommonAdDataService.getStorePath(mContext) + adItem.getShortPath();
                        mDownloadInfoItem = new DownloadInfo(adItem.uniqueId, 0, adItem.adSize, adItem.adSize, adItem.mediaFileUrl, adItem.getShortPath(), adItem.localPath);
                        hasDownloadBefore = false;
                        startPos = 0;
                        // An existing file without a saved row is reused as is and overwritten
                        // from offset 0.
                        if (!FileUtils.fileExists(adItem.localPath)) {
                            createTempFile(adItem);
                        }
                    }
                    compeleteSize = startPos;
                    // Resumed bytes count toward overall progress at once; resuming at 20000 of
                    // 50000 starts both counters at 20000.
                    totalComplageSize += compeleteSize;
                    downloadFile(adItem);
                }
            } catch (IOException e) {
                recordDownloadInfo();
                CUR_STATE = DOWNLOAD_PAUSE;
                e.printStackTrace();
            }
            // Always ends in DOWNLOAD_INIT, replacing pause or completed, so a later download() or
            // resumeAll() can start.
            CUR_STATE = DOWNLOAD_INIT;
        }

        public void pauseDownload() {
            CUR_STATE = DOWNLOAD_PAUSE;
        }

        /**
         * The first save for an item inserts its row and sets hasDownloadBefore, so each later
         * save is an update keyed by short path.
         */
        private void recordDownloadInfo() {
            ARKDebugManager.showArkErrorInfo("downloading hasDownloadBefore " + hasDownloadBefore);
            if (hasDownloadBefore) {
                if (curAdItem != null) {
                    ARKDebugManager.showArkErrorInfo("downloading:update " + compeleteSize);
                    mDownloadDao.updataInfo(compeleteSize, curAdItem.getShortPath());
                }
            } else {
                ARKDebugManager.showArkErrorInfo("downloading:insert at " + compeleteSize);
                mDownloadInfoItem.setCompeleteSize(compeleteSize);
                mDownloadDao.saveInfo(mDownloadInfoItem);
                hasDownloadBefore = true;
            }
        }


        /**
         * 下载单个素材文件，支持从上次的位置继续下载
         */
        private void downloadFile(AdElementOffline adItem) {
            // Reset per item so reported time covers only this item's connection setup.
            startTs = System.currentTimeMillis();
            // An item without a local path is skipped after one progress report, leaving the
            // worker free to continue.
            if (adItem == null || TextUtils.isEmpty(adItem.localPath)) {
                mInformer.downloadProcess(totalComplageSize, mAdInfoWrapper.totalSize, System.currentTimeMillis() - startTs);
                ARKDebugManager.showArkErrorInfo("居然本地为空了，好奇怪哦！");
                return;
            }
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            InputStream is = null;
            try {
                URL url = new URL(adItem.realPath);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                // For example startPos 20000 and size 50000 sends "bytes=20000-50000".
                if (startPos > 0) {
                    conn.setRequestProperty("Range", "bytes=" + startPos + "-" + adItem.adSize);
                    ARKDebugManager.showArkErrorInfo("downloading:has down before so begin from " + startPos);
                }
                int responseCode = conn.getResponseCode();
                if (startPos > 0 && responseCode == HttpURLConnection.HTTP_OK) {
                    // The whole body was sent, so the item is written again from offset 0.
                    totalComplageSize -= compeleteSize;
                    compeleteSize = 0;
                    startPos = 0;
                } else if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("unexpected response code " + responseCode);
                }
                // Mode "rwd" writes file content to the device synchronously; seeking to startPos
                // appends after the saved bytes in the preallocated file.
                raf = new RandomAccessFile(adItem.localPath, "rwd");
                raf.seek(startPos);
                is = conn.getInputStream();
                byte[] buf = new byte[DOWNLOAD_BUFFER];
                int length = 0;

                // Measured once before reading, so every progress call reports the same setup
                // time, not elapsed time.
                long costTs = new Date().getTime() - startTs;
                while ((length = is.read(buf)) != -1) {
                    raf.write(buf, 0, length);
                    compeleteSize += length;
                    totalComplageSize += length;
                    mInformer.downloadProcess(totalComplageSize, mAdInfoWrapper.totalSize, costTs);
                    ARKDebugManager.log("process","cur size:"+compeleteSize+",,,,total:"+totalComplageSize+",,,,in fact :"+mAdInfoWrapper.totalSize);
                    // Saves before leaving so the next run resumes from exactly this byte count.
                    if (CUR_STATE == DOWNLOAD_PAUSE) {
                        recordDownloadInfo();
                        return;
                    }
                    // From offset 0, ten full 4096-byte reads reach 40960 and trigger a save; one
                    // short read moves the count off the multiples until another pause or error
                    // save.
                    if (compeleteSize % DOWNLAOD_WRITEDB_BUFFER == 0) {
                        recordDownloadInfo();
                    }

                }
                // A stream that ends short leaves the progress row, if one was saved, for a later
                // resume instead of moving the file to history.
                if (compeleteSize >= adItem.adSize) {
                    ARKDebugManager.showArkErrorInfo(adItem.toString() + " already download complated!");
                    FileUtils.fileMove(adItem.localPath, adItem.localPath + ".vad");
                    adItem.localPath = adItem.localPath + ".vad";
                    mDownloadDao.recordHistory(buildDownloadHistoryBean(adItem));
                    mDownloadDao.delete(adItem.getShortPath());
                }
                // Batch completion uses the summed remote sizes, so an item with an unknown size
                // adds nothing to the target.
                if (totalComplageSize >= mAdInfoWrapper.totalSize) {
                    onFinished(adItem);
                }
            } catch (Exception e) {
                recordDownloadInfo();
                CUR_STATE = DOWNLOAD_PAUSE;
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        /**
         * Clears this thread's list and the outer context; the surrounding for-each keeps its own
         * iterator.
         */
        private void onFinished(AdElementOffline lastItem) {
            CUR_STATE = DOWNLOAD_COMPLATED;
            mAdList = null;
            mContext = null;
            ARKDebugManager.showArkErrorInfo("already download complated!");
        }

        private DownloadHistory buildDownloadHistoryBean(AdElementOffline item) {
            // Stored as "preroll" history with the renamed ".vad" path; ids that do not parse
            // become 0.
            DownloadHistory history = new DownloadHistory(item.mediaFileUrl, item.adSize, parseInt(item.adId), parseInt(item.oid), parseInt(item.oiid), new Date(), "preroll", item.localPath, item.getShortPath());
            return history;
        }

        /**
         * Returns 0 for null, empty or non-numeric text instead of throwing.
         */
        private int parseInt(String value) {
            int tempValue = 0;
            try {
                if (!TextUtils.isEmpty(value)) {
                    tempValue = Integer.parseInt(value);
                }
            } catch (NumberFormatException e) {
            }
            return tempValue;
        }

        /**
         * 创建一个同样大小的文件
         */
        private void createTempFile(AdElementOffline adItem) throws IOException {
            if (adItem == null) {
                return;
            }
            ARKDebugManager.showArkErrorInfo(adItem.toString());
            File file = new File(adItem.localPath);
            // The old file is removed so the new one starts at the item size; ranged writes then
            // land inside it.
            if (file.exists()) {
                file.delete();
            }
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            // 设置文件长度
            raf.setLength(adItem.adSize);
            raf.close();
            // Makes the file readable and writable by everyone through an external chmod process
            // that is started but not waited for.
            String[] command = {"chmod", "666", file.getAbsolutePath()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();

        }


    }

}
