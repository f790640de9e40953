/*
 * Downloads one URL into a temp file by splitting its byte length into threadcount ranges and
 * fetching each range on its own thread with an HTTP Range request, writing at the matching
 * offset. getDownloaderInfors must run before download: it checks the callback's history, sizes
 * and preallocates the file through init, and builds the range list that download iterates. Worker
 * threads share the state field, which pause sets to stop them, and report each chunk to the
 * callback, whose answer sets isComplated.
 */
package com.letv.adlib.model.services;

import android.content.Context;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.ad.IDownloadCallback;
import com.letv.adlib.model.ad.DownloadHistory;
import com.letv.adlib.model.ad.DownloadInfo;
import com.letv.adlib.model.ad.LoadInfo;
import com.letv.adlib.model.ad.types.DownloadErrorType;
import com.letv.adlib.model.utils.AdDownloadDao;
import com.letv.adlib.model.utils.IDGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 实现文件的多线程下载
 */

public class AdMatrialDownloader {

	private static final String TAG = "downloading";

	private static final int INIT = 1;

	private static final int DOWNLOADING = 2;

	private static final int PAUSE = 3;

	/**
	 * Replaced by the redirect target after getDownloaderInfors, and passed to the threads as the
	 * URL to fetch.
	 */
	private String urlstr;// 下载的地址

	private String localfile;// 保存路径

	private String tempfile;

	private int threadcount;// 线程数

	private List<DownloadInfo> infos;// 存放下载信息类的集合

	/**
	 * Read by every worker thread after each chunk, so a change here is how threads are told to
	 * stop.
	 */
	private int state = INIT;// 标识当前所处的状态

	private DownloadErrorType errorType = DownloadErrorType.NO_ERROR;

	/**
	 * Holds getContentLength's result, which is -1 when the server gives no length.
	 */
	private int fileSize;// 所要下载的文件的大小

	private IDownloadCallback downCallback;// 回调接口

	private String realUrlPath;

	/**
	 * 下载完成
	 */
	public boolean isComplated = false;

	private AdDownloadDao dao;

	/**
	 * 
	 * @param urlstr
	 *            定义下载的路径
	 * @param localfile
	 *            定义下载到本地的路径
	 * @param temppath
	 *            临时文件的路径
	 * @param threadcount
	 *            线程数
	 * @param context
	 *            上下文，在本类中用于创建数据库
	 * @param callback
	 *            回调接口
	 */
	public AdMatrialDownloader(String urlstr, String localfile, String temppath, int threadcount, Context context,
			IDownloadCallback callback) {
		this.urlstr = urlstr;
		realUrlPath = urlstr;
		// The directory arguments are joined to the generated name as-is, so they need their
		// trailing separator.
		String filename = IDGenerator.generateDateGUID() + ".vad";
		this.localfile = localfile + filename;
		this.tempfile = temppath + filename;
		this.threadcount = threadcount;
		this.downCallback = callback;
		dao = new AdDownloadDao(context);

		if (callback != null) {
			// init receives the raw directory arguments, not the generated file paths.
			callback.init(new LoadInfo(0L, 0L, urlstr, localfile, temppath));
		}
	}

	public boolean isdownloading() {
		return state == DOWNLOADING;
	}

	public LoadInfo getDownloaderInfors() {
		LoadInfo loadInfo = null;
		// 判断之前是否下载过
		if (downCallback != null) {
			DownloadHistory h = downCallback.getHistory();
			// A history entry counts only if its stored file still exists; then completion is
			// reported at once and infos is cleared so download starts nothing.
			if (h != null && new File(h.getStoredPath()).exists()) {
				ARKDebugManager.showArkDebugInfo(TAG, "之前下载过同样的视频");
				infos = null;
				loadInfo = new LoadInfo(h.getCompelete_size(), h.getCompelete_size(), urlstr, h.getStoredPath(), null);
				if (downCallback != null) {
					downCallback.updateLoadInfo(loadInfo);
					downCallback.onComplate();
					return loadInfo;
				}
			}
		}

		if (isFirst(urlstr)) {
			ARKDebugManager.showArkDebugInfo(TAG, "isFirst");
			init();
			// e.g. fileSize 1000 and threadcount 3 give range 333: ranges 0-332 and 333-665, and
			// the last one, 666-999, takes the remainder. A threadcount of zero throws
			// ArithmeticException here.
			int range = fileSize / threadcount;
			infos = new ArrayList<DownloadInfo>();
			for (int i = 0; i < threadcount - 1; i++) {
				DownloadInfo info = new DownloadInfo(i, i * range, (i + 1) * range - 1, 0, urlstr);
				infos.add(info);
			}
			DownloadInfo info = new DownloadInfo((threadcount - 1), (threadcount - 1) * range, fileSize - 1, 0, urlstr);
			infos.add(info);
			// 创建一个LodeInfo对象记载了下载
			loadInfo = new LoadInfo(fileSize, 0, urlstr, localfile, tempfile);
			// downCallback must be non-null on this path.
			downCallback.updateLoadInfo(loadInfo);
			// realUrlPath is the 302 target if init saw one, otherwise the original URL, so
			// threads skip the redirect.
			urlstr = realUrlPath;
		}
		else {
			ARKDebugManager.showArkDebugInfo(TAG, "not isFirst size=" + infos.size());
			int size = 0;
			int compeleteSize = 0;
			for (DownloadInfo info : infos) {
				compeleteSize += info.getCompeleteSize();
				size += info.getEndPos() - info.getStartPos() + 1;
			}
			loadInfo = new LoadInfo(size, compeleteSize, urlstr, localfile, tempfile);
			downCallback.updateLoadInfo(loadInfo);
			urlstr = realUrlPath;
		}
		return loadInfo;
	}

	/*
	 * 初始化文件并取得其大小
	 */
	private void init() {
		try {
			URL url = new URL(urlstr);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5 * 1000);
			connection.setRequestMethod("HEAD");
			// Redirects are turned off so a 302 can be caught and its Location kept as the real
			// URL for the range requests.
			connection.setInstanceFollowRedirects(false);
			fileSize = connection.getContentLength();
			int code = connection.getResponseCode();
			if (302 == code) {
				String url1 = connection.getHeaderField("Location");
				realUrlPath = url1;
				URL url2 = new URL(url1);
				connection = (HttpURLConnection) url2.openConnection();
				connection.setInstanceFollowRedirects(true);
				connection.setRequestMethod("HEAD");
				connection.setConnectTimeout(5 * 1000);
				fileSize = connection.getContentLength();

			}
			// A zero length records the error and leaves without creating the temp file.
			if (fileSize == 0) {
				errorType = DownloadErrorType.CONTENT_LENGTH_ZERO;
				return;
			}

			File file = new File(tempfile);
			if (!file.exists()) {
				file.createNewFile();
			}
			// Presizing the file lets each thread seek to its own offset and write in any order.
			RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
			accessFile.setLength(fileSize);
			accessFile.close();

			String[] command = { "chmod", "644", file.getAbsolutePath() };
			ProcessBuilder builder = new ProcessBuilder(command);
			try {
				builder.start();
			} catch (IOException e) {
				e.printStackTrace();
			}

			connection.disconnect();
		} catch (Exception e) {
			// Failures are only printed, so fileSize keeps whatever value was last read.
			e.printStackTrace();
		}
	}

	/*
	 * 判断是否是第一次下载
	 */
	private boolean isFirst(String urlstr) {
		return true;
	}

	/*
	 * 利用线程开始下载数据
	 */
	public void download() {
		// The state check stops a second call from starting duplicate threads; PAUSE and INIT both
		// allow a restart, and a null entry ends the loop early.
		if (infos != null && state != DOWNLOADING) {
			state = DOWNLOADING;
			for (DownloadInfo info : infos) {
				if (info != null) {
					if (info.getEndPos() <= info.getStartPos()) {
						ARKDebugManager.showArkDebugInfo(TAG, "启始位置" + info.getStartPos() + "小于结束位置" + info.getEndPos());
					} else {
						// urlstr, now the resolved URL, is what the thread connects to.
						new MyThread(info.getThreadId(), info.getStartPos(), info.getEndPos(), info.getCompeleteSize(),
								info.getUrl(), urlstr, tempfile).start();
					}
				} else {
					return;
				}
			}
		}
	}

	public void delete(String url) {
	}

	/*
	 * 暂停下载
	 */
	public void pause() {
		// Threads check this after each buffer, so they stop after their current read finishes.
		state = PAUSE;// 调用此方法时，主要while循环就会break ，线程停止
	}

	/*
	 * 重置下载状态
	 */
	public void reset() {
		state = INIT;
	}

	public class MyThread extends Thread {
		private int threadId;

		private long startPos;

		private long endPos;

		private long compeleteSize;

		private String urlstr;

		private String tempPath;

		private String realPath;

		public MyThread(int threadid, long startPos, long endPos, long compeleteSize, String urlstr2, String realPath,
				String tempPath) {
			this.threadId = threadid;
			this.startPos = startPos;
			this.endPos = endPos;
			this.compeleteSize = compeleteSize;
			this.urlstr = urlstr2;
			this.realPath = realPath;
			this.tempPath = tempPath;
		}

		@Override
		public void run() {
			HttpURLConnection connection = null;
			RandomAccessFile randomAccessFile = null;
			InputStream is = null;
			try {
				URL url = new URL(realPath);
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(5 * 1000);
				connection.setRequestMethod("GET");
				// 设置下载开始的位置
				connection.setRequestProperty("Range", "bytes=" + (startPos + compeleteSize) + "-" + endPos);
				ARKDebugManager.showArkDebugInfo(TAG, "start=" + startPos + ",end=" + endPos + ",comp=" + compeleteSize
						+ ",realPath=" + realPath + ",tempfile=" + tempfile + ",localfile=" + localfile);
				randomAccessFile = new RandomAccessFile(tempfile, "rwd");
				randomAccessFile.seek(startPos + compeleteSize);
				is = connection.getInputStream();

				byte[] buffer = new byte[1024 * 4];// 分批次读取数据
				int length = -1;

				while ((length = is.read(buffer)) != -1) {
					randomAccessFile.write(buffer, 0, length);
					compeleteSize += length;// 将下载的位置进行保存
					if (downCallback != null) {
						// The callback gets the chunk length and answers whether the whole file is
						// done.
						isComplated = downCallback.updateDownloadState(length);
						if (isComplated) {
							delete(urlstr);
						}
					}
					if (state == PAUSE) {
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					// Closes the file and connection whether the loop ended, paused or failed.
					randomAccessFile.close();
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
