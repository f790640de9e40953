/*
 * Sends one HTTP GET or POST through HttpURLConnection, optionally via a proxy, with gzip
 * negotiation, caller headers and a cookie, and returns the response body as a string. Both
 * request methods follow the same path: open the connection, apply headers and timeouts, connect,
 * and check the status. A 200 body is decoded from gzip when the server marks it so, and a 302 is
 * followed by calling the same method again with the resolved Location. The redirect counters and
 * the last response headers are instance fields, so state carries across calls on one handler. A
 * static block replaces the process-wide HTTPS socket factory and hostname verifier when the class
 * loads.
 */
package com.letv.component.core.http;

import com.letv.component.core.http.impl.LetvHttpBaseParameter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class LetvHttpHandler{
	
	// http请求header中是否设置压缩标签的key
	private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	private static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
	private static final String ENCODING_GZIP = "gzip";
	
	/**
	 * Holds the headers of the most recent 200 response. A call that throws leaves it unchanged,
	 * so it may still belong to an earlier request.
	 */
	private Map<String, List<String>> mResponseHeader;
	
	/**
	 * Redirect limit set by setRedirectCount. With the default of 0, a 302 is never followed and
	 * ends in the IOException.
	 */
	private int mRedirectTotalCount;
	/**
	 * Counts redirects followed by this instance. For example, with a limit of 2, two 302 hops are
	 * followed and a third 302 throws.
	 */
	private int mRedirectCount;
	
	/** <入口> 使用GET方法执行一次网络访问
	 * @param baseUrl 请求url与参数
	 * @param proxy 代理，为null时不使用代理
	 * @param readTimeOut 读取超时时间
	 * @param connectTimeOut 连接超时时间
	 * @param isGzip 是否压缩
	 * @param header 设置header
	 * @param cookie 设置cookie 
	 * @return 服务器的返回信息
	 * @throws IOException 
	 */
	public String doGet( String baseUrl,Proxy proxy, int readTimeOut, int connectTimeOut,
			boolean isGzip, HashMap<String, String> header, String cookie)
			throws IOException {
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		try {
			LetvHttpLog.Log("GET  "+ baseUrl);
			URL url = new URL(baseUrl);
			if (proxy != null) {
				httpConnection = (HttpURLConnection) url.openConnection(proxy);
			} else {
				httpConnection = (HttpURLConnection) url.openConnection();
			}
			// This only advertises gzip to the server; decoding depends on the Content-Encoding
			// check below.
			if (isGzip) {
				httpConnection.addRequestProperty(HEADER_ACCEPT_ENCODING,
						ENCODING_GZIP);
			}
			setHeader(httpConnection, header);
			setCookie(httpConnection, cookie);
			httpConnection.setRequestMethod("GET");
			httpConnection.setReadTimeout(readTimeOut);
			httpConnection.setConnectTimeout(connectTimeOut);
			httpConnection.connect();
			int responseCode = httpConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				is = httpConnection.getInputStream();
				// Decoding checks the response header rather than isGzip, because a server may
				// ignore Accept-Encoding. The contains test also matches values such as "x-gzip".
				if (null != httpConnection.getHeaderField(HEADER_CONTENT_ENCODING) && httpConnection.getHeaderField(HEADER_CONTENT_ENCODING)
						.contains(ENCODING_GZIP)) {
					is = new GZIPInputStream(is);
				}
			} else if(responseCode == HttpURLConnection.HTTP_MOVED_TEMP && mRedirectCount < mRedirectTotalCount){
				// Only status 302 is followed; every other non-200 code, including other 3xx
				// codes, goes to the error branch. The counter is raised before the recursive call
				// so the nested call sees the hop.
				mRedirectCount++;
				// Resolving against the current URL turns a relative Location such as "/next" into
				// an absolute address on the same host.
				String redirect = new URL(url, httpConnection.getHeaderField("Location")).toString();
				// The nested call's result is returned directly, and this connection is still
				// disconnected by the finally block.
				return doGet(redirect,proxy,readTimeOut,connectTimeOut,isGzip,header,cookie);
			}else {
				// The error body is read only in debug mode, for logging; the caller always
				// receives the IOException.
				if (LetvHttpConstant.isDebug) {
					is = httpConnection.getErrorStream();
					LetvHttpLog.Err(read(is));
				}
				throw new IOException("responseCode is not 200");
			}
			String result = read(is);
			LetvHttpLog.Log(result);
			// Headers are stored only after the body has been fully read.
			mResponseHeader = httpConnection.getHeaderFields();
			return result;
		} finally {
			httpConnection.disconnect();
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** <入口> 使用POST方法执行一次网络访问
	 * @param baseUrl 请求地址
	 * @param postParams 请求参数
	 * @param proxy 代理，为null时不使用代理
	 * @param readTimeOut 读取超时时间
	 * @param connectTimeOut 连接超时时间
	 * @param isGzip 是否压缩
	 * @param header 设置header
	 * @param cookie 设置cookie
	 * @param httpParameter 请求参数对象，其body字节不为空时优先作为请求体
	 * @return 服务器返回信息
	 * @throws IOException 
	 */
	public String doPost( String baseUrl,final String postParams,Proxy proxy, int readTimeOut,
			int connectTimeOut, boolean isGzip, HashMap<String, String> header,
			String cookie, LetvHttpBaseParameter httpParameter) throws IOException {
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		try {
			URL url = new URL(baseUrl);
			if (proxy != null) {
				httpConnection = (HttpURLConnection) url.openConnection(proxy);
			} else {
				httpConnection = (HttpURLConnection) url.openConnection();
			}
			if (isGzip) {
				httpConnection.addRequestProperty(HEADER_ACCEPT_ENCODING,
						ENCODING_GZIP);
			}
			setHeader(httpConnection, header);
			setCookie(httpConnection, cookie);
			httpConnection.setRequestMethod("POST");
			httpConnection.setReadTimeout(readTimeOut);
			httpConnection.setConnectTimeout(connectTimeOut);
			// Output must be enabled before connect, otherwise getOutputStream cannot be used.
			httpConnection.setDoOutput(true);
			httpConnection.connect();
			LetvHttpLog.Log("POST  "+ baseUrl +"?"+postParams);
			OutputStream os;
			// With isGzip set, the request body itself is compressed, not only the response that
			// is asked for.
			if (isGzip) {
				os = new GZIPOutputStream(httpConnection.getOutputStream());
			} else {
				os = httpConnection.getOutputStream();
			}
			// The parameter object's raw bytes take priority; postParams is then used only in the
			// log line.
			if(httpParameter.getHttpBodyBytes()!=null){
				os.write(httpParameter.getHttpBodyBytes());
			}else{
				// getBytes encodes with the platform default charset.
				os.write(postParams.getBytes());
			}
			// 关闭输出流，确保压缩数据全部写出
			os.close();
			int responseCode = httpConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				is = httpConnection.getInputStream();
				if (null != httpConnection.getHeaderField(HEADER_CONTENT_ENCODING) && httpConnection.getHeaderField(HEADER_CONTENT_ENCODING)
						.contains(ENCODING_GZIP)) {
					is = new GZIPInputStream(is);
				}
			} else if(responseCode == HttpURLConnection.HTTP_MOVED_TEMP && mRedirectCount < mRedirectTotalCount){
				mRedirectCount++;
				String redirect = new URL(url, httpConnection.getHeaderField("Location")).toString();
				return doPost(redirect, postParams, proxy, readTimeOut, connectTimeOut, isGzip, header, cookie, httpParameter);
			}else {
				if (LetvHttpConstant.isDebug) {
					is = httpConnection.getErrorStream();
					LetvHttpLog.Err(read(is));
				}
				throw new IOException("responseCode is not 200");
			}
			String result = read(is);
			LetvHttpLog.Log(result);
			mResponseHeader = httpConnection.getHeaderFields();
			return result;
		} finally {
			httpConnection.disconnect();
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 输入流转化为字符串
	 * 
	 * @param in 输入流
	 * @return 读取到的字符串，输入流为null时返回null
	 * @throws IOException
	 */
	private static String read(InputStream in) throws IOException {
		// A null input occurs when getErrorStream returns no body, so debug logging prints null
		// instead of failing.
		if (in == null) {
			return null;
		}

		InputStreamReader r = null;
		// The stream is read in 100-char chunks. The reader decodes with the platform default
		// charset.
		char[] buf = new char[100];
		try {
			StringBuilder sb = new StringBuilder();
			r = new InputStreamReader(in);
			for (;;) {
				int len = r.read(buf);
				if (len == -1) {
					break;
				}
				sb.append(buf, 0, len);
			}
			return sb.toString();
		} finally {
			if (r != null) {
				// Closing the reader also closes the wrapped stream, so the caller's later close
				// acts on a stream that is already closed.
				r.close();
			}
		}
	}
	/**
	 * Returns null until a request on this handler has succeeded.
	 */
	public Map<String, List<String>> getResponseHeader(){
		return mResponseHeader;
	}

	/**
	 * addRequestProperty appends values, so a key that is already set sends both values. For
	 * example, an Accept-Encoding entry here sits alongside the gzip one.
	 */
	private void setHeader(HttpURLConnection connection, HashMap<String, String> header){
		if(header!= null){
			for(Map.Entry<String, String> entry: header.entrySet()){
				connection.addRequestProperty(entry.getKey(), entry.getValue());
			}
		}
	}
	
	private void setCookie(HttpURLConnection connection, String cookie){
		if(cookie != null ){
			// setRequestProperty replaces any Cookie entry from the header map, because setCookie
			// runs after setHeader.
			connection.setRequestProperty("Cookie", cookie);
		}
	}
	
	public void setRedirectCount(int count){
		mRedirectTotalCount = count;
	}
	
	/**
	 * 设置全局默认的SSL信任管理器与域名校验器
	 */
	static {
		// Runs once at class load and changes the defaults for every HttpsURLConnection in the
		// process, not only the ones opened here. If it fails, the platform defaults stay in
		// place.
		try{
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new MyTrustManager()}, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new MyHostnameVerifier());
        }catch(KeyManagementException e){
            e.printStackTrace();
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
	}

}
