/*
 * Runs a task on its own thread. run() posts onPreExecute to the main looper, calls doInBackground
 * on this thread, then posts onPostExecute with the result. The cancel flag is checked before the
 * work, after it, and on the main thread just before delivery, so cancelling at any of these
 * points suppresses onPostExecute.
 */
package com.letv.adlib.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 简单的异步操作：onPreExecute 和 onPostExecute 在主线程执行，<br>
 * doInBackground 在本线程执行，取消后不再回调 onPostExecute。
 */
public abstract class LetvSimpleAsyncTask<T> extends Thread implements LetvSimpleAsyncTaskInterface<T> {

	private boolean isCancel = false;

	public boolean isCancel() {
		return this.isCancel;
	}

	public void cancel(boolean canel) {
		this.isCancel = canel;
	}

	protected Context context;
	private Handler handler;

	public LetvSimpleAsyncTask(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public final void run() {

		try {
			// When run on a worker thread, onPreExecute is only queued, so it may still be pending
			// while doInBackground runs.
			postUI(new Runnable() {
				public void run() {
					onPreExecute();
				}
			});

			if (isCancel) {
				return;
			}

			final T result = doInBackground();
			if (isCancel) {
				return;
			}

			postUI(new Runnable() {

				@Override
				public void run() {
					if (!isCancel) {
						onPostExecute(result);
					}
				}
			});
		} catch (Throwable e) {
			throw e;
		}
	}

	private void postUI(Runnable runnable) {
		if (Thread.currentThread() != Looper.getMainLooper()
				.getThread()) {
			handler.post(runnable);
		} else {
			runnable.run();
		}
	}

}
