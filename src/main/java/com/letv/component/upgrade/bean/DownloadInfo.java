package com.letv.component.upgrade.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Progress of one download, sent in the download list broadcast.
 */
public class DownloadInfo implements Parcelable {

    public String url;
    public String fileDir;
    public String fileName;
    public long total;
    public long downloaded;

    public DownloadInfo() {
    }

    protected DownloadInfo(Parcel in) {
        url = in.readString();
        fileDir = in.readString();
        fileName = in.readString();
        total = in.readLong();
        downloaded = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(fileDir);
        dest.writeString(fileName);
        dest.writeLong(total);
        dest.writeLong(downloaded);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
