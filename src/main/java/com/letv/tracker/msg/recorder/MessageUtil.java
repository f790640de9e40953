package com.letv.tracker.msg.recorder;

import android.content.Context;

import com.letv.tracker.util.TrackerLog;
import com.letv.tracker2.agnes.Agnes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Files under the app's "agnes" folder: messages kept for a later send ("Unsent"), and the
 * request logs of the recorders, each a run of records (a 4-byte length, then the message).
 */
public class MessageUtil {
    private static final String TAG = "AgnesTracker_MessageUtil";
    private static final String DONE = ".done";

    protected MessageUtil() {
    }

    private static File root() {
        Context context = Agnes.getInstance().getContext();
        File base = (context != null) ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "agnes");
    }

    private static File file(String path) {
        return new File(root(), path);
    }

    /**
     * The folder that holds messages the server did not take; made when missing.
     */
    public static String getUnsentPath() {
        File dir = file("Unsent");
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getSaveFileName(String path) {
        new File(path).getParentFile().mkdirs();
        return path;
    }

    /**
     * Appends one record to dirPath/fileName; with done, a marker then tells the record is whole.
     */
    protected static void writeReq(String dirPath, String fileName, byte[] val, boolean done) throws Exception {
        File dir = file(dirPath);
        dir.mkdirs();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, fileName), true));
        try {
            out.writeInt(val.length);
            out.write(val);
        } finally {
            out.close();
        }
        if (done) {
            new File(dir, fileName + DONE).createNewFile();
        }
    }

    protected static boolean isFileExsited(String path) {
        return file(path).exists();
    }

    /**
     * The names in the folder, sorted; an empty list when it is missing.
     */
    protected static List<String> getReqFiles(String dirPath) {
        List<String> names = new ArrayList<>();
        String[] list = file(dirPath).list();
        if (list != null) {
            Collections.addAll(names, list);
            Collections.sort(names);
        }
        return names;
    }

    /**
     * Every record of every file in the folder.
     */
    protected static List<byte[]> getReq(String dirPath) {
        List<byte[]> vals = new ArrayList<>();
        File[] files = file(dirPath).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && !f.getName().endsWith(DONE)) {
                    readRecords(f, vals);
                }
            }
        }
        return vals;
    }

    /**
     * The records of fileName in the folder and in each folder below it, where its done marker
     * stands.
     */
    protected static List<byte[]> getReqWithDone(String dirPath, String fileName) {
        List<byte[]> vals = new ArrayList<>();
        File dir = file(dirPath);
        List<File> dirs = new ArrayList<>();
        dirs.add(dir);
        File[] subs = dir.listFiles();
        if (subs != null) {
            for (File sub : subs) {
                if (sub.isDirectory()) {
                    dirs.add(sub);
                }
            }
        }
        for (File d : dirs) {
            if (new File(d, fileName + DONE).exists()) {
                readRecords(new File(d, fileName), vals);
            }
        }
        return vals;
    }

    private static void readRecords(File f, List<byte[]> vals) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(f));
            while (in.available() > 0) {
                byte[] val = new byte[in.readInt()];
                in.readFully(val);
                vals.add(val);
            }
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "Failed to read " + f, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    TrackerLog.error(TAG, "", "close file inputstream error", e);
                }
            }
        }
    }

    /**
     * Deletes what the folder holds; with deleteSelf, the folder too.
     */
    protected static void clearFile(String dirPath, boolean deleteSelf) {
        delete(file(dirPath), deleteSelf);
    }

    protected static void deleteDir(String dirPath, boolean keepSelf) {
        delete(file(dirPath), !keepSelf);
    }

    private static void delete(File f, boolean self) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child, true);
            }
        }
        if (self) {
            f.delete();
        }
    }
}
