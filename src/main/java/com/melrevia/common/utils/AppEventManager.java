package com.melrevia.common.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide tag to callback registry; one list per tag, copy-on-write so callbacks may register
 * or unregister during post.
 */
public class AppEventManager {

    public static final String LE_EVENT_LOGIN = "LE_EVENT_LOGIN";
    public static final String LE_EVENT_PAY = "LE_EVENT_PAY";
    public static final String LE_EVENT_SENSOR_IS_OPEN = "LE_EVENT_SENSOR_IS_OPEN";
    public static final String LE_EVENT_USER_BALANCE_CHANGE = "LE_EVENT_USER_BALANCE_CHANGE";
    public static final String LE_EVENT_ZALVOZO_SHOPPING_CART_NUMBER = "LE_EVENT_ZALVOZO_SHOPPING_CART_NUMBER";
    public static final String LE_EVENT_ZALVOZO_OPEN = "LE_EVENT_ZALVOZO_OPEN";

    private static volatile AppEventManager instance;

    /**
     * Double-checked locking; volatile makes the published instance visible to other threads.
     */
    public static AppEventManager get() {
        if (instance == null)
            synchronized (AppEventManager.class) {
                if (instance == null) {
                    instance = new AppEventManager();
                }
            }
        return instance;
    }

    public static interface EventCallback {
        public void callback(Object data);
    }

    private ConcurrentHashMap<Object, Collection<EventCallback>> eventMaps = new ConcurrentHashMap<Object, Collection<EventCallback>>();

    /**
     * The get-then-put is not atomic, so two concurrent first registrations for one tag can each
     * create a list and one replaces the other.
     */
    public void register(String tag, EventCallback eventCallback) {
        Collection<EventCallback> list = eventMaps.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<AppEventManager.EventCallback>();
            eventMaps.put(tag, list);
        }
        // Duplicates are kept; the same callback registered twice runs twice per post.
        list.add(eventCallback);
    }

    public void unregister(String tag, EventCallback eventCallback) {
        Collection<EventCallback> list = eventMaps.get(tag);
        if (list != null) {
            list.remove(eventCallback);
            // Drops the tag once its last callback is removed, so empty lists do not accumulate.
            if (list == null || list.isEmpty()) {
                eventMaps.remove(tag);
            }
        }
    }

    public void unregister(String tag) {
        Collection<EventCallback> list = eventMaps.get(tag);
        if (list != null) {
            list.clear();
            if (list == null || list.isEmpty()) {
                eventMaps.remove(tag);
            }
        }
    }

    public void post(String tag) {
        post(tag, null);
    }

    /**
     * Callbacks run on the posting thread, in registration order; an exception from one stops the
     * rest.
     */
    public void post(String tag, Object o) {
        Collection<EventCallback> list = eventMaps.get(tag);
        if (list != null && !list.isEmpty()) {
            Iterator<EventCallback> it = list.iterator();
            while (it.hasNext()) {
                EventCallback callback = it.next();
                callback.callback(o);
            }
        }
    }
}
