/*
 * Installs itself as the default uncaught exception handler, keeping the previous one. On a crash
 * it records the app's version name and code, plus the name and value of each static Build field,
 * in deviceInfo. It writes them with the stack trace and its cause chain to a timestamped log file
 * under the app's external files directory, then ends the process with status 10. handleCrash and
 * collectDeviceInfo repeat the same collection steps. The version lookup and the log path both
 * come from LMBaseParams' context, so without init the version is left out and no file is written.
 */
package com.zalvozo.toolslibrary.crash;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.zalvozo.toolslibrary.LMBaseParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LMCrashManager implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "LMCrashManager";

    private Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的UncaughtException处理类
    private Map<String, String> deviceInfo = new HashMap<String, String>();// 用来存储设备信息和异常信息

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");// 用于格式化日期,作为日志文件名的一部分

    private LMCrashManager() {
    }

    private static final class LMCrashManagerHolder {
        private static final LMCrashManager INSTANCE = new LMCrashManager();
    }

    public static LMCrashManager getInstance() {
        return LMCrashManagerHolder.INSTANCE;
    }

    /**
     * 初始化
     */
    public void init() {
        // The previous handler is captured before replacing it so that uncaughtException can still
        // hand a crash to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        boolean handled = false;
        if (ex == null) {
            handled = false;
        } else {
            // 收集设备参数信息
            try {
                PackageManager pm = LMBaseParams.getInstance().getAppContext().getPackageManager();
                // Any failure here, such as the context being unavailable, is swallowed so the log
                // is still written without the version keys.
                PackageInfo pi = pm.getPackageInfo(LMBaseParams.getInstance().getAppContext().getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    String versionName = pi.versionName == null ? "null" : pi.versionName;
                    String versionCode = pi.versionCode + "";
                    deviceInfo.put("versionName", versionName);
                    deviceInfo.put("versionCode", versionCode);
                }
            } catch (Exception e) {
            }
            // Build's fields are static, so get(null) reads them; a field holding null makes
            // toString throw, and such fields are skipped silently. deviceInfo persists across
            // calls, so later collections overwrite earlier values under the same key.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    deviceInfo.put(field.getName(), field.get(null).toString());
                } catch (Exception e) {
                }
            }
            // 保存日志文件
            saveCrashLog(ex);
            handled = true;
        }

        // The crash goes to the previous handler only when it was not handled and one exists.
        // After a saved log the process exits with status 10 instead, so the previous handler is
        // not called.
        if (!handled && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // 退出程序
            System.exit(10);
            System.gc();
        }
    }

    /**
     * 自定义错误处理,收集错误信息并保存日志.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleCrash(Throwable ex) {
        // Returns false only for a null throwable. Otherwise it fills deviceInfo exactly as
        // uncaughtException does, saves the log, and returns true whether or not the file was
        // written.
        if (ex == null) {
            return false;
        }
        // 收集设备参数信息
        try {
            PackageManager pm = LMBaseParams.getInstance().getAppContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(LMBaseParams.getInstance().getAppContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (Exception e) {
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }

        // 保存日志文件
        saveCrashLog(ex);
        return true;
    }

    /**
     * 收集设备参数信息
     */
    private void collectDeviceInfo() {
        // Fills deviceInfo with the same version and Build entries, without writing a log.
        try {
            PackageManager pm = LMBaseParams.getInstance().getAppContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(LMBaseParams.getInstance().getAppContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (Exception e) {
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称
     */
    private String saveCrashLog(Throwable ex) {
        String fileName = null;
        StringBuilder sb = new StringBuilder();
        // Lines come out as key=value in HashMap iteration order, which is not fixed, followed by
        // the stack traces.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter into the StringWriter before its text is read.
        pw.close();// 记得关闭
        sb.append(writer.toString());
        // 保存文件
        try {
            // The name has one-second resolution, so two crashes in the same second share a name
            // and the second write replaces the first file.
            String time = dateFormat.format(new Date());
            fileName = "crash-" + time + ".log";
            File externalDirectory;
            // Nothing is written unless external storage is mounted, yet the file name is still
            // returned; null comes back only when an exception is thrown.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                externalDirectory = Environment.getExternalStorageDirectory();

                String path = String.format("%s/%s", LMBaseParams.getInstance().getAppContext().getExternalFilesDir("").getAbsolutePath(), "Log/carsh/");
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // When the folder already has 20 or more entries, one is deleted first so the
                // count stays near 20. listFiles gives no order, so which log is removed is not
                // defined.
                if (dir.listFiles().length >= 20) {
                    File reduFile = dir.listFiles()[0];
                    if (reduFile.isFile()) {
                        reduFile.delete();
                    }
                }
                File logFile = new File(path + fileName);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(logFile);
                // getBytes uses the platform default charset.
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            return null;
        }
    }
}
