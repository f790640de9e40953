/*
 * Mirrors SDK log messages to logcat and to one append-only text file per day under external
 * storage. d and e write to logcat under the tag "PushSDK-" plus the constructor's class name,
 * then pass the line to log2File. log2File resolves the directory, names the file after the
 * current day and calls saveFile while holding sLogLock. The first write that has to create a
 * day's file also runs handleLog to prune the directory, and nothing is written to a file when
 * external storage is not mounted.
 */
package com.letv.android.lcm;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 封装sdklog功能的工具类
 */

public class PushLogUtil {

    private static final String sTag = "PushSDK";
    private final String className;
    private SimpleDateFormat mFormater = null;
    private String sLogLock = "";

    public PushLogUtil(String className) {
        this.className = className;
        // Day pattern, so each day's log file is named by eight digits; handleLog parses file
        // names with this same formatter.
        mFormater = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    }

    public void d(String tip) {
        Log.d(sTag + "-" + className, tip);
        log2File(className + "   " + tip);
    }

    public void e(String tip, Throwable e) {
        Log.e(sTag + "-" + className, tip, e);
        // The file line carries only the tip; the throwable goes to logcat alone.
        log2File(className + "   " + tip);
    }

    private void log2File(String log) {
        synchronized (sLogLock) {
            String dir = getLogDir();
            if (dir != null) {
                File fileDir = new File(dir);
                if (!fileDir.exists() || !fileDir.isDirectory()) {
                    fileDir.mkdirs();
                }

                Date date = new Date(System.currentTimeMillis());
                String currentDate = mFormater.format(date);

                // getLogDir ends with a slash, so appending the day stamp yields a file inside the
                // log directory.
                File file = new File(dir + currentDate);
                saveFile(log, file);
            }
        }
    }

    public void saveFile(String log, File file) {
        FileWriter writer = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
                // Pruning runs after the new file exists; it has today's eight-digit name and
                // parses to within the last seven days, so it is kept.
                handleLog();
            }
            writer = new FileWriter(file, true);
            // Each line reads "yyyy-MM-dd HH:mm:ss", two spaces, then the class name and tip; the
            // writer opens in append mode, so earlier lines stay.
            writer.write(formatTime(System.currentTimeMillis()) + "  " + log + "\n");
        } catch (IOException e) {
            Log.e(sTag, "", e);
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    Log.e(sTag, "", e);
                }
            }
        }
    }

    // 删除超过7天的日志文件以及文件名不是日期格式的文件
    private void handleLog() {
        String dir = getLogDir();
        if (dir != null) {
            File fileDir = new File(dir);
            if (fileDir.exists() && fileDir.isDirectory()) {
                File[] files = fileDir.listFiles();
                for (File file : files) {
                    boolean isKeep = true;
                    String fileName = file.getName();
                    if (fileName != null && 8 == fileName.length()) {
                        try {
                            Date date = mFormater.parse(fileName);
                            long mill = date.getTime();
                            // 7*24*60*60*1000 is 604,800,000 ms, which fits in an int. A name that
                            // fails to parse leaves isKeep true, so that file is kept.
                            if (0 != mill && System.currentTimeMillis() - mill < 7 * 24 * 60 * 60 * 1000) {
                                isKeep = true;
                            } else {
                                isKeep = false;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isKeep = false;
                    }

                    if (!isKeep) {
                        file.delete();
                    }
                }
            }
        }
    }

    private String getLogDir() {
        String logDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            logDir = Environment.getExternalStorageDirectory() + "/.Push/sdklog/" + LetvPushManager.packageName + "/";
        }
        return logDir;
    }

    private String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date(time));
    }

}
