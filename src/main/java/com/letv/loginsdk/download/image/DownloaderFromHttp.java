/*
 * Fetches the body of an http or https URL with HttpURLConnection. One overload streams the body
 * into a caller's OutputStream and reports success as a boolean. The other collects the body into
 * a byte array and returns null on failure. Both reject empty or non-"http" URLs first, copy the
 * response one byte at a time, and disconnect and close their streams in finally.
 */
package com.letv.loginsdk.download.image;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloaderFromHttp {

    public static boolean download(String url, OutputStream outputStream) {
        // The prefix check lets both "http" and "https" through; a null, empty or other URL
        // returns false without touching outputStream.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return false;
        }

        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            final URL mUrl = new URL(url);
            urlConnection = (HttpURLConnection) mUrl.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
            // Closing this wrapper in finally also closes the caller's outputStream, so the caller
            // cannot write to it afterwards.
            out = new BufferedOutputStream(outputStream, 8 * 1024);
            int b;
            // Byte-by-byte reads mostly hit the 8 KB buffers rather than the connection on each
            // call.
            while ((b = in.read()) != -1) {// 循环从输入流逐字节读取
                out.write(b);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            // The finally block still disconnects and closes before this false reaches the caller.
            return false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }

        // Returned even when closing the streams failed, since those errors are only printed.
        return true;
    }

    public static byte[] download(String url) {
        byte[] bytes = null;

        // Same URL rule as the stream overload, but a rejection is reported as null.
        if(TextUtils.isEmpty(url) || !url.startsWith("http")){
            return null;
        }

        InputStream in = null;
        HttpURLConnection urlConnection = null;
        try {
            final URL mUrl = new URL(url);
            urlConnection = (HttpURLConnection) mUrl.openConnection();
            in = urlConnection.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {// 循环从输入流逐字节读取
                baos.write(b);// 将读取的输入流数据写入到输出流
            }
            bytes = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            try {
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }

        return bytes;
    }

}
