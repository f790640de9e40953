/*
 * Holds the ad SDK's settings as a lazily created singleton: fixed endpoint values chosen by
 * isDebug, a replaceable key-to-id map that the server can overwrite, and device facts such as
 * screen size. Calling setContext opens two private SharedPreferences files, reloads the last
 * saved map string into the map, and then empties the log store. Logs are written one at a time on
 * a single background thread and can later be posted in key order by sendLogs. Until setContext
 * runs, nothing is persisted and log writes are dropped.
 */
package com.letv.adlib.model.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.types.CPUSupportVType;
import com.letv.adlib.model.ad.types.ScreenQualityType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <strong>广告参数配置类</strong>
 */
public class ConfigurationUtil {
	/**
	 * The single shared instance, created on the first getInstance call and never reset.
	 */
	private static ConfigurationUtil _instance = null;
	private SharedPreferences spDb = null;
	private SharedPreferences logDb = null;
	/**
	 * One worker thread, so log writes run one after another in the order they were submitted.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private Thread nativeLogThread = null;

	private String arkDomain = null;
	private String arkShow = null;
	private String arkPreview = null;
	private String dcDomain = null;
	private String g3Domain = null;
	private String adMasterConfPath = null;

	/**
	 * Becomes true only after setArkValues accepts a non-empty string; reported by hasRamoteData.
	 */
	private Boolean hasDownload = false;

	private ConfigurationUtil() {
		initArkValues();
	};

	/**
	 * Synchronized so two threads calling at once cannot each build an instance; the constructor
	 * fills both maps before the instance is returned.
	 */
	public static synchronized ConfigurationUtil getInstance() {
		if (_instance == null) {
			_instance = new ConfigurationUtil();
		}
		return _instance;
	}

	public String getArkDomain() {
		// Read once and cached, so changing isDebug after the first call no longer changes the
		// value; the other lazy getters below follow the same pattern.
		if (arkDomain == null) {
			arkDomain = readBaseConfig("arkdomain");
		}
		return arkDomain;
	}

	public String getArkShow() {
		if (arkShow == null) {
			arkShow = readBaseConfig("arkshow");
		}
		return arkShow;
	}

	/**
	 * 获取SDK里面内置的广告SDK版本信息
	 * 
	 * @return 版本信息
	 */
	public String getAdSdkVer() {

		return adSdkVer;
	}

	/**
	 * 获取统一的UA
	 * 
	 * @return
	 */
	public String getUAString() {
		// With the current adSdkVer this gives android/ark/aps_android_2.2.
		return "android/ark/" + getAdSdkVer();
	}

	public String getArkPreview() {
		if (arkPreview == null) {
			arkPreview = readBaseConfig("arkpreview");
		}
		return arkPreview;
	}

	/**
	 * 获取DC数据地址
	 * 
	 * @return DC数据地址
	 */
	public String getDcDomain() {
		if (dcDomain == null) {
			dcDomain = readBaseConfig("dcdomain");
		}
		return dcDomain;
	}

	/***
	 * 获取DC数据中用于判断用户G3/G2属性的域名
	 * 
	 * @return 域名
	 */
	public String getG3Domain() {
		if (g3Domain == null) {
			g3Domain = readBaseConfig("g3Domain");
		}
		return g3Domain;
	}

	public String getAdMasterConfPath() {
		if (adMasterConfPath == null) {
			adMasterConfPath = readBaseConfig("adMasterPath");
		}
		return adMasterConfPath;
	}

	public String getAdMasterDomain() {
		return adMasterDomain;
	}

	/**
	 * 获取计时器的时间间隔（毫秒）,默认500毫秒
	 * 
	 * @return 毫秒数
	 */
	public int getAVDTimerTick() {
		return avdTickDur;
	}

	public Boolean hasRamoteData() {
		return hasDownload;
	}

	/**
	 * 设置上下文环境
	 */
	public void setContext(Context context) {
		// A null context is ignored and both stores stay null, so storeLogs and sendLogs do
		// nothing and setArkValues cannot persist.
		if (context != null) {
			spDb = context.getSharedPreferences(storedDbName, Context.MODE_PRIVATE);
			logDb = context.getSharedPreferences(logsDbName, Context.MODE_PRIVATE);

			if (spDb != null) {
				// The saved map string lives under a key named like the preferences file itself;
				// the empty default sends setArkValues to its empty branch, keeping the current
				// map.
				String tempJson = spDb.getString(storedDbName, "");
				setArkValues(tempJson);
				ARKDebugManager.setNativeLog("从存储中读取数据，数据：" + tempJson);
			}

			// Clearing runs after the config is reloaded, so every setContext call discards
			// earlier debug logs but keeps the config.
			clearLogs();
		}
	}

	/**
	 * 填充临时变量
	 * 
	 * @param data
	 */
	public void setArkValues(String data) {
		// Expects entries separated by ';' with key and value separated by ','; for example
		// "a,1;b,2" yields {a=1, b=2}. Only the first two comma parts count, so "a,1,x" maps a to
		// 1, and a later duplicate key wins.
		if (!TextUtils.isEmpty(data)) {
			try {
				String[] datas = data.split(";");
				int c = datas.length;
				Map<String, String> temp = new HashMap<String, String>();
				for (String s : datas) {
					String[] tempArray = s.split(",");
					// An entry without a comma throws here; the catch then logs the failure and
					// leaves the old map, hasDownload and the stored string unchanged.
					temp.put(tempArray[0], tempArray[1]);
				}

				if (c > 0) {
					// Replaces the whole map, so built-in defaults missing from the new data are
					// no longer returned.
					adArkMap = temp;
					hasDownload = true;
					ARKDebugManager.setNativeLog("从CMS下载数据成功！下载条数：" + c);
					if (spDb != null) {
						// The raw string is saved so setContext can rebuild this same map on the
						// next start.
						spDb.edit().putString(storedDbName, data).commit();
						ARKDebugManager.showArkDebugInfo("存储数据,数据：" + data);
					}
				}
			} catch (Exception e) {
				ARKDebugManager.showArkErrorInfo("从CMS下载数据失败", e);
			}
		} else {
			ARKDebugManager.showArkDebugInfo("CMS数据为空,debug=" + hasDownload);
		}
	}

	/**
	 * 读取配置信息
	 * 
	 * @param k
	 *            配置的key
	 * @return 配置的值
	 */
	public String readPropertiesFromArk(String k) {
		String v = null;

		try {
			// Returns null for a key that is not in the map.
			v = adArkMap.get(k);
		} catch (Exception e) {
			ARKDebugManager.showArkErrorInfo("获取配置信息出错", e);
		}
		return v;
	}

	private String readBaseConfig(String k) {
		String v = null;
		try {
			// In debug mode "arkshow" is looked up as "debug_arkshow", selecting the test entries
			// filled in below.
			String key = isDebug ? "debug_" + k : k;
			v = adBaseConfig.get(key);
		} catch (Exception e) {
			ARKDebugManager.showArkErrorInfo("获取配置信息出错", e);
		}
		return v;
	}

	private void initArkValues() {

		// Each map is filled only while still null, so values already set by setArkValues are
		// kept.
		if (adBaseConfig == null) {
			adBaseConfig = new HashMap<String, String>();
			// 测试地址
			adBaseConfig.put("debug_X60_tv_poster", "283");
			adBaseConfig.put("debug_offline_tv_poster", "poster.data");
			adBaseConfig.put("debug_offline_tv_focus", "focus.data");
			adBaseConfig.put("debug_arkdomain", "test.ark.letv.com");
			adBaseConfig.put("debug_arkshow", "http://test.ark.letv.com/s?");
			adBaseConfig.put("debug_arkpreview", "http://test.ark.letv.com/p?");
			adBaseConfig.put("debug_dcdomain", "http://dev.dc.letv.com/va/?");
			adBaseConfig.put("debug_g3Domain", "g3.letv");
			adBaseConfig.put("debug_adMasterPath", "http://ark.letv.com/mma/5.4.3/sdkconfig.xml");

			// 正式地址
			adBaseConfig.put("X60_tv_poster", "160");
			adBaseConfig.put("offline_tv_poster", "poster.data");
			adBaseConfig.put("offline_tv_focus", "focus.data");
			adBaseConfig.put("arkdomain", "ark.letv.com");
			adBaseConfig.put("arkshow", "http://ark.letv.com/s?");
			adBaseConfig.put("arkpreview", "http://ark.letv.com/p?");
			adBaseConfig.put("dcdomain", "http://dc.letv.com/va/?");
			adBaseConfig.put("g3Domain", "g3.letv");
			adBaseConfig.put("adMasterPath", "http://ark.letv.com/mma/5.4.3/sdkconfig.xml");
		}

		// Ark配置列表
		if (adArkMap == null) {
			// Built-in defaults used until server data arrives through setArkValues; the _1001,
			// _1002 and _19 suffixed keys repeat the value of the key without a suffix.
			adArkMap = new HashMap<String, String>();

			// 手机客户端
			adArkMap.put("mobile_letvVideo_f", "229");
			adArkMap.put("mobile_letvVideo_b", "230");
			adArkMap.put("mobile_letvVideo_s", "231");
			adArkMap.put("mobile_letvVideo_a", "317");
			adArkMap.put("mobile_letvVideo_k", "318");
			adArkMap.put("other_mobile_letvVideo_f", "226");
			adArkMap.put("other_mobile_letvVideo_b", "227");
			adArkMap.put("other_mobile_letvVideo_s", "228");
			adArkMap.put("other_mobile_letvVideo_a", "319");
			adArkMap.put("other_mobile_letvVideo_k", "320");

			adArkMap.put("mobile_letvVideo", "272");
			adArkMap.put("mobile_letvVideo_l", "264");
			adArkMap.put("mobile_letvVideo_2", "200");
			adArkMap.put("mobile_letvVideo_1", "201");
			adArkMap.put("mobile_letvVideo_5", "202");
			adArkMap.put("mobile_letvVideo_3", "203");
			adArkMap.put("mobile_letvVideo_11", "204");
			adArkMap.put("mobile_letvVideo_4", "205");
			adArkMap.put("mobile_letvVideo_16", "206");
			adArkMap.put("mobile_letvVideo_17", "207");
			adArkMap.put("mobile_letvVideo_20", "208");
			adArkMap.put("mobile_letvVideo_22", "209");
			adArkMap.put("mobile_letvVideo_14", "210");
			adArkMap.put("mobile_letvVideo_23", "211");
			adArkMap.put("mobile_letvVideo_1000", "212");
			adArkMap.put("mobile_letvVideo_1002", "272");
			adArkMap.put("mobile_letvVideo_1001", "272");
			adArkMap.put("mobile_letvVideo_19", "272");
			adArkMap.put("mobile_letvVideo_9", "286");
			adArkMap.put("mobile_letvVideo_30", "369");

			adArkMap.put("other_mobile_letvVideo", "271");
			adArkMap.put("other_mobile_letvVideo_l", "265");
			adArkMap.put("other_mobile_letvVideo_2", "213");
			adArkMap.put("other_mobile_letvVideo_1", "214");
			adArkMap.put("other_mobile_letvVideo_5", "215");
			adArkMap.put("other_mobile_letvVideo_3", "216");
			adArkMap.put("other_mobile_letvVideo_11", "217");
			adArkMap.put("other_mobile_letvVideo_4", "218");
			adArkMap.put("other_mobile_letvVideo_16", "219");
			adArkMap.put("other_mobile_letvVideo_17", "220");
			adArkMap.put("other_mobile_letvVideo_20", "221");
			adArkMap.put("other_mobile_letvVideo_22", "222");
			adArkMap.put("other_mobile_letvVideo_14", "223");
			adArkMap.put("other_mobile_letvVideo_23", "224");
			adArkMap.put("other_mobile_letvVideo_1000", "225");
			adArkMap.put("other_mobile_letvVideo_1002", "271");
			adArkMap.put("other_mobile_letvVideo_1001", "271");
			adArkMap.put("other_mobile_letvVideo_19", "271");
			adArkMap.put("other_mobile_letvVideo_9", "287");
			adArkMap.put("other_mobile_letvVideo_30", "370");

			adArkMap.put("mobile_letvSport_s", "349");
			adArkMap.put("other_mobile_letvSport_s", "352");
			adArkMap.put("mobile_letvSport", "350");
			adArkMap.put("mobile_letvSport_l", "351");
			adArkMap.put("other_mobile_letvSport", "353");
			adArkMap.put("other_mobile_letvSport_l", "354");

			adArkMap.put("mobile_baidu", "420");
			adArkMap.put("mobile_baidu_1", "375");
			adArkMap.put("mobile_baidu_2", "379");
			adArkMap.put("mobile_baidu_5", "381");
			adArkMap.put("mobile_baidu_11", "380");

			adArkMap.put("other_mobile_baidu", "420");
			adArkMap.put("other_mobile_baidu_1", "375");
			adArkMap.put("other_mobile_baidu_2", "379");
			adArkMap.put("other_mobile_baidu_5", "381");
			adArkMap.put("other_mobile_baidu_11", "380");

			adArkMap.put("mobile_qihu", "421");
			adArkMap.put("mobile_qihu_1", "376");
			adArkMap.put("mobile_qihu_2", "382");
			adArkMap.put("mobile_qihu_5", "384");
			adArkMap.put("mobile_qihu_11", "383");

			adArkMap.put("other_mobile_qihu", "421");
			adArkMap.put("other_mobile_qihu_1", "376");
			adArkMap.put("other_mobile_qihu_2", "382");
			adArkMap.put("other_mobile_qihu_5", "384");
			adArkMap.put("other_mobile_qihu_11", "383");

			adArkMap.put("mobile_100tv", "460");
			adArkMap.put("mobile_100tv_1", "456");
			adArkMap.put("mobile_100tv_2", "457");
			adArkMap.put("mobile_100tv_11", "458");
			adArkMap.put("mobile_100tv_5", "459");

			adArkMap.put("other_mobile_100tv", "460");
			adArkMap.put("other_mobile_100tv_1", "456");
			adArkMap.put("other_mobile_100tv_2", "457");
			adArkMap.put("other_mobile_100tv_11", "458");
			adArkMap.put("other_mobile_100tv_5", "459");

			adArkMap.put("mobile_easou", "465");
			adArkMap.put("mobile_easou_1", "461");
			adArkMap.put("mobile_easou_2", "462");
			adArkMap.put("mobile_easou_11", "463");
			adArkMap.put("mobile_easou_5", "464");

			adArkMap.put("other_mobile_easou", "465");
			adArkMap.put("other_mobile_easou_1", "461");
			adArkMap.put("other_mobile_easou_2", "462");
			adArkMap.put("other_mobile_easou_11", "463");
			adArkMap.put("other_mobile_easou_5", "464");

			adArkMap.put("mobile_qihu_ass", "470");
			adArkMap.put("mobile_qihu_ass_1", "466");
			adArkMap.put("mobile_qihu_ass_2", "467");
			adArkMap.put("mobile_qihu_ass_11", "468");
			adArkMap.put("mobile_qihu_ass_5", "469");

			adArkMap.put("other_mobile_qihu_ass", "470");
			adArkMap.put("other_mobile_qihu_ass_1", "466");
			adArkMap.put("other_mobile_qihu_ass_2", "467");
			adArkMap.put("other_mobile_qihu_ass_11", "468");
			adArkMap.put("other_mobile_qihu_ass_5", "469");

		}
	}

	/**
	 * 保存本地日志
	 * 
	 * @param info
	 */
	public void storeLogs(String info) {
		// Prefixes the entry with a bracketed yyyyMMddHHmmss stamp.
		info = "[" + IDGenerator.generateDateGUID() + "]" + info;
		doStore(info);
	}

	private void doStore(final String info) {
		// Empty text, or no log store yet, means the entry is silently dropped.
		if (!TextUtils.isEmpty(info)) {
			if (logDb != null) {
				nativeLogThread = new Thread(new Runnable() {
					public void run() {
						try {
							if (logDb != null) {
								// Copying into a TreeMap orders keys as strings; because each key
								// starts with the millisecond time, oldest entries come first as
								// long as those times have the same digit count.
								TreeMap<String, ?> keys = new TreeMap<String, Object>(logDb.getAll());
								int c = 0;
								// 日志超过80条时先删除最早的11条
								if (keys.size() > 80) {
									Iterator<? extends Entry<String, ?>> it = keys.entrySet().iterator();
									while (it.hasNext()) {
										// c counts removals from 0 and stops once it passes 10, so
										// exactly the 11 oldest go; with 81 stored, 70 remain and
										// the new entry makes 71.
										if (c > 10)
											break;
										Entry<String, ?> e = it.next();
										c++;
										logDb.edit().remove(e.getKey()).commit();
									}
								}
								// The key joins the millisecond time and a random 0 to 1000 suffix
								// so clashes within one millisecond are unlikely; a clash would
								// overwrite the earlier entry.
								logDb.edit().putString(System.currentTimeMillis() + "_" + Math.round((Math.random() * 1000)), info).commit();
							}
						} catch (Exception ex) {
							ARKDebugManager.showArkErrorInfo("存储日志出错", ex);
						}
					}
				});
				executor.submit(nativeLogThread);
			}
		}
	}

	private final String adMasterDomain = "admaster.com.cn";
	private final String adSdkVer = "aps_android_2.2";
	private final String storedDbName = "ark_config";
	private final String logsDbName = "ark_debug_logs";
	private Map<String, String> adBaseConfig;
	private Map<String, String> adArkMap;

	public final String newUser24hNoAdCode = "110001;";

	public final String LOCAL_ARK_CONFIG_PATH = "arkapsconf.json";

	public final String VIDEO_COMBINE_URL = "http://n.mark.letv.com/m3u8api/";

	/**
	 * Both default to 0, which getScreenQuality reports as LOW until callers set them.
	 */
	public int screenHeight = 0;
	public int screenWidth = 0;

	public CPUSupportVType supportVType = CPUSupportVType.SUPPORT_MP4_LEVEL;

	private int avdTickDur = 500;

	/**
	 * Makes readBaseConfig pick the debug_ entries; set it before the first getter call because
	 * the getters cache their result.
	 */
	public boolean isDebug = false;

	/**
	 * 获取屏幕分辨率等级
	 * 
	 * @return
	 */
	public ScreenQualityType getScreenQuality() {
		int screenAmount = screenWidth * screenHeight;

		// Compares the pixel count: 1280x720 gives 921600 and is HIGH, 800x480 gives 384000 and is
		// MIDDLE, anything smaller is LOW.
		return screenAmount >= 921600 ? ScreenQualityType.HIGH : (screenAmount >= 384000 ? ScreenQualityType.MIDDLE : ScreenQualityType.LOW);
	}

	/**
	 * 获取当前CPU支持的视频类型
	 * 
	 * @return
	 */
	public CPUSupportVType getSupportVType() {
		return this.supportVType;
	}

	public void clearLogs() {
		if (logDb != null) {
			// Commits synchronously, removing every stored log entry.
			logDb.edit().clear().commit();
		}
	}

	public String sendLogs(String uid) {
		String r = "";

		if (logDb != null) {
			try {
				StringBuilder sb = new StringBuilder();
				// Entries are sent in sorted key order, each value followed by a carriage return.
				TreeMap<String, ?> keys = new TreeMap<String, Object>(logDb.getAll());

				Iterator<? extends Entry<String, ?>> it = keys.entrySet().iterator();

				while (it.hasNext()) {
					Entry<String, ?> e = it.next();
					sb.append(e.getValue()).append("\r");
				}

				// An empty uid posts to the /unknown path; the server reply is returned, or an
				// empty string when there is no log store or the post throws.
				r = HttpClientFactory.post("http://ark.letv.com/apsdbg/mb/and" + (TextUtils.isEmpty(uid) ? "/unknown" : "/" + uid), sb.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return r;
	}

}
