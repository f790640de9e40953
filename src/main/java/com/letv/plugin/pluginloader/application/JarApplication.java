/*
 * Holds a static Context: onCreate stores this application, setInstance may overwrite it, and
 * getInstance returns null before either runs.
 */
package com.letv.plugin.pluginloader.application;

import android.app.Application;
import android.content.Context;

public class JarApplication extends Application
{
	private static Context appContext;

	public static Context getInstance()
	{
		return appContext;
	}

	public static void setInstance(Context context)
	{
		appContext = context;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = this;
	}
}
