package com.lecloud.interact.core.event;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Tag-keyed event stream of the live room: observe(tag, type) gets the events posted under tag
 * from then on, filtered to type.
 */
public class EventBus {
    private static EventBus instance;
    private final ConcurrentHashMap<String, Subject<Object, Object>> subjects = new ConcurrentHashMap<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    private Subject<Object, Object> subject(String tag) {
        Subject<Object, Object> s = subjects.get(tag);
        if (s == null) {
            s = new SerializedSubject<>(PublishSubject.create());
            Subject<Object, Object> old = subjects.putIfAbsent(tag, s);
            if (old != null) {
                s = old;
            }
        }
        return s;
    }

    public <T> Observable<T> observe(String tag, Class<T> type) {
        return subject(tag).ofType(type);
    }

    public void post(String tag, Object event) {
        subject(tag).onNext(event);
    }
}
