/*
 * Turns a server error code carried in Message.arg2 into a short toast, but only while
 * AppApplication.context.getLogState() returns true. handleMessage picks the code and showTast
 * builds the text, so the toast always shows the same busy-server message followed by the code in
 * brackets. Any code outside the six listed is reported as RESULT_ee.
 */
package com.letv.letvshop.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.letv.letvshop.widgets.ToastAlone;

public class AppHandler extends Handler {
public static final String UNKNOWNHOSTERROR="服务器忙碌，请稍后重试";
public static final String SERVERCONNECTERR="服务器忙碌，请稍后重试";
public static final String SERVERTIMEOUT="服务器忙碌，请稍后重试";
public static final String JSONPARSEERROR = "服务器忙碌，请稍后重试";
public static final String NULLPOINTERROR = "服务器忙碌，请稍后重试" ;
public static final String REQUESTPARMERR = "服务器忙碌，请稍后重试" ;
public static final String ERROR = "服务器忙碌，请稍后重试";


public static final int RESULT_1 = 805 ;
public static final int RESULT_2 = 1500 ;
public static final int RESULT_3 = 532 ;
public static final int RESULT_4 = 7107 ;
public static final int RESULT_5 = 530;
public static final int RESULT_6 = 170;
public static final int RESULT_ee = 333; // 默认错误号

	private Context context;

	public AppHandler(Context context) {
		this.context=context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The code is read from arg2, so senders must put it there. Example: arg2 = 532 shows the
		// message ending in "（532）", while arg2 = 42 falls to default and ends in "（333）".
		switch (msg.arg2) {
		case RESULT_1:
			showTast(errMsg, RESULT_1);
			break;
		case RESULT_2:
			showTast(errMsg, RESULT_2);
			break;
		case RESULT_3:
			showTast(errMsg, RESULT_3);
			break;
		case RESULT_4:
			showTast(errMsg, RESULT_4);
			break;
		case RESULT_5:
			showTast(errMsg, RESULT_5);
			break;
		case RESULT_6:
			showTast(errMsg, RESULT_6);
			break;
		default:
			showTast(errMsg, RESULT_ee);
			break;
		}

	}
	private static final String errMsg="服务器忙碌，请稍后重试";
	private void showTast(String msg,int code){
		// When the log state is false no toast is shown at all, so the code reaches the screen
		// only with logging on.
		if(AppApplication.context.getLogState()){
			ToastAlone.showToast(context, msg+" （"+code+"）", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}

	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		return super.sendMessageAtTime(msg, uptimeMillis);
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
