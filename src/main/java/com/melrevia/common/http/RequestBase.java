/*
 * Abstract base for asynchronous HTTP requests. A subclass calls one of the onStart methods, which
 * stores the request type, URL and parameters in fields and then runs startAsyncTask. That method
 * shows an optional progress dialog and performs the call on an AsyncTask through
 * RequestConnection. It parses JSON replies into a code, a message and data, then dispatches on
 * the UI thread to onRequestSuccess, onHandleCode or onRequestFailed. Because request state lives
 * in fields, a retry from the error dialog reruns the last started request.
 */
package com.melrevia.common.http;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.melrevia.common.R;
import com.melrevia.common.exception.NetworkCloseException;
import com.melrevia.common.exception.NetworkConnectException;
import com.melrevia.common.exception.NetworkNotException;
import com.melrevia.common.exception.NetworkTimeoutException;
import com.melrevia.common.exception.ParseException;
import com.melrevia.common.exception.SdcardException;
import com.melrevia.common.http.listener.DownloadListener;
import com.melrevia.common.http.listener.RequestListener;
import com.melrevia.common.utils.Tools;
import com.melrevia.common.view.dialog.CustomProgressdialog;
import com.melrevia.common.view.dialog.CustomTextViewDialog;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类
 */
public abstract class RequestBase {
	/**
	 * Used for the progress and retry dialogs; when it is null, neither dialog is shown.
	 */
	protected Context context;

	protected RequestListener listener;
	protected DownloadListener downloadListener;
	
	/**
	 * Captured from RequestHeaders.getHeaders() at construction; setHeaders replaces it for every
	 * later request on this object.
	 */
	private Map<String, String> headers;

	/** 请求链接类 */
	private RequestConnection remoteRequester = new RequestConnection();

	/** 请求进度框 */
	private CustomProgressdialog pd = null;
	protected String dialogMessage = null;
	protected boolean isCancelDialog = true;// dialog是否可以点击取消
	/**
	 * Set by cancleRequest and never cleared here, so every later result on this object is ignored
	 * in onPostExecute.
	 */
	private boolean cancel = false;// 是否取消请求

	/** get请求 */
	private final int requestGet = 0;
	/** post请求 */
	private final int requestPost = 1;
	/** 上传文件 */
	private final int requestPostFile = 2;
	/** 下载文件 */
	private final int requestGetFile = 3;

	/** 请求类型 */
	private int requestType = requestPost;// 默认为post请求

	protected final int RequestCode_DATAULT = -1;//请求失败（指服务端返回的）
	protected final int RequestCode_SUCCESS_OPERATION = 0;//请求成功（指服务端返回的）
	
	/** 请求返回字段 */
	private final String KEYCode = "code";
	private final String KEYMessage = "message";
	private final String KEYData = "data";
	/**
	 * Starts at -1 and is overwritten only when a reply has a non-empty code. A reply without a
	 * code therefore keeps the earlier value, and on a first reply it counts as a failure.
	 */
	protected int responseCode = -1;// 服务端返回代码
	protected String responseMessage = "";// 服务端返回信息

	/**
	 * Written by the onStart methods and read by requestTask on the background thread.
	 */
	private String url = "",filePath = "";
	private Map<String, String> params;
	private Map<String, File> files; 

	/**
	 * Both stay 0 in this class and are passed unchanged to every download call.
	 */
	private long currentLength = 0, targetLength = 0;// 文件下载起始值
	/**
	 * Set only by onStartAsyncTaskGetFile and not cleared elsewhere. While true, results skip JSON
	 * parsing and the code check and go straight to onRequestSuccess.
	 */
	protected boolean isDownlaodRequest = false;

	/**
	 * Leaves context and listener null, so requests built this way show no dialogs.
	 */
	public RequestBase() {
		this.headers = RequestHeaders.getHeaders();
	}
	
	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param listener
	 */
	protected RequestBase(Context context,RequestListener listener) {
		this.context = context;
		this.listener = listener;
		
		this.headers = RequestHeaders.getHeaders();
	}

	protected void setHeaders(Map<String, String> headers){
		this.headers = headers;
	}
	
	protected final Context getContext() {
		return this.context;
	}
	
	/** 开启异步get线程 */
	protected final void onStartTaskGet(String url, Map<String, String> params,String dialogMessage) {
		// Each onStart method overwrites the shared fields before starting, so only the most
		// recent call is what a retry repeats.
		this.requestType = requestGet;
		this.url = url;
		this.params = params;
		this.dialogMessage = dialogMessage;

		startAsyncTask();
	}
	
	/** 开启异步post线程 */
	protected final void onStartTaskPost(String url, Map<String, String> params,String dialogMessage) {
		this.requestType = requestPost;
		this.url = url;
		this.params = params;
		this.dialogMessage = dialogMessage;

		startAsyncTask();
	}

	/** 开启异步post file 线程 */
	protected final void onStartTaskPostFile(String url, Map<String, String> params,Map<String, File> files, String dialogMessage) {
		this.requestType = requestPostFile;
		this.url = url;
		this.params = params;
		// The files map is kept beside params and handed to doPostFile.
		this.files = files;
		this.dialogMessage = dialogMessage;

		startAsyncTask();
	}
	
	/** 开启异步下载文件线程 */
	protected final void onStartAsyncTaskGetFile(String url, String filePath,String dialogMessage, DownloadListener callback) {
		// Set before the task starts, so the background step returns the doDownloadFile result
		// without parsing it.
		this.isDownlaodRequest = true;
		this.requestType = requestGetFile;
		this.url = url;
		this.filePath = filePath;
		this.dialogMessage = dialogMessage;
		this.downloadListener = callback;

		startAsyncTask();
	}
	
	/** 同步下载文件线程 */
	public final boolean onStartSyncTaskGetFile(String url, String filePath, DownloadListener callback){
		// Runs the download on the calling thread with no dialog and none of this class's
		// callbacks; any exception is reported only as a false return.
		boolean success = true;
		try {
			remoteRequester.doDownloadFile(url, filePath,currentLength, targetLength,callback,headers);
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}
	
	/** 取消请求 */
	public final void cancleRequest(){
		// The flag is set first so onPostExecute drops any result that still arrives.
		// RequestConnection.cancel is called next, and then onRequestCancel runs right away on the
		// caller's thread.
		cancel = true;
		remoteRequester.cancel();
		cancelTask();
	}

	/**
	 * 开启异步线程请求方法
	 */
	private void startAsyncTask(){
		// A progress dialog is built only with a context and a non-empty message, and is shown
		// before the request starts.
		if (context != null && dialogMessage != null && dialogMessage.length() > 0) {
			// Both the click listener passed to the dialog and the OnCancelListener end in
			// cancleRequest, so closing the dialog through either listener cancels the request.
			pd = new CustomProgressdialog(context,dialogMessage, isCancelDialog,new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(pd != null && pd.isShowing()){
						pd.dismiss();
					}
					cancleRequest();
				}});
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancleRequest();
				}
			});
			pd.show();
		} else {//不需要提示语
			pd = null;
		}

		// Exceptions from the request or from parsing are stored in myException instead of being
		// thrown, so onPostExecute can report them on the UI thread.
		new AsyncTask<String, Integer, Object>() {// 这里是用异步任务处理的
			private Exception myException = null;

			@Override
			protected Object doInBackground(String... params) {					
				Object object = null;
				try {
					object = requestTask();
					
					if(!isDownlaodRequest){
						// The raw result is cast to String. As a side effect, onParserTask fills
						// responseCode and responseMessage for onCodeTask to read later.
						object = onParserTask((String)object);
					}
				} catch (Exception e) {
					myException = e;
				}

				return object;
			}

			@Override
			protected void onPostExecute(Object object) {
				if (!cancel) {
					// The try also covers the success callbacks, so an exception thrown by
					// onRequestSuccess is passed to failedTask like a request error.
					try {
						// The progress dialog is dismissed 1000 ms after the result arrives, while
						// the callbacks below run immediately.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									if (pd != null && pd.isShowing()) {
										pd.dismiss();
									}
								} catch (Exception e) {
								}
							}
						}, 1000);

						// Downloads succeed on any result that raised no exception. Other requests
						// succeed only when the parsed code is 0; any other code goes to
						// failedCodeTask with the message and the parsed data.
						if (myException == null) {// myException为空时，判断返回码
							if(isDownlaodRequest){
								finishTask(object);
							}else{
								if (onCodeTask()) {
									finishTask(object);// 请求正确
								} else {
									// 请求返回错误码
									failedCodeTask(responseCode, responseMessage, object);
								}
							}
						} else {
							// 请求及解析错误
							failedTask(myException);
						}
					} catch (Exception e) {
						//finish中返回异常
						failedTask(e);
					}
				}
			}
		}.execute();
	}
	
	/**
	 * 请求任务
	 */
	private Object requestTask() throws Exception {
		Object object = null;

		// Each of the four types set by the onStart methods has a case; for the first three, the
		// result is later cast to String for parsing.
		switch (requestType) {
		case requestGet:
			object = remoteRequester.doGet(url, params,headers);
			break;
		case requestPost:
			object = remoteRequester.doPost(url,params,headers);
			break;
		case requestPostFile:
			object = remoteRequester.doPostFile(url, params,files,headers);
			break;
		case requestGetFile:
			object = remoteRequester.doDownloadFile(url, filePath,currentLength, targetLength,downloadListener,headers);
			break;
		}
		return object;
	}

	/**
	 * 请求返回数据解析
	 */
	public Object onParserTask(String jsonString) throws ParseException {
		Object data = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			// Example: {"code":"0","message":"ok"} sets responseCode to 0 and responseMessage to
			// ok. A non-numeric code such as "x" fails parseInt and becomes a ParseException.
			String code = jsonObject.optString(KEYCode);
			if (code != null && code.length() > 0) {
				responseCode = Integer.parseInt(code);
			}

			responseMessage = jsonObject.optString(KEYMessage);

			// A missing or null data field returns null. Data that is not an object makes
			// getJSONObject throw, which is rethrown as ParseException.
			if (!jsonObject.isNull(KEYData)) {
				data = onParserData(jsonObject.getJSONObject(KEYData));//解析业务领域数据
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ParseException(e);
		}
		return data;
	}

	/**
	 * 请求code解析，对于每个请求，接口都是一致的。可以进行统一处理
	 */
	public boolean onCodeTask() {
		// Only 0 counts as success; -1 and every other value go to onHandleCode.
		if(responseCode == RequestCode_SUCCESS_OPERATION){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 为完成请求错误的处理方法
	 */
	private void failedCodeTask(int code, String message,Object object) {// 处理业务错误
		// A false return from onHandleCode brings up the retry dialog with the server message.
		if (!onHandleCode(code, message, object)) {
			showRetryDialog(message);
		}
	}
	
	/**
	 * 为完成请求错误的处理方法
	 */
	private void failedTask(Exception e) {// 处理请求错误
		if (e instanceof NetworkCloseException) {// 网络连接中断，不提示
			return;
		}
		
		String message = "";
		if (e instanceof NetworkNotException) {//网络异常
			message = Tools.getString(R.string.error_no_network);
		} else if (e instanceof NetworkTimeoutException) {
			message = Tools.getString(R.string.error_timeout);
		} else if (e instanceof NetworkConnectException) {
			// This is the only case that appends the exception's own message to the localized
			// text.
			message = Tools.getString(R.string.error_network) + e.getMessage();
		} else if (e instanceof ParseException) {//解析异常
			message = Tools.getString(R.string.error_parser);
		} else if (e instanceof SdcardException) {//存储空间异常
			SdcardException exception = (SdcardException) e;
			// SDCARD_FULL selects the storage-full message, and every other code uses the generic
			// storage message.
			if (exception.getErrorCode() == SdcardException.SDCARD_ERROR) {
				message = Tools.getString(R.string.error_sdcard);
			} else if (exception.getErrorCode() == SdcardException.SDCARD_FULL) {// 存储空间不足
				message = Tools.getString(R.string.error_sdcard_full);
			} else {
				message = Tools.getString(R.string.error_sdcard);
			}
		} else{
			// Only unknown exceptions have their stack trace printed here.
			message = Tools.getString(R.string.error_unknown);
			e.printStackTrace();
		}
		
		// As with server codes, a false return from onRequestFailed brings up the retry dialog.
		if (!onRequestFailed(message)) {
			showRetryDialog(message);
		}
	}

	/**
	 * 解析完成
	 */
	private void finishTask(Object object) throws Exception {
		onRequestSuccess(object);
	}

	/**
	 * 取消请求
	 */
	private void cancelTask() {// 取消请求
		// Reached from cancleRequest and from the retry dialog's cancel button and back key.
		onRequestCancel();
	}

	/*
	 * 解析返回数据，如果返回数据的json串格式合法，但是不能实例化，则返回null
	 */
	public abstract Object onParserData(JSONObject jsonObject)throws JSONException;

	/*
	 * 在消息列表中的消息。需要返回true
	 */
	public abstract boolean onHandleCode(int code, String message, Object object);

	/*
	 * 返回错误消息的回调
	 */
	public abstract boolean onRequestFailed(String message);

	/*
	 * 成功回调，返回提取到的数据
	 */
	public abstract void onRequestSuccess(Object object);

	/*
	 * 取消请求回调
	 */
	public abstract void onRequestCancel();

	/*
	 * 弹出提示框,关闭请求
	 */
	private final void showRetryDialog(String message) {
		// Without a context no dialog can be built, so the error ends after the subclass callback.
		if(context == null){
			return;
		}
		
		final CustomTextViewDialog dialog = new CustomTextViewDialog(context,true);
		dialog.setTitle(R.string.connect_message);
		dialog.setMessage(message);
		dialog.setCertainButton(R.string.retry, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// Retry reruns startAsyncTask with the fields from the last onStart call, showing
				// the progress dialog again when a message was set.
				startAsyncTask();
			}
		});
		dialog.setCancelButton(R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				cancelTask();
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
				// Back cancels like the cancel button. Returning true consumes the key, and other
				// keys keep their default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
					cancelTask();
					return true;
				} else {
					return false;
				}
			}
		});
		dialog.show();
	}
}
