/*
 * Sends app usage events to the Agnes tracker and, from most report methods, also to Umeng's
 * MobclickAgent. A lazily created singleton picks the tracker's sales area once from system
 * properties: persist.sys.salesarea if it is set, otherwise a region inferred from the first three
 * characters of ro.build.id. init() must run before any report method, because each of them does
 * nothing while the App handle is null. Every report builds an Event on a Widget (or on the App
 * for page start and end), adds fixed and caller-supplied properties plus the current user id, and
 * hands it to agnes.report.
 */
package com.letv.letvshop.util;

import android.content.Context;

import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.log.LoggerConfig;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.User;
import com.letv.tracker2.agnes.Agnes;
import com.letv.tracker2.agnes.App;
import com.letv.tracker2.agnes.Event;
import com.letv.tracker2.agnes.Widget;
import com.letv.tracker2.enums.AppType;
import com.letv.tracker2.enums.Area;
import com.letv.tracker2.enums.EventType;
import com.letv.tracker2.enums.HwType;
import com.letv.tracker2.enums.Key;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AgnesUtil {

/**
 * Tracker created in the constructor with the phone hardware type and the resolved sales area;
 * this one object reports every event.
 */
private Agnes agnes;
/**
 * Null until init() has run. Every report method checks it and skips reporting while it is null,
 * and init() uses it to avoid building a second App.
 */
private App app;
	/**
	 * Holder idiom: the JVM initialises this nested class only on the first getInstance call, and
	 * runs that initialiser once even when several threads make the first call together.
	 */
	private static class SingleAgnes {
		private static final AgnesUtil singleAgnes = new AgnesUtil();
	}
	/**
	 * Returns the one shared instance. The first call runs the constructor, which needs
	 * AppApplication to exist because it takes its context from there.
	 */
	public static AgnesUtil getInstance(Context mContext) {
		return SingleAgnes.singleAgnes;
	}

	private AgnesUtil() {
		Area salesArea;
		// Maps the two-letter code to the tracker's Area enum. The match is case-sensitive, so a
		// property value such as "cn", or an empty result from getSalesArea, falls to Area.NONE.
		switch (getSalesArea()) {
			case "CN":
				salesArea = Area.CN;
				break;
			case "HK":
				salesArea = Area.HK;
				break;
			case "US":
				salesArea = Area.US;
				break;
			case "IN":
				salesArea = Area.IN;
				break;
			case "RU":
				salesArea = Area.RU;
				break;
			default:
				salesArea = Area.NONE;
				break;
		}
		agnes = Agnes.getInstance(HwType.PHONE_COMMON, salesArea);
		agnes.setContext(AppApplication.getInstance().getApplicationContext());
	}
	/**
	 * Returns a two-letter region code, or "" when none can be found. A non-blank
	 * persist.sys.salesarea is used as it is; otherwise the region is inferred from ro.build.id.
	 */
	private String getSalesArea() {
		String propertyValues = "";
		if (isStringEmpty(getSystemProperty("persist.sys.salesarea"))) { // 获取不到persist.sys.salesarea时按BUILDVERSION判断销售区
			String bldvsn = getSystemProperty("ro.build.id");
			// Ids of three characters or fewer are not inspected, which leaves the result "" and
			// so Area.NONE.
			if (bldvsn != null && !bldvsn.isEmpty() && bldvsn.length() > 3) {
				// Only the first three characters matter. In every branch the third must be 'X',
				// and the first two are checked against letter pairs listed per region, tried in
				// the order CN, US, IN, HK, RU. For example, an id starting "DWX" fails the CN and
				// US lists and matches the IN list, giving "IN". A prefix found in no list, or one
				// whose third character is not 'X', leaves "".
				String scode = bldvsn.substring(0, 3);
				char[] arrver = scode.toCharArray();
				if ((arrver[2] == 'X') && ((arrver[0] == 'A' && (arrver[1] >= 'A' && arrver[1] <= 'C'))
						|| (arrver[0] == 'B' && (arrver[1] >= 'A' && arrver[1] <= 'E'))
						|| (arrver[0] == 'C' && (arrver[1] >= 'A' && arrver[1] <= 'E'))
						|| (arrver[0] == 'D' && (arrver[1] >= 'A' && arrver[1] <= 'C' || arrver[1] == 'J' || arrver[1] == 'K' || (arrver[1] >= 'X' && arrver[1] <= 'Z')))
						|| (arrver[0] == 'E' && (arrver[1] >= 'A' && arrver[1] <= 'E'))
						|| (arrver[0] == 'F' && (arrver[1] == 'A' || (arrver[1] >= 'C' && arrver[1] <= 'E') || (arrver[1] >= 'W' && arrver[1] <= 'Z')))
						|| (arrver[0] == 'G' && (arrver[1] == 'A' || (arrver[1] >= 'C' && arrver[1] <= 'E') || (arrver[1] >= 'X' && arrver[1] <= 'Z')))
						|| (arrver[0] == 'H' && ((arrver[1] >= 'A' && arrver[1] <= 'C' || arrver[1] == 'E' || arrver[1] == 'F')))
						|| (arrver[0] == 'I' && ((arrver[1] >= 'A' && arrver[1] <= 'C') || arrver[1] == 'E' || arrver[1] == 'J' || arrver[1] == 'K'))
						|| (arrver[0] == 'J' && ((arrver[1] == 'C' || arrver[1] == 'E')))
						|| (arrver[0] == 'K' && (arrver[1] >= 'A' && arrver[1] <= 'D' || arrver[1] == 'G' ||(arrver[1] >= 'J' && arrver[1] <= 'L')))
						|| (arrver[0] == 'M' && ((arrver[1] >= 'A' && arrver[1] <= 'C') || arrver[1] == 'E'))
						|| (arrver[0] == 'W' && (arrver[1] >= 'A' && arrver[1] <= 'D'))
						|| (arrver[0] == 'Y' && ((arrver[1] == 'A' || arrver[1] == 'B')))
						|| (arrver[0] == 'Z' && (arrver[1] >= 'A' && arrver[1] <= 'I' || arrver[1] == 'L' || arrver[1] == 'O')))) {
					propertyValues = "CN";
				} else if ((arrver[2] == 'X') && ((arrver[0] == 'B' && (arrver[1] == 'G'))
						|| (arrver[0] == 'C' && (arrver[1] == 'G'))
						|| (arrver[0] == 'F' && (arrver[1] >= 'H' && arrver[1] <= 'J'))
						|| (arrver[0] == 'G' && (arrver[1] == 'F'))
						|| (arrver[0] == 'I' && (arrver[1] == 'F' || arrver[1] == 'L'))
						|| (arrver[0] == 'J' && (arrver[1] == 'F'))
						|| (arrver[0] == 'M' && (arrver[1] == 'G' || arrver[1] == 'H'))
						|| (arrver[0] == 'W' && (arrver[1] == 'E'))
						|| (arrver[0] == 'Z' && (arrver[1] == 'J' || arrver[1] == 'M' || arrver[1] == 'K' || arrver[1] == 'N')))) {
					propertyValues = "US";
				} else if ((arrver[2] == 'X') && ((arrver[0] == 'C' && (arrver[1] == 'H'))
						|| (arrver[0] == 'D' && (arrver[1] == 'W'))
						|| (arrver[0] == 'F' && (arrver[1] == 'G'))
						|| (arrver[0] == 'G' && (arrver[1] == 'G'))
						|| (arrver[0] == 'I' && (arrver[1] == 'I'))
						|| (arrver[0] == 'J' && (arrver[1] == 'H'))
						|| (arrver[0] == 'K' && (arrver[1] == 'E' || arrver[1] == 'M'))
						|| (arrver[0] == 'M' && (arrver[1] == 'J'))
						|| (arrver[0] == 'W' && (arrver[1] == 'F')))) {
					propertyValues = "IN";
				} else if ((arrver[2] == 'X') && ((arrver[0] == 'C' && (arrver[1] == 'I'))
						|| (arrver[0] == 'D' && (arrver[1] == 'H' || arrver[1] == 'I'))
						|| (arrver[0] == 'F' && (arrver[1] == 'F'))
						|| (arrver[0] == 'G' && (arrver[1] == 'H'))
						|| (arrver[0] == 'I' && (arrver[1] == 'H'))
						|| (arrver[0] == 'J' && (arrver[1] == 'I'))
						|| (arrver[0] == 'K' && (arrver[1] == 'F' || arrver[1] == 'N'))
						|| (arrver[0] == 'M' && (arrver[1] == 'K'))
						|| (arrver[0] == 'W' && (arrver[1] == 'G')))) {
					propertyValues = "HK";
				} else if ((arrver[2] == 'X') && ((arrver[0] == 'W' && (arrver[1] == 'H'))
						|| (arrver[0] == 'I' && (arrver[1] == 'M' || arrver[1] == 'G'))
						|| (arrver[0] == 'F' && (arrver[1] == 'K'))
						|| (arrver[0] == 'J' && (arrver[1] == 'G'))
						|| (arrver[0] == 'M' && (arrver[1] == 'I')))) {
					propertyValues = "RU";
				}
			}
		} else {
			// Returned unchanged, so any code other than CN, HK, US, IN or RU becomes Area.NONE in
			// the constructor.
			propertyValues = getSystemProperty("persist.sys.salesarea");
		}
		return propertyValues;
	}



	/**
	 * 读取手机的系统属性
	 * @param propName 属性的名字
	 * @return 属性值
	 */
	private String getSystemProperty(String propName) {
		String value = "";

		try {
			// SystemProperties is reached through reflection; its static get(key, default) is
			// invoked with a null receiver.
			Class<?> threadClazz = Class.forName("android.os.SystemProperties");
			Method method = threadClazz.getMethod("get", new Class[] { String.class, String.class });
			// With "" as the default, an unset property yields "" and not null.
			value = (String) method.invoke(null, new Object[] { propName, "" });
		} catch (Exception e) {
			// Any reflection failure is only printed; the method then returns "", and callers
			// treat that like an unset property.
			e.printStackTrace();
		}
		return value;
	}

	private boolean isStringEmpty(String str) {
		// Whitespace-only strings count as empty, so a property set to spaces falls back to the
		// build-id lookup.
		if (str == null || str.length() == 0 || str.trim().length() == 0) {
			return true;
		}
		return false;
	}


	/**
	 * 初始化agnes
	 */
	public void init() {
		// Tracker logging is switched on only in debug builds. This check runs on every init call,
		// even after the App exists.
		if (LoggerConfig.isDEBUG()) {
			agnes.getConfig().enableLog();
		}
		// Keeps the App from being created and reported twice; a repeat init() call after the
		// first only touches logging.
		if (app == null) {
			app = agnes.getApp(AppType.Zalvozo);
			// The installed version name is set on the App before run(), ready() and the report.
			app.getVersion().setVersion(CommonUtil.getAppVersionName(AppApplication.getInstance().getApplicationContext()));
			app.run();
			app.ready();
			agnes.report(app);
		}
	}

	/**
	 * 所有的点击行为
	 */
	public void reportClickEvent(String widget, HashMap<String, String> source) {
		// Skips when init() has not run, or when there are no properties, so a null or empty map
		// sends nothing to either service.
		if (app != null && source != null && !source.isEmpty()) {
			// Separate copy of the properties, built for MobclickAgent.onEvent.
			HashMap<String, String> map = new HashMap<>();
			Widget w = app.createWidget(widget);
			Event event = w.createEvent(EventType.Click);
			// Each entry becomes an Agnes event property, goes into the Umeng map, and is logged
			// as widget&key&value.
			for (Map.Entry<String, String> entry : source.entrySet()) {
				event.addProp(entry.getKey(), entry.getValue());
				map.put(entry.getKey(), entry.getValue());
				EALogger.i("Agnes", "数据统计参数：" + widget + "&" + entry.getKey() + "&" + entry.getValue());
			}
			//通用参数
			event.addProp("uid", User.getInstance().getCOOKIE_USER_ID() == null? "":User.getInstance().getCOOKIE_USER_ID());
			// The uid property added just above is "" when the user has no cookie user id.
			agnes.report(event);
			// Umeng's event id is the first key of source's key set. A HashMap does not keep
			// insertion order, so with several entries the key used depends on hashing; with the
			// single entry {"sku":"1"} the id is "sku".
			MobclickAgent.onEvent(AppApplication.getInstance().getApplicationContext(), source.keySet().toArray()[0].toString(), map);
		}
	}


/**
 *
 * 所有点击行为的空事件
 */
	public void reportClickEvent(String widgetid){
		// Unlike the map overload, this sends a click whose only property is uid, and reports to
		// Umeng by widget id alone.
		if (app!=null){
			EALogger.i("Agnes", "数据统计参数：" + widgetid);
			Widget w = app.createWidget(widgetid);
			Event event = w.createEvent(EventType.Click);
			event.addProp("uid", User.getInstance().getCOOKIE_USER_ID() == null? "":User.getInstance().getCOOKIE_USER_ID());
			agnes.report(event);
			MobclickAgent.onEvent(AppApplication.getInstance().getApplicationContext(), widgetid);
		}
	}
	/**
	 * 页面活动的开始与结束事件
	 *
	 * @param isstate true为开始，false为结束
	 * @param key 页面id
	 * @param value 页面uuid
	 */
	public void reportacEvent(boolean isstate, String key, String value) {
		// Does nothing before init().
		if (app != null) {
			Event event;

			// Page events are created on the App itself, not on a widget, and isstate selects
			// acStart or acEnd. A start and an end for one page share pageId and page_uuid only if
			// the caller passes the same values to both.
			if (isstate) {
				event = app.createEvent(EventType.acStart);
			} else {
				event = app.createEvent(EventType.acEnd);
			}
			event.addProp("pageId", key);
			event.addProp("page_uuid", value);
			event.addProp("uid", User.getInstance().getCOOKIE_USER_ID() == null? "":User.getInstance().getCOOKIE_USER_ID());
			agnes.report(event);
		}
	}


	/**
	 * 主页搜索点击
	 */
	public void getClicktop(String widgetid){
		// Reports to Agnes only; this method makes no MobclickAgent call.
		if (app!=null){
			EALogger.i("Agnes", "数据统计参数：" + widgetid);
			Widget w = app.createWidget(widgetid);
			Event event = w.createEvent(EventType.Click);
			// Key.From gets this same source value here and in every later click method.
			event.addProp(Key.From, "mobile_zalvozo02");
			event.addProp("uid", User.getInstance().getCOOKIE_USER_ID() == null? "":User.getInstance().getCOOKIE_USER_ID());
			event.addProp("moduleName","home_page");
			agnes.report(event);
		}
	}
/**
 * 搜索页面点击
 *
 * */
	public void getClicksearch(String widgetid,String hotword,String position ,String serverId, String experiment_id, String trigger,String status){
		if (app!=null){
			EALogger.i("Agnes", "数据统计参数：" + widgetid);
			Widget w = app.createWidget(widgetid);
			Event event = w.createEvent(EventType.Click);
			event.addProp(Key.From, "mobile_zalvozo02");
			event.addProp("uid", User.getInstance().getCOOKIE_USER_ID() == null? "":User.getInstance().getCOOKIE_USER_ID());
			// action_code is "0" here and for suggestion, search-list and filter-confirm clicks,
			// "1" for product clicks, and "2" for clearing history and for sort and filter
			// buttons.
			event.addProp("action_code", "0");
			event.addProp("serverId", serverId);

			event.addProp("clickArea", "text");
			// The widget id picks the property set. "A1-1-H" records hotword as historyWord; any
			// other id, null included, records it as hotWord together with position.
			if ("A1-1-H".equals(widgetid)){
				event.addProp("moduleName","search_history");
				event.addProp("historyWord",hotword);
			}else {
				event.addProp("moduleName","hot_search");
				event.addProp("hotWord",hotword);
				event.addProp("position",position);
			}
			event.addProp("experiment_id",experiment_id);
			event.addProp("trigger",trigger);
			event.addProp("status",status);
			agnes.report(event);
			MobclickAgent.onEvent(AppApplication.getInstance().getApplicationContext(), widgetid);
		}
	}

	/**
	 * 历史搜索删除
	 * */
	public void getDeletesearch(String widgetid ){
		if (app!=null){
			EALogger.i("Agnes", "数据统计参数：" + widgetid);
			Widget w = app.createWidget(widgetid);
			Event event = w.createEvent(EventType.Click);
			event.addProp(Key.From, "mobile_zalvozo02");
			event.addProp("uid", User.getInstance().getCOOKIE_USER_ID() == null? "":User.getInstance().getCOOKIE_USER_ID());
			event.addProp("moduleName","search_history");
			event.addProp("action_code", "2");
			event.addProp("clickArea", "clear_button");
			agnes.report(event);
			MobclickAgent.onEvent(AppApplication.getInstance().getApplicationContext(), widgetid);
		}
	}
	/**
	 * 联想列表点击
	 */
	public void getClickrecommend(String widgetid,String searchTerm,String position){
		// Records a tap on a suggestion list entry: the searchTerm and its position, under
		// moduleName suggest_list.
		if (app!=null){
			EALogger.i("Agnes", "数据统计参数：" + widgetid);
			Widget w = app.createWidget(widgetid);
			Event event = w.createEvent(EventType.Click);
			event.addProp(Key.From, "mobile_zalvozo02");
			event.addProp("uid", User.getInstance().getCOOKIE_USER_ID() == null? "":User.getInstance().getCOOKIE_USER_ID());
			event.addProp("moduleName","suggest_list");
			event.addProp("clickArea", "text");
			event.addProp("searchTerm",searchTerm);
			event.addProp("action_code", "0");
			event.addProp("position",position);
			agnes.report(event);
			MobclickAgent.onEvent(AppApplication.getInstance().getApplicationContext(), widgetid);
		}
	}

	/**
	 * 搜索列表
	 *
	 * */
	public void getSearch(String widgetid, String position, String searchTerm, String s_serverId, String s_experiment_id , String s_trigger, String serverId, String experiment_id, String trigger, String status){
		if (app!=null){
			EALogger.i("Agnes", "数据统计参数：" + widgetid);
			Widget w = app.createWidget(widgetid);
			Event event = w.createEvent(EventType.Click);
			event.addProp(Key.From, "mobile_zalvozo02");
			event.addProp("uid", User.getInstance().getCOOKIE_USER_ID() == null? "":User.getInstance().getCOOKIE_USER_ID());
			event.addProp("moduleName","suggest_list");
			// widgetid must be non-null here. "A1-S" also sends searchTerm as suggestWord along
			// with its position and a text click area. Any other id is recorded as a search button
			// click and sends no position.
			if (widgetid.equals("A1-S")){
				event.addProp("suggestWord",searchTerm);
				event.addProp("position",position);
				event.addProp("clickArea", "text");
			}else{
				event.addProp("clickArea", "search_button");
			}
			event.addProp("searchTerm",searchTerm);
			event.addProp("action_code", "0");
			// The s_-prefixed values and the plain serverId, experiment_id and trigger are sent as
			// two separate sets, each as passed in.
			event.addProp("s_serverId",s_serverId);
			event.addProp("s_experiment_id",s_experiment_id);
			event.addProp("s_trigger",s_trigger);
			event.addProp("serverId",serverId);
			event.addProp("experiment_id",experiment_id);
			event.addProp("trigger",trigger);
			event.addProp("status",status);

			agnes.report(event);
			MobclickAgent.onEvent(AppApplication.getInstance().getApplicationContext(), widgetid);
		}
	}

	/**
	 * 点击商品
	 *
	 * */
public void getClickcommodity(String widgetid,String position,String searchTerm,String globalId,String serverId,String experiment_id,String trigger,String searchFrom){
	if(app!=null){
		EALogger.i("Agnes","数据统计参数："+widgetid);
		Widget w=app.createWidget(widgetid);
		Event event=w.createEvent(EventType.Click);
		event.addProp(Key.From,"mobile_zalvozo02");
		event.addProp("uid", User.getInstance().getCOOKIE_USER_ID() == null? "":User.getInstance().getCOOKIE_USER_ID());
		event.addProp("moduleName","search_rst_page");
		event.addProp("clickArea","cover");
		event.addProp("action_code","1");
		event.addProp("globalId",globalId);
		event.addProp("position",position);
		event.addProp("serverId",serverId);
		event.addProp("experiment_id",experiment_id);
		event.addProp("trigger",trigger);

		// searchFrom "A10-S" puts the term into category_id_name, blanks searchTerm and sends
		// searchFrom "2". Any other value, null included, does the reverse with "1". For example,
		// searchFrom "A10-S" with searchTerm "phones" gives category_id_name "phones" and
		// searchTerm "".
		if ("A10-S".equals(searchFrom)){
			event.addProp("searchFrom","2");
			event.addProp("category_id_name",searchTerm);
			event.addProp("searchTerm","");
		}else {
			event.addProp("searchFrom","1");
			event.addProp("category_id_name","");
			event.addProp("searchTerm",searchTerm);
		}
		agnes.report(event);
		MobclickAgent.onEvent(AppApplication.getInstance().getApplicationContext(), widgetid);
	}
}
	/**
	 * 点击筛选 综合排序
	 *
	 * */
	public void getClickscreen(String widgetid, String serverId, String experiment_id, String trigger ){
		if (app!=null){
			EALogger.i("Agnes", "数据统计参数：" + widgetid);
			Widget w = app.createWidget(widgetid);
			Event event = w.createEvent(EventType.Click);
			event.addProp(Key.From, "mobile_zalvozo02");
			event.addProp("uid", User.getInstance().getCOOKIE_USER_ID() == null? "":User.getInstance().getCOOKIE_USER_ID());
			event.addProp("moduleName","search_rst_page");
			event.addProp("action_code", "2");
			event.addProp("serverId", serverId);
			// Switching on a String throws NullPointerException for a null widgetid. Paired labels
			// share one body, so "A4-3-1" and "A4-4-1" both give ranking_price, and ids outside
			// the listed cases add no clickArea.
			switch (widgetid){
				case "A5-7"://筛选
				case "A5-1":
					event.addProp("clickArea","filter_button");
					break;
				case "A4-2-1"://最新
					event.addProp("clickArea","ranking_latestrelease");
					break;
				case "A4-3-1"://价格
				case "A4-4-1":
					event.addProp("clickArea","ranking_price");
					break;
				case "A4-5-1"://评论
				case "A4-6-1":
					event.addProp("clickArea","ranking_comment");
					break;
			}
			event.addProp("experiment_id",experiment_id);
			event.addProp("trigger",trigger);
			agnes.report(event);
			MobclickAgent.onEvent(AppApplication.getInstance().getApplicationContext(), widgetid);
		}
	}
	/**
	 * 确定类的接口
	 * */
public  void getClickitem(String widgetid,String categoryId_1,String categoryId_2,String categoryId_3,String categoryNameId_1,String categoryNameId_2,String categoryNameId_3,String productAttributeId,String productAttribute,String productAttributeTypeId,String productAttributeType,String serverId,String experiment_id,String trigger,String status){
	if (app!=null){
		EALogger.i("Agnes", "数据统计参数：" + widgetid);
		Widget w = app.createWidget(widgetid);
		Event event = w.createEvent(EventType.Click);
		event.addProp(Key.From,"mobile_zalvozo02");
		event.addProp("uid", User.getInstance().getCOOKIE_USER_ID() == null? "":User.getInstance().getCOOKIE_USER_ID());
		// With "A10-S" the event is a category search and the four product attribute arguments are
		// not sent. Any other id reports the filter page confirm along with those attributes.
		if ("A10-S".equals(widgetid)){
			event.addProp("moduleName","category_search");
			event.addProp("clickArea","search_condition");
		}else{
			event.addProp("moduleName","filter_page");
			event.addProp("property_value_id",productAttributeId);
			event.addProp("property_value_name",productAttribute);
			event.addProp("property_id",productAttributeTypeId);
			event.addProp("property_id_name",productAttributeType);
			event.addProp("clickArea","confirm_button");
		}
		// The three category ids and names are sent for both kinds of widget.
		event.addProp("category_id1",categoryId_1);
		event.addProp("category_id2",categoryId_2);
		event.addProp("category_id3",categoryId_3);
		event.addProp("ccategory_id1_name",categoryNameId_1);
		event.addProp("category_id2_name",categoryNameId_2);
		event.addProp("category_id3_name",categoryNameId_3);
		event.addProp("action_code","0");
		event.addProp("serverId",serverId);
		event.addProp("experiment_id",experiment_id);
		event.addProp("trigger",trigger);
		event.addProp("status",status);
		agnes.report(event);
		MobclickAgent.onEvent(AppApplication.getInstance().getApplicationContext(), widgetid);
	}
}
}
