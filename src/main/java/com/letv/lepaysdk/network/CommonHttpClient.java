/*
 * Sends HTTP requests and returns or stores their bodies, through a single instance created on
 * first use. The get, getBytes, downloadToFile and postGzip paths build their connection through
 * createConnection, which asks for gzip or deflate. They then read through helpers that choose a
 * GZIPInputStream or InflaterInputStream from the Content-Encoding header, and they disconnect in
 * finally. post opens its own URLConnection with browser-like headers and reads the body line by
 * line. downloadToStream copies a decoded body into a caller stream and reports success as a
 * boolean. In get, getBytes and downloadToFile, a status other than 200 becomes an
 * HttpStatusException carrying the code.
 */
package com.letv.lepaysdk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.NetworkUtils;

public class CommonHttpClient {

    private static final String TAG = "HttpClient";

    private static final boolean DEBUG = true;

    private static CommonHttpClient instance;

    private static final int CONNECT_TIMEOUT_MS = 20000;
    private static final int READ_TIMEOUT_MS = 20000;
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Captured from the platform default when the instance is built; post assigns it to each https
     * connection, so a default changed later is not seen by this instance.
     */
    private final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CommonHttpClient getInstance() {
        if (null == instance) {
            instance = new CommonHttpClient();
        }
        return instance;
    }
    
    /**
     * Builds a TLS context with a null trust manager array, which makes SSLContext use the
     * platform's default trust managers. It installs that context's socket factory as the
     * process-wide default for every HttpsURLConnection created afterwards. It runs on each post
     * call, and a failure is only printed, leaving the previous default in place.
     */
    private void initTrustAllSsl() {
        TrustManager[] tm = null;
        SSLContext sslCon = null;
        try {
            sslCon = SSLContext.getInstance("TLS");
            sslCon.init(null, tm, new SecureRandom()); 
            // 从上述SSLContext对象中得到SSLSocketFactory对象  
            HttpsURLConnection.setDefaultSSLSocketFactory(sslCon.getSocketFactory()); 
        } catch (Exception e1) { 
            e1.printStackTrace();
        }
    }
    
    /**
     * 调用远程方法 post
     * 
     * @param url
     * @param param
     * @return string
     * @throws IOException
     */
    public String post(Context context, String url, String param, String charset)
            throws IOException {
        LogUtils.printLog(url + "?" + param);
        PrintWriter out = null;
        BufferedReader in = null;
        URLConnection conn = null;
        StringBuilder result = null;
        try {
            URL realUrl = new URL(url);
            // Must run before openConnection, because an HttpsURLConnection takes the default
            // socket factory when it is created.
            initTrustAllSsl();
            // 打开和URL之间的连接
            conn = realUrl.openConnection();

            // Only https URLs yield an HttpsURLConnection, so the cast is guarded by the protocol.
            if (realUrl.getProtocol().toLowerCase().equals("https")) {
                ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);

            }
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);

            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            // Created only after the response stream opens, so it stays null if anything before
            // that point throws.
            result = new StringBuilder();
            while ((line = in.readLine()) != null) {
                // Every line, including the last, gets a trailing newline, so a body "a\r\nb"
                // comes back as "a\nb\n".
                result.append(line).append("\n");
            }
            
        } catch (IOException e) {
            // IOExceptions are printed and then passed on to the caller.
            e.printStackTrace();
            throw e;
            // 使用finally块来关闭输出流、输入流
            
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // The disconnect branch is chosen by the url prefix; both casts end in
            // HttpURLConnection.disconnect, since HttpsURLConnection extends it.
            if(conn !=null){
                if(url.startsWith("https://")){
                    ((HttpsURLConnection) conn).disconnect();
                 }
                 //关闭http链接
                 else {
                    ((HttpURLConnection) conn).disconnect();
                 }
            }
        }
        
        
        if(result != null) {
            LogUtils.printLog(result.toString());
        }
        // Failures are thrown as the declared IOException, so result is set when this is reached.
        return result == null ? null : result.toString();
    }

    /**
     * Posts a body the caller has already gzip-compressed; only the Content-Encoding header is
     * added here. The status is not checked: HttpURLConnection's getInputStream throws for error
     * codes, and every exception, that one included, is rewrapped as a plain IOException carrying
     * the original's toString text.
     */
    public String postGzip(Context context, String url, byte[] gzipEntity,
            String charset) throws IOException {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Encoding", "gzip");

        HttpURLConnection conn = createConnection(context, url, true, charset,
                headers);
        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(conn.getOutputStream());
            dos.write(gzipEntity);
            dos.flush();
            return readResponseString(conn);
        } catch (Exception ex) {
            throw new IOException(ex.toString());
        } finally {
            // The output stream is closed before disconnect; closeQuietly ignores a null dos when
            // getOutputStream failed.
            closeQuietly(dos);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
    
    /**
     * Not static, so an instance can only be created with an enclosing CommonHttpClient; get
     * throws it before opening any connection.
     */
    public class NoNetworkException extends Exception {
    }

    /**
     * Carries the numeric status of a reply that was not 200;
     * LePaySDKException.setHttpStatusExceptionState maps that number to its state codes. Because
     * it is an IOException, any catch of IOException also catches it.
     */
    public static class HttpStatusException extends IOException {
        private static final long serialVersionUID = 1L;
        private int statusCode;

        public HttpStatusException(int statuscode) {
            super("Http status exception-" + statuscode);
            statusCode = statuscode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    /**
     * 获取url
     * @param context
     * @param url
     * @param charset
     * @param headers
     * @param expectingHeaders
     * @param responseHeaders
     * @return
     * @throws IOException
     * @throws HttpStatusException
     * @throws NoNetworkException
     */
    public String get(Context context, String url, String charset,
            HashMap<String, String> headers, List<String> expectingHeaders,
            HashMap<String, String> responseHeaders) throws IOException, HttpStatusException,
            NoNetworkException {
        LogUtils.log("Request URL: " + url);
        // Checked before the try, so NoNetworkException reaches the caller unwrapped and no
        // connection is opened.
        if (!NetworkUtils.isNetworkAvaialble(context))
            throw new NoNetworkException();

        // Outside the try, so an IOException from building the connection propagates unchanged.
        HttpURLConnection conn = createConnection(context, url, false, charset,headers);
        try {
            conn.connect();
            int response = conn.getResponseCode();
            LogUtils.log("Reponse Code: " + response);
            if (response == HttpURLConnection.HTTP_OK) {
                if (expectingHeaders != null && responseHeaders != null) {
                    // Headers are copied only on 200 and only when both collections are given;
                    // otherwise responseHeaders is left untouched.
                    copyHeaders(conn, expectingHeaders, responseHeaders);
                }
                String result = readResponseString(conn);
                LogUtils.log("Reponse Content: " + result);
                return result;
            } else {
                // Thrown inside the try, so the catch below turns it into a plain IOException
                // whose message contains its text; a 404 reply reaches the caller as an
                // IOException mentioning "Http status exception-404", not as HttpStatusException.
                throw new HttpStatusException(response);
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
            throw new IOException(ex.toString());
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /**
     * There is no network check here. Connect failures are rewrapped as IOException, but a status
     * other than 200 escapes as HttpStatusException, so callers can read the code. On 200 the
     * decoded body is written to toFile, and its parent directories are created if needed.
     */
    public void downloadToFile(Context context, String url, File toFile,
            String charset, HashMap<String, String> headers, List<String> expectingHeaders, HashMap<String, String> responseHeaders)
            throws IOException, HttpStatusException {
        HttpURLConnection conn = createConnection(context, url, false, charset, headers);
        try {
            conn.connect();
        } catch (Exception ex) {
            throw new IOException(ex.toString());
        }
        try {
            int response = conn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                if (expectingHeaders != null && responseHeaders != null) {
                    copyHeaders(conn, expectingHeaders, responseHeaders);
                }
                readResponseToFile(conn, toFile);
            } else {
                throw new HttpStatusException(response);
            }
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /**
     * Same flow as downloadToFile, but the decoded body is returned in memory, so the whole body
     * is held in one array.
     */
    public byte[] getBytes(Context context, String url, String charset,
            HashMap<String, String> headers, List<String> expectingHeaders,
            HashMap<String, String> responseHeaders) throws IOException, HttpStatusException {
        HttpURLConnection conn = createConnection(context, url, false, charset, headers);
        try {
            conn.connect();
        } catch (Exception ex) {
            throw new IOException(ex.toString());
        }
        try {
            int response = conn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                if (expectingHeaders != null && responseHeaders != null) {
                    copyHeaders(conn, expectingHeaders, responseHeaders);
                }
                return readResponseBytes(conn);
            } else {
                throw new HttpStatusException(response);
            }
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /**
     * Sets both timeouts to 20 seconds, disables caches and asks for gzip or deflate bodies, which
     * is why every read helper checks Content-Encoding. The charset is only sent as a Charset
     * request header; no reading code uses it. Caller headers are added after the defaults, and
     * nothing is sent until connect or a stream is requested.
     */
    private HttpURLConnection createConnection(Context context, String url,
            boolean post, String charset, HashMap<String, String> headers) throws IOException {
        HttpURLConnection conn = NetworkUtils.openHttpURLConnection(context, url);
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(READ_TIMEOUT_MS);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
        conn.setRequestProperty("Charset", charset);
        if (headers != null) {
            addHeaders(conn, headers);
        }
        if (post) {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
        } else {
            conn.setRequestMethod("GET");
        }
        return conn;
    }

    /**
     * addRequestProperty appends rather than replaces, so a caller entry such as Accept-Encoding
     * is sent alongside the default value instead of overriding it.
     */
    private void addHeaders(HttpURLConnection conn,
            HashMap<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            conn.addRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Clears the target first so no entries remain from a previous call, and skips names missing
     * from the reply; asking for ETag and Location when only ETag is present leaves one entry.
     */
    private void copyHeaders(HttpURLConnection conn,
            List<String> expectingHeaders, HashMap<String, String> responseHeaders) {
        responseHeaders.clear();
        for (String header : expectingHeaders) {
            String value = conn.getHeaderField(header);
            if (value != null) {
                responseHeaders.put(header, value);
            }
        }
    }

    private String readResponseString(HttpURLConnection conn)
            throws IOException {
        String encoding = conn.getContentEncoding();
        // From postGzip no status check precedes this, so getResponseCode here is the first point
        // where the reply is read.
        LogUtils.log(TAG, "response code: " + conn.getResponseCode()
                + ", encoding: " + encoding + ", method: "
                + conn.getRequestMethod());
        InputStream stream = null;
        try {
            // An IllegalStateException is swallowed and turned into the IOException below, so
            // callers only see IOException.
            stream = conn.getInputStream();
        } catch (IllegalStateException e) {
        }
        if (null == stream) {
            throw new IOException(
                    "HttpURLConnection.getInputStream() returned null");
        }
        // gzip is tested first, so a value naming both encodings is decoded as gzip; any other or
        // missing encoding reads the raw bytes.
        if (encoding != null && encoding.contains("gzip")) {
            stream = new GZIPInputStream(stream);
        } else if (encoding != null && encoding.contains("deflate")) {
            stream = new InflaterInputStream(stream);
        }
        try {
            byte[] bytes = readAllBytes(stream);
            // Decoded with the platform default charset, not with the charset passed to the public
            // methods.
            return new String(bytes);
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * Same stream setup as readResponseString, but the body goes to disk; writeStreamToFile
     * already closes the stream, so the close in finally is a second close on it.
     */
    private void readResponseToFile(HttpURLConnection conn, File toFile)
            throws IOException {
        String encoding = conn.getContentEncoding();
        LogUtils.log(TAG, "response code: " + conn.getResponseCode()
                + ", encoding: " + encoding + ", method: "
                + conn.getRequestMethod());
        InputStream stream = null;
        try {
            stream = conn.getInputStream();
        } catch (IllegalStateException e) {
            
        }
        if (null == stream) {
            throw new IOException(
                    "HttpURLConnection.getInputStream() returned null");
        }
        if (encoding != null && encoding.contains("gzip")) {
            stream = new GZIPInputStream(stream);
        } else if (encoding != null && encoding.contains("deflate")) {
            stream = new InflaterInputStream(stream);
        }
        try {
            writeStreamToFile(stream, toFile);
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * Same decoding as readResponseString, but the decoded bytes are returned without any charset
     * conversion.
     */
    private byte[] readResponseBytes(HttpURLConnection conn) throws IOException {
        String encoding = conn.getContentEncoding();
        LogUtils.log(TAG, "response code: " + conn.getResponseCode()
                + ", encoding: " + encoding + ", method: "
                + conn.getRequestMethod());
        InputStream stream = null;
        try {
            stream = conn.getInputStream();
        } catch (IllegalStateException e) {
           
        }
        if (null == stream) {
            throw new IOException(
                    "HttpURLConnection.getInputStream() returned null");
        }
        if (encoding != null && encoding.contains("gzip")) {
            stream = new GZIPInputStream(stream);
        } else if (encoding != null && encoding.contains("deflate")) {
            stream = new InflaterInputStream(stream);
        }
        try {
            return readAllBytes(stream);
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * Disables HTTP keep-alive on API levels below 8.
     */
    public static void configureKeepAlive() {
        // System.setProperty affects every HTTP connection the process opens afterwards, not only
        // this client's.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Never throws: any IOException is logged and reported as false. With no status check, an
     * error status surfaces as the IOException that getInputStream throws. Closing the buffered
     * wrapper also closes the caller's outputStream.
     */
    public boolean downloadToStream(Context context, String urlString,
            OutputStream outputStream) {
        configureKeepAlive();
        BufferedOutputStream out = null;
        InputStream in = null;
        HttpURLConnection conn = null;
        try {
            // charset and headers are both null, so no caller headers are sent.
            conn = createConnection(context, urlString, false, null,null);
            in = conn.getInputStream();
            String encoding = conn.getContentEncoding();
            if (encoding != null && encoding.contains("gzip")) {
                in = new GZIPInputStream(in);
            } else if (encoding != null && encoding.contains("deflate")) {
                in = new InflaterInputStream(in);
            }
            in = new BufferedInputStream(in, BUFFER_SIZE);
            out = new BufferedOutputStream(outputStream, BUFFER_SIZE);

            int b;
            // This copies one byte at a time, which stays cheap only because both streams are
            // buffered with BUFFER_SIZE (8192 bytes); the body is decoded above according to
            // Content-Encoding.
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            // Returned from inside the try, so finally still disconnects and closes both streams.
            return true;
        } catch (final IOException e) {
            LogUtils.log("Error in downloadBitmap - " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
            }
        }
        return false;
    }

    public Bitmap loadBitmap(Context context, String url) throws HttpStatusException, IOException {
        return null;
    }

    /**
     * Reads in chunks of up to 1024 bytes until end of stream and leaves the stream open; an empty
     * stream yields a zero-length array. For example, 2500 bytes may arrive as reads of 1024, 1024
     * and 452.
     */
    public static byte[] readAllBytes(InputStream reader) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = reader.read(buffer, 0, buffer.length)) != -1) {
            bos.write(buffer, 0, length);
        }
        return bos.toByteArray();
    }

    /**
     * Close a closeable without any exception(only log it).
     * 
     * @param closeable
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            // A null argument does nothing, so callers can pass a stream that was never opened.
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            LogUtils.logError(TAG, "Failed to close the target", e);
        }
    }

    /**
     * Write an InputStream to a file.
     * 
     * @param input
     * @param targetFile
     * @throws IOException
     */
    public static void writeStreamToFile(InputStream input, File targetFile)
            throws IOException {
        OutputStream out = null;
        // Missing parent directories are created, but the result of mkdirs is not checked, so a
        // failure shows up as the FileOutputStream exception below.
        File parent = targetFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // Opening truncates an existing file; this happens outside the try, so if it fails the
        // input is left open.
        out = new FileOutputStream(targetFile);
        try {
            // Transfer bytes from the input to the output
            byte[] buf = new byte[1024 * 4];
            int len;
            while ((len = input.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } finally {
            // Closes both streams, the caller's input included, even when copying fails.
            closeQuietly(out);
            closeQuietly(input);
        }
    }
}
