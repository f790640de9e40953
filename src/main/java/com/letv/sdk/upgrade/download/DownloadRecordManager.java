/*
 * Persists one DownloadRecord per upgrade id as a fastjson string in the private "download_record"
 * SharedPreferences file, keyed by that id. Reads parse the string back into a record, and writes
 * serialise the whole record and commit with apply(). The set* helpers read a record, change one
 * field and write it back through updateRecord. updateRecord writes only when the id is already
 * stored, so insertRecord is the only way a record is created.
 */
package com.letv.sdk.upgrade.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.letv.sdk.upgrade.entity.UpgradeInfo;
import com.letv.sdk.upgrade.utils.ContextProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadRecordManager {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final DownloadRecordManager mInstance = new DownloadRecordManager();

    private DownloadRecordManager() {
    }

    @NonNull
    public static DownloadRecordManager getInstance() {
        return mInstance;
    }

    @Nullable
    DownloadRecord queryRecord(String id) {
        String recordStr = getSharedPreference().getString(id, null);
        return convertStr2Record(recordStr);
    }

    @NonNull
    public List<DownloadRecord> queryRecordAll() {
        List<DownloadRecord> list = new ArrayList<>();
        // Every value in the preferences file is read as a String holding one record.
        Map<String, ?> map = getSharedPreference().getAll();
        DownloadRecord tmpRecord;
        for (String id : map.keySet()) {
            String recordStr = (String) map.get(id);
            tmpRecord = convertStr2Record(recordStr);
            if (tmpRecord != null) {
                list.add(tmpRecord);
            }
        }
        return list;
    }

    /**
     * Changes status and size on the caller's object in place, then persists it under the same
     * exists-only rule.
     */
    public void updateRecord(DownloadRecord downloadRecord, long downloadedSize, String status) {
        downloadRecord.setState(status);
        downloadRecord.setDownloadedSize(downloadedSize);
        updateRecord(downloadRecord);
    }

    /**
     * Never creates a record and returns true whether or not it wrote, so the set* helpers report
     * false only when their query finds nothing.
     */
    boolean updateRecord(@NonNull DownloadRecord downloadRecord) {
        boolean exist = isRecordExist(downloadRecord.getId());
        if (exist) {
            insertRecord(downloadRecord);
        }
        return true;
    }

    void insertRecord(@NonNull DownloadRecord downloadRecord) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // queryRecord right afterwards already sees the new value.
        getSharedPreference().edit().putString(downloadRecord.getId(), JSON.toJSONString(downloadRecord)).apply();
    }

    boolean isRecordExist(String id) {
        return getSharedPreference().contains(id);
    }

    public void deleteRecord(String id) {
        getSharedPreference().edit().remove(id).apply();
    }

    @NonNull
    DownloadRecord buildNewRecord(@NonNull UpgradeInfo info, String filePath) {
        DownloadRecord downloadRecord = new DownloadRecord(info.getId());
        downloadRecord.setStatus(info.getStatus());
        downloadRecord.setMessage(info.getMessage());
        downloadRecord.setDescription(info.getDescription());
        downloadRecord.setVersionUrl(info.getVersionUrl());
        downloadRecord.setVersionName(info.getVersionName());
        downloadRecord.setSubTitle(info.getSubTitle());
        downloadRecord.setState(DownloadStatus.READY.name());
        downloadRecord.setLocalPath(filePath);
        downloadRecord.setDownloadedSize(0L);
        downloadRecord.setMd5(info.getMd5());
        return downloadRecord;
    }

    boolean setRecordProgress(String id, long downloadedSize, long totalSize) {
        DownloadRecord downloadRecord = queryRecord(id);
        if (downloadRecord == null) {
            return false;
        } else {
            downloadRecord.setDownloadedSize(downloadedSize);
            return updateRecord(downloadRecord);
        }
    }

    long getRecordProgress(String id) {
        DownloadRecord downloadRecord = queryRecord(id);
        // -1 tells a missing record apart from one at 0 bytes.
        return downloadRecord == null ? -1 : downloadRecord.getDownloadedSize();
    }

    boolean setRecordState(String id, String status) {
        DownloadRecord downloadRecord = queryRecord(id);
        if (downloadRecord == null) {
            return false;
        } else {
            downloadRecord.setState(status);
            return updateRecord(downloadRecord);
        }
    }

    boolean setRecordURL(@NonNull UpgradeInfo info, String url) {
        DownloadRecord downloadRecord = queryRecord(info.getId());
        if (downloadRecord == null) {
            return false;
        } else {
            downloadRecord.setVersionUrl(url);
            return updateRecord(downloadRecord);
        }
    }

    @Nullable
    private DownloadRecord convertStr2Record(String s) {
        if (s == null) {
            return null;
        }
        // The anonymous TypeReference tells fastjson to build a DownloadRecord from the stored
        // string.
        return JSON.parseObject(s, new TypeReference<DownloadRecord>() {
        });
    }

    private SharedPreferences getSharedPreference() {
        return ContextProvider.getApplicationContext().getSharedPreferences("download_record", Context.MODE_PRIVATE);
    }
}
