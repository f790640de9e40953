/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: its video download
 * centre has no downloader here, so every download is recorded and then reported failed. */
package com.lecloud.sdk.download.info;

/** One video download: ids, file facts and its state. */
public class LeDownloadInfo {
    public static final int STATE_WAIT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAILED = 4;

    private String uu;
    private String vu;
    private String fileName;
    private String fileSavePath;
    private long fileLength;
    private String rateText;
    private int downloadState = STATE_WAIT;

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getVu() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getRateText() {
        return rateText;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
