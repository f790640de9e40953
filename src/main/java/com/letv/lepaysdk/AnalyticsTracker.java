package com.letv.lepaysdk;

import com.letv.tracker2.agnes.Agnes;
import com.letv.tracker2.agnes.Event;
import com.letv.tracker2.enums.AppType;
import com.letv.tracker2.enums.EventType;

import java.util.Map;

/**
 * The cashier's analytics: page starts/ends and clicks, each an Agnes event of the app with the
 * page number ("1.2", "5.0", ...) and what was clicked as properties.
 */
public class AnalyticsTracker {

    private static AnalyticsTracker instance;

    private String userId;
    private String businessId;
    private String continuousMonth;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /** The order's user and merchant, added to every later event. */
    public void trackUserInfo(String userId, String businessId, String isContinuousmonth) {
        this.userId = userId;
        this.businessId = businessId;
        this.continuousMonth = isContinuousmonth;
    }

    public void trackPage(String page, EventType type) {
        report(page, type, null, null, null, null, null);
    }

    public void trackEvent(String page, EventType type) {
        trackPage(page, type);
    }

    public void trackActivityEvent(String page, EventType type) {
        trackPage(page, type);
    }

    public void trackEvent(String page, String position, String text, String extra) {
        report(page, EventType.Click, position, text, extra, null, null);
    }

    public void trackEvent(String page, Map<String, String> params) {
        Event event = event(page, EventType.Click);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                add(event, e.getKey(), e.getValue());
            }
        }
        Agnes.getInstance().report(event);
    }

    public void trackClick(String page, String position, String text, String extra) {
        report(page, EventType.Click, position, text, extra, null, null);
    }

    public void trackAction(String page, String position, String text, String extra) {
        report(page, EventType.Click, position, text, extra, null, null);
    }

    /** A click on the pay button with the channel chosen (pay type and name). */
    public void trackClickExtra(String page, String position, String text, String payType, String payName) {
        report(page, EventType.Click, position, text, null, payType, payName);
    }

    /** The user left the cashier. */
    public void trackExit(String id) {
        Event event = event("exit", EventType.Click);
        add(event, "exit_id", id);
        Agnes.getInstance().report(event);
    }

    private void report(String page, EventType type, String position, String text, String extra,
                        String payType, String payName) {
        Event event = event(page, type);
        add(event, "position", position);
        add(event, "text", text);
        add(event, "extra", extra);
        add(event, "pay_type", payType);
        add(event, "pay_name", payName);
        Agnes.getInstance().report(event);
    }

    private Event event(String page, EventType type) {
        Event event = Agnes.getInstance().getApp(AppType.Zalvozo).createEvent(type);
        add(event, "page", page);
        add(event, "user_id", userId);
        add(event, "business_id", businessId);
        add(event, "continuous_month", continuousMonth);
        return event;
    }

    private static void add(Event event, String key, String value) {
        if (value != null) {
            event.addProp(key, value);
        }
    }
}
