/*
 * Serves as the application-wide entry point for the interactive module. init stores an optional
 * host callback, initialises AppManager and AppInfoManager, and sets up the player configuration
 * only in the main process. Share requests and the custom live view are passed to that callback;
 * while none is set, share does nothing and the view is null. chargeEnvironment flips a persisted
 * "isDebug" flag, and both it and getEnvironment build a version label from that flag.
 */
package com.lecloud.interact.external;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.melrevia.common.ApplicationData;
import com.melrevia.common.utils.Tools;
import com.melrevia.common.utils.ToolsPreferences;
import com.lecloud.interact.core.manager.AppInfoManager;
import com.lecloud.interact.core.manager.AppManager;
import com.lecloud.sdk.config.LeCloudPlayerConfig;

import java.util.List;

public class LeApplication extends ApplicationData
{

	/**
	 * Created lazily by getInstance and reused after that.
	 */
	private static LeApplication		instance;

	/**
	 * Set only by the two-argument init, so it stays null after init(Application).
	 */
	private LeApplocationCallback	callback;

	/**
	 * 获取进程的名字
	 */
	private String getProcessName(Context context, int pid)
	{
		// Matches the pid against the running processes and returns null when the list is null or
		// no entry has that pid.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null)
		{
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps)
		{
			if (procInfo.pid == pid)
			{
				return procInfo.processName;
			}
		}
		return null;
	}

	private void initPlayerConfig(Application context)
	{
		try
		{
			// 获取进程的名字
			String processName = getProcessName(context, android.os.Process.myPid());
			// Only the process named exactly like the package passes, so a process such as
			// "com.x:remote" skips player init; a null name simply fails equals.
			if (context.getApplicationInfo().packageName.equals(processName))
			{
				LeCloudPlayerConfig.init(context.getApplicationContext());
			}
		}
		catch (Exception e)
		{
			// Any exception is printed and swallowed, so init still completes.
			e.printStackTrace();
		}
	}

	/**
	 * synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized LeApplication getInstance()
	{
		if (instance == null)
		{
			instance = new LeApplication();
		}
		return instance;
	}

	/**
	 * 切换环境
	 */
	public String chargeEnvironment()
	{
		// Toggles the stored flag; with the default false, the first call switches to the test
		// label.
		boolean isDebug = !ToolsPreferences.getPreferences("isDebug", false);
		ToolsPreferences.setPreferences("isDebug", isDebug);
		// For example, version name 1.2 with the flag on gives "版本信息：V1.2 测试环境".
		String str = "版本信息：V" + Tools.getVersionName();
		if (isDebug)
		{
			str += " 测试环境";
		}
		return str;
	}

	// 获取当前环境
	public String getEnvironment()
	{
		// Reads the same flag that chargeEnvironment toggles, without changing it.
		boolean isDebug = ToolsPreferences.getPreferences("isDebug", false);
		String str = "版本信息：V" + Tools.getVersionName();
		if (isDebug)
		{
			str += " 测试环境";
		}
		return str;
	}

	public View getLiveCustomView(Activity activity)
	{
		if (callback != null)
		{
			return callback.getLiveCustomView(activity);
		}
		return null;
	}

	@Override
	public void init(Application application)
	{
		init(application, null);
	}

	/**
	 * 
	 * 互动活动初始化
	 * 
	 */
	public void init(Application application, LeApplocationCallback callback)
	{
		// The base init runs before the callback is stored and before the managers and player
		// config are set up.
		super.init(application);
		this.callback = callback;
		AppManager.getInstance().init();
		AppInfoManager.getInstance().init(application);
		initPlayerConfig(application);

	}

	/**
	 * The request classes read chId, appGroupId and appId back from AppInfoManager, so these
	 * should be set before any request is built.
	 */
	public void setAppInfo(String chId, String appGroupId, String appId)
	{
		AppInfoManager.getInstance().setAppInfo(chId, appGroupId, appId);
	}

	public void share(Context context, String shareTitle, String subShareTitle, String sharePicUrl, String shareUrl,
			String weiboTxt, String weiboTopic, String weiboUser)
	{
		// With no callback registered, the share is silently dropped.
		if (callback != null)
		{
			callback.openShare(context, shareTitle, subShareTitle, sharePicUrl, shareUrl, weiboTxt, weiboTopic,
					weiboUser);
		}
	}

}
