/*
 * Uncaught-exception handler that installs itself as the process default when constructed and
 * keeps the previous default. When a thread dies, it writes the stack trace to the log file under
 * the storage root and then passes the crash on to the previous handler.
 */
package com.melrevia.common.exception;

import com.melrevia.common.AppConstant;
import com.melrevia.common.utils.Tools;
import com.melrevia.common.utils.ToolsFile;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashException implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultExceptionHandler;
	/**
	 * Log size limit of 100 * 1024 = 102400 bytes. A file at or above this size is deleted before
	 * the next write.
	 */
	private final int fileSizeMax = 100 * 1024;
	
	public CrashException() {
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// With no previous default handler, the crash is neither logged nor forwarded.
		if (defaultExceptionHandler != null) {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			ex.printStackTrace(printWriter);
			String result = stringWriter.toString();
			
			saveErrorLog(result);
			defaultExceptionHandler.uncaughtException(thread, ex);
		}
	}
	
	//保存异常日志到指定文件夹
	private void saveErrorLog(String result) {
		String rootPath = null;
		try {
			rootPath = Tools.getRootPath();
			File f = new File(rootPath + AppConstant.root + AppConstant.log);
			if (f.exists() && f.length() >= fileSizeMax) {
				f.delete();
			}
			ToolsFile.writeDataToSdcard(result.getBytes(), AppConstant.root, AppConstant.log, false, true);
		} catch (SdcardException e) {
			e.printStackTrace();
		}
	}
}
