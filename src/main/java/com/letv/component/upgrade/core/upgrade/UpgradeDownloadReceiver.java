/*
 * Listens for download-list broadcasts and turns each download type into a Handler message
 * carrying the DownloadInfo. UI code on the handler side receives it.
 */
package com.letv.component.upgrade.core.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.letv.component.upgrade.bean.DownloadInfo;

/**
 * @ClassName: UpgradeDownloadReceiver.java
 *
 * @Description: 下载信息广播接受类
 *
 */
public class UpgradeDownloadReceiver extends BroadcastReceiver {
	/**
	 * Target for the translated messages; it may be null, in which case messages are dropped.
	 */
	private Handler handler;

	public UpgradeDownloadReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		handleIntent(context, intent);
	}

	private void handleIntent(Context context, Intent intent) {
		if (intent == null)
			return;
		if (intent.getAction().equals("com.letv.android.client.appupgrade.download.list")) {
			int type = intent.getIntExtra("type", -1);
			DownloadInfo info = (DownloadInfo) intent.getParcelableExtra("info");
			// map the broadcast download state to a UI message
			switch (type) {
			case 0:
				sendMsg(info, 11);
				break;
			case 1:
				sendMsg(info, 13);
				break;
			case 2:
				sendMsg(info, 15);
				break;
			case 3:
				sendMsg(info, 12);
				break;
			// Types 6 and 8 share message 14. Types 4, 5, 7 and any other value, including the
			// default -1, send nothing.
			case 6:
				sendMsg(info, 14);
				break;
			case 8:
				sendMsg(info, 14);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 发送更新界面的消息
	 * 
	 */
	public void sendMsg(DownloadInfo info, int what) {
		Message msg = Message.obtain();
		msg.obj = info;
		msg.what = what;
		// The Message is obtained from the pool before the null check, so with no handler it is
		// simply not sent.
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

}
