package com.melrevia.common.http;

import com.melrevia.common.exception.NetworkCloseException;
import com.melrevia.common.exception.NetworkConnectException;
import com.melrevia.common.exception.NetworkNotException;
import com.melrevia.common.exception.NetworkTimeoutException;
import com.melrevia.common.http.listener.DownloadListener;
import com.melrevia.common.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * The HTTP link of RequestBase: GET / form POST / multipart POST / file download over
 * HttpURLConnection, answering the body as text. Failures become the module's network exceptions.
 */
public class RequestConnection {
    private static final int TIMEOUT = 15 * 1000;
    private volatile boolean cancelled = false;
    private volatile HttpURLConnection current;

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = current;
        if (c != null) {
            c.disconnect();
        }
    }

    public String doGet(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        String query = encode(params);
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = open(url, "GET", headers);
        return read(conn);
    }

    public String doPost(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        HttpURLConnection conn = open(url, "POST", headers);
        try {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(encode(params).getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            throw map(e);
        }
        return read(conn);
    }

    public String doPostFile(String url, Map<String, String> params, Map<String, File> files,
                             Map<String, String> headers) throws Exception {
        String boundary = "----le" + System.currentTimeMillis();
        HttpURLConnection conn = open(url, "POST", headers);
        try {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> e : files.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(e.getValue());
                    copy(in, out, null, 0);
                    in.close();
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            throw map(e);
        }
        return read(conn);
    }

    /**
     * Downloads url to filePath, resuming from currentLength when it is above 0; answers the path.
     */
    public String doDownloadFile(String url, String filePath, long currentLength, long targetLength,
                                 DownloadListener listener, Map<String, String> headers) throws Exception {
        HttpURLConnection conn = open(url, "GET", headers);
        if (currentLength > 0) {
            conn.setRequestProperty("Range", "bytes=" + currentLength + "-"
                    + (targetLength > 0 ? String.valueOf(targetLength) : ""));
        }
        try {
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new NetworkConnectException(String.valueOf(code));
            }
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, currentLength > 0);
            copy(in, out, listener, total);
            out.close();
            in.close();
            return filePath;
        } catch (Exception e) {
            throw map(e);
        } finally {
            conn.disconnect();
        }
    }

    private HttpURLConnection open(String url, String method, Map<String, String> headers) throws Exception {
        if (cancelled) {
            throw new NetworkCloseException();
        }
        if (!Tools.getNetworkInfo().isConnectToNetwork()) {
            throw new NetworkNotException();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    if (e.getValue() != null) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
            }
            current = conn;
            return conn;
        } catch (Exception e) {
            throw map(e);
        }
    }

    private String read(HttpURLConnection conn) throws Exception {
        try {
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new NetworkConnectException(String.valueOf(code));
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out, null, 0);
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw map(e);
        } finally {
            conn.disconnect();
            current = null;
        }
    }

    private void copy(InputStream in, OutputStream out, DownloadListener listener, long total) throws Exception {
        byte[] buf = new byte[8192];
        long done = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            if (cancelled) {
                throw new NetworkCloseException();
            }
            out.write(buf, 0, n);
            done += n;
            if (listener != null) {
                listener.uploadProgress(total, done);
            }
        }
    }

    private Exception map(Exception e) {
        if (cancelled) {
            return new NetworkCloseException();
        }
        if (e instanceof NetworkConnectException || e instanceof NetworkCloseException
                || e instanceof NetworkNotException || e instanceof NetworkTimeoutException) {
            return e;
        }
        if (e instanceof SocketTimeoutException) {
            return new NetworkTimeoutException();
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new NetworkConnectException(String.valueOf(e.getMessage()));
        }
        return new NetworkConnectException(String.valueOf(e.getMessage()));
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
