/*
 * Runs one upgrade-package download on a worker thread: run() calls the subclass's download(),
 * checks the result against the expected MD5 and reports the outcome to the listener.
 * writeNetworkStreamToFile does the resumable copy. It asks the provider for data starting at the
 * already-downloaded offset, seeks the local file to that offset, and saves progress to the
 * download record when the user pauses or the network fails. Failures travel as UpgradeException
 * carrying a DownloadStatus. dealWithException deletes the partial file and record for statuses
 * that cannot be resumed, then maps the status to an integer result code. All listener callbacks
 * are posted to the main looper, and cancelDownload sets a flag that the copy loop polls between
 * reads.
 */
package com.letv.sdk.upgrade.download;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.letv.httpcoresdk.utils.FileUtils;
import com.letv.sdk.upgrade.entity.UpgradeInfo;
import com.letv.sdk.upgrade.upgrade.DownloadListener;
import com.letv.sdk.upgrade.utils.Logger;
import com.letv.sdk.upgrade.utils.MD5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

abstract class AbstractDownloadFileThread implements Runnable {

    @NonNull
    private final DownloadParameters mDownloadParameters;
    @Nullable
    protected IUpgradePackageProvider mServerPackageFileProvider;
    protected DownloadListener mDownloadListener;


    /**
     * Written by cancelDownload from another thread and read by the copy loop; volatile makes the
     * write visible without locking. Only the constructor sets it back to false, so once an
     * instance is cancelled it stays cancelled.
     */
    private volatile boolean mIsDownloadCancelled;


    /**
     * Static and bound to the main looper, so every instance delivers listener callbacks on the UI
     * thread, whichever thread runs the download.
     */
    private static Handler mUiThreadHandler = new Handler(Looper.getMainLooper());
    protected Logger mLogger = new Logger("DownloadFile");
    /**
     * Persists the per-package record (total size, downloaded size, status) that makes resuming
     * possible.
     */
    protected DownloadRecordManager mDownloadRecordManager = DownloadRecordManager.getInstance();

    public AbstractDownloadFileThread(@NonNull DownloadParameters downloadParameters,
                                      IUpgradePackageProvider serverPackageFileProvider, DownloadListener downloadListener) {

        // @NonNull is only an annotation and is not enforced at runtime, so a null argument is
        // rejected here instead of failing later in run().
        if (downloadParameters == null) {
            throw new NullPointerException("Para 'downloadParameters' MUST NOT be null when new AbstractDownloadFileThread");
        }
        mDownloadParameters = downloadParameters;
        mServerPackageFileProvider = serverPackageFileProvider;
        mDownloadListener = downloadListener;
        mIsDownloadCancelled = false;
    }

    /**
     * Returns the fully written file, or null, which run() treats as IO_ERROR; failures are thrown
     * as UpgradeException with the reason in getState().
     */
    @Nullable
    protected abstract File download() throws UpgradeException;

    @Override
    public void run() {
        UpgradeInfo upgradeInfo = mDownloadParameters.getUpgradeInfo();

        // download
        File file;
        try {
            file = download();
            // A null result goes through the IO_ERROR path, which also deletes the partial file
            // and the record.
            if (file == null) {
                dealWithException(new UpgradeException(DownloadStatus.IO_ERROR));
                return;
            }
        } catch (UpgradeException e) {
            dealWithException(e);
            return;
        }


        // check md5
        if (checkFileMD5(file, upgradeInfo)) {
            // On a verified file the downloaded size is set equal to the total size and the status
            // to COMPLETED.
            DownloadRecord record = mDownloadRecordManager.queryRecord(upgradeInfo.getId());
            // A missing record is only logged; success is still reported because the file itself
            // matched the MD5.
            if (record == null) {
                mLogger.w("Download record is null when upgrade package downloaded successfully!");
            } else {
                mDownloadRecordManager.updateRecord(record, record.getTotalSize(),
                        DownloadStatus.COMPLETED.name());
            }

            // 1: download succeeded
            notifyDownloadStatusChange(1, upgradeInfo);
            mLogger.i(DownloadStatus.COMPLETED + " : " + record);
        } else {
            // A mismatch reports code 9 and deletes both the file and the record, so the next
            // attempt starts again from byte 0.
            dealWithException(new UpgradeException(DownloadStatus.COMPLETED_MD5_ERROR));
        }
    }



    @NonNull
    protected DownloadParameters getDownloadParameters() {
        return mDownloadParameters;
    }

    /**
     * Takes effect at the loop's next check, after the current read returns, so the loop never
     * stops in the middle of a read.
     */
    void cancelDownload() {
        mIsDownloadCancelled = true;
    }

    boolean isDownloadCancelled() {
        return mIsDownloadCancelled;
    }

    private void dealWithException(@NonNull UpgradeException e) {
        mLogger.i("deal exception, e: " + e);

        UpgradeInfo upgradeInfo = mDownloadParameters.getUpgradeInfo();
        DownloadStatus state = e.getState();

        // These statuses mean the partial data cannot be reused. Any other status, such as
        // NETWORK_ABSENT or PAUSED_BY_USER, keeps the file and record so a later
        // writeNetworkStreamToFile resumes from the saved size.
        switch (state) {
            case SERVER_FILE_SIZE_ERROR:
            case COMPLETED_MD5_ERROR:
            case SPACE_NOT_ENOUGH:
            case IO_ERROR:
            case URL_INVALID: {
                // 用户空间不足、IO错误、链接失效、本地空间不足、文件大小非法、文件与MD5值不匹配，都需要删除升级包及断点续传信息
                mDownloadRecordManager.deleteRecord(upgradeInfo.getId());
                FileUtils.deleteFile(mDownloadParameters.getFilePath());
            }
            break;

            default:
                break;
        }

        int resultCode = translateResultCode(state);

        mLogger.i("notifyDownloadStatusChange, resultCode: " + resultCode);

        notifyDownloadStatusChange(resultCode, upgradeInfo);
        mLogger.i(state + " : " + upgradeInfo);
    }

    /**
     * Maps each status to the code handed to onDownloadError; for example PAUSED_BY_USER gives 7
     * and SPACE_NOT_ENOUGH gives 3. Any unlisted status, such as NO_RECORD_ERROR, falls to 10.
     * Code 1 is reserved for success and is never produced here.
     */
    private int translateResultCode(@NonNull DownloadStatus status) {
        int resultCode;

        switch (status) {
            case NETWORK_ABSENT:
            case SERVER_FILE_SIZE_ERROR:
                // 网络缺失、服务端文件大小异常，都替换为"下载失败出错"
                resultCode = 2;
                break;

            case COMPLETED_MD5_ERROR:
                resultCode = 9;
                break;
            case PAUSED_BY_USER:
                resultCode = 7;
                break;
            case SPACE_NOT_ENOUGH:
                resultCode = 3;
                break;
            case IO_ERROR:
                resultCode = 4;
                break;
            case URL_INVALID:
                resultCode = 5;
                break;

            default:
                resultCode = 10;
                break;
        }
        return resultCode;
    }

    private boolean checkFileMD5(@NonNull File file, @NonNull UpgradeInfo upgradeInfo) {
        String fileMd5 = MD5Util.getFileMD5(file);
        // The comparison ignores case, so upper- and lower-case hex digests match. A null expected
        // MD5 makes equalsIgnoreCase return false, which counts as a mismatch.
        boolean result = fileMd5.equalsIgnoreCase(upgradeInfo.getMd5());
        if (!result) {
            mLogger.i("check the downloaded file md5: " + fileMd5 + " and expected md5: " + upgradeInfo.getMd5());
            mLogger.i("downloaded file size is : " + file.length());
        }
        return result;
    }

    /**
     * @return the file the whole package has been written to
     * @throws UpgradeException use getState() to get the failed reason
     */
    @SuppressWarnings("SameParameterValue")
    @NonNull
    protected File writeNetworkStreamToFile(
            @NonNull DownloadParameters downloadParameters, @NonNull AbstractDownloadFileThread observer)
            throws UpgradeException {

        // This is the resume offset; 0 means the download starts fresh.
        long completedSize = downloadParameters.getDownloadedSize();

        /**
         * Upgrade SDK do NOT maintain upgrade package downloading logic, which is got from server.
         * Different product maybe has it's own upgrade package downloading logic.
         * So FATAL IF mServerPackageFileProvider IS INVALID FOR downloading file from server.
         */
        if (mServerPackageFileProvider == null) {
            throw new NullPointerException("mServerPackageFileProvider " +
                    "SHOULD NOT be null when enter 'writeNetworkStreamToFile()'");
        }

        String upgradeInfoId = downloadParameters.getUpgradeInfo().getId();
        // The record must already exist because both progress and total size are written back into
        // it.
        DownloadRecord downloadRecord = mDownloadRecordManager.queryRecord(upgradeInfoId);
        if (downloadRecord == null) {
            // The download record must be created before calling this method.
            throw new UpgradeException(DownloadStatus.NO_RECORD_ERROR);
        }

        InputStream networkStream = null;
        RandomAccessFile raf = null;
        try {
            // The provider is asked for data from completedSize onward, so contentLength covers
            // only the remaining bytes. For example, 3000 bytes saved plus 7000 remaining gives a
            // total of 10000.
            mServerPackageFileProvider.fetchPackageFile(downloadParameters.getUrl(), completedSize);
            // 升级包全部大小        = completedSize + contentLength
            // 包括 "已经下载" 和 "准备下载" 两部分
            int contentLength = mServerPackageFileProvider.getContentLength();


            networkStream = mServerPackageFileProvider.getInputStream();
            if (networkStream == null) {
                throw new UpgradeException(DownloadStatus.IO_ERROR);
            }
            // A non-positive total, for example completedSize 0 with contentLength 0, becomes
            // SERVER_FILE_SIZE_ERROR, which deletes the file and the record.
            long apkTotalLength = completedSize + contentLength;
            if (apkTotalLength <= 0) {
                throw new UpgradeException(DownloadStatus.SERVER_FILE_SIZE_ERROR);
            }

            // 更新升级包长度
            downloadRecord.setTotalSize(apkTotalLength);     // Save to Memory
            // The total is saved before any byte is written, so a paused record already knows the
            // package's full size.
            mDownloadRecordManager.updateRecord(downloadRecord);    // Update to db

            // create folder
            com.letv.sdk.upgrade.utils.FileUtils.makeFilePath(downloadParameters.getFilePath());

            File file = new File(downloadParameters.getFilePath());

            // 从头下载时删除SD卡的旧升级包
            if (completedSize == 0 && file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }

            // In "rwd" mode each write reaches the storage device before returning.
            raf = new RandomAccessFile(file, "rwd");
            // 从当前已经完成的地方继续下载
            raf.seek(completedSize);
            byte[] buffer = new byte[DownloadConstants.BUFFER_SIZE];
            int currentReadLength;

            // read until the stream ends or the download is cancelled
            while (!observer.isDownloadCancelled()
                    && (currentReadLength = networkStream.read(buffer)) != -1) {
                raf.write(buffer, 0, currentReadLength);
                completedSize += currentReadLength;
                // One progress message is posted to the UI thread for each buffer written.
                onDownloadProgressChangedUI(completedSize, apkTotalLength);
            }
            // On cancellation the bytes written so far are saved with PAUSED_BY_USER, then the
            // exception yields result code 7 and the file is kept for resuming.
            if (observer.isDownloadCancelled()) {
                // Save the progress so the download can be resumed later.
                mDownloadRecordManager.updateRecord(downloadRecord, completedSize, DownloadStatus.PAUSED_BY_USER.name());
                throw new UpgradeException(DownloadStatus.PAUSED_BY_USER);
            }
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new UpgradeException(DownloadStatus.IO_ERROR);
        } catch (IOException e) {
            e.printStackTrace();

            mLogger.i("NetIOException: " + e.getMessage());
            mDownloadRecordManager.updateRecord(downloadRecord, completedSize, DownloadStatus.NETWORK_ABSENT.name());
            throw new UpgradeException(DownloadStatus.NETWORK_ABSENT);
        } finally {
            if (networkStream != null) {
                try {
                    networkStream.close();
                } catch (IOException ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The listener field is checked again inside the posted Runnable because it is mutable and may
     * have changed by the time the main thread runs it. Code 1 goes to onDownloadSuccess, and
     * every other code goes to onDownloadError.
     */
    protected void notifyDownloadStatusChange(final int downloadStateCode, final UpgradeInfo upgradeInfo) {
        if (mDownloadListener != null) {
            mUiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLogger.i("downloadOver mDownloadState = " + downloadStateCode);
                    if (mDownloadListener != null) {
                        if (downloadStateCode == 1) {
                            mDownloadListener.onDownloadSuccess(upgradeInfo);
                        } else {
                            mDownloadListener.onDownloadError(downloadStateCode, upgradeInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs on the download thread for each buffer, so every update is posted to the main looper
     * rather than calling the listener directly.
     */
    protected void onDownloadProgressChangedUI(final long downloadedSize, final long totalSize) {
        if (mDownloadListener != null) {
            mUiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDownloadListener != null) {
                        mDownloadListener.onProgressChanged(downloadedSize, totalSize);
                    }
                }
            });
        }
    }

    protected void onDownloadURLChangedUI(final String url) {
        if (mDownloadListener != null) {
            mUiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDownloadListener != null) {
                        mDownloadListener.onURLChanged(url);
                    }
                }
            });
        }
    }
}
