package com.letv.loginsdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.letv.loginsdk.bean.PostHeadBean;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.parser.PostHeadParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a head picture (multipart, with the user's token) and reports the new picture url.
 */
public class UpdateHeadTask {

    public interface UpdateHeadCallback {
        void updateHeadSuccess(int status, String pic);

        void updateHeadFailure(String failureStr);
    }

    private static final String BOUNDARY = "----letvloginsdk";

    public UpdateHeadTask(final String url, final String path, final UpdateHeadCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PostHeadParser parser = new PostHeadParser();
                PostHeadBean bean = null;
                String error = "";
                try {
                    bean = parser.initialParse(upload(url, path));
                } catch (Exception e) {
                    error = parser.getMessage();
                }
                final PostHeadBean result = bean;
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.updateHeadSuccess(1, result.size298);
                        } else {
                            callback.updateHeadFailure(failure);
                        }
                    }
                });
            }
        }).start();
    }

    private static String upload(String url, String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = conn.getOutputStream();
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"tk\"\r\n\r\n"
                + PreferencesManager.getInstance().getSso_tk() + "\r\n").getBytes("UTF-8"));
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"head.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        InputStream in = new FileInputStream(new File(path));
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.close();
        InputStream body = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while ((n = body.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        body.close();
        conn.disconnect();
        return bytes.toString("UTF-8");
    }
}
