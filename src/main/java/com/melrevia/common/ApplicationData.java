/*
 * Lazily created singleton that keeps the Application in a static field and, on init, installs the
 * crash handler that writes crash logs.
 */
package com.melrevia.common;

import android.app.Application;

import com.melrevia.common.exception.CrashException;

public class ApplicationData {

	public static Application globalContext; // application


	private static ApplicationData instance;

	public static synchronized ApplicationData getInstance() {
		if (instance == null) {
			instance = new ApplicationData();
		}
		return instance;
	}

	public void init(Application application) {
		globalContext = application;
		
		new CrashException();// 设置程序日志
	}

}
