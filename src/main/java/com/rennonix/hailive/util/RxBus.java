/*
 * Keeps a list of PublishSubjects for each tag. Each register call adds a fresh subject under the
 * tag and returns it as the caller's Observable. post pushes the content to every subject listed
 * under the tag, and unregister removes the subject the caller was given. observe, subscribe and
 * toObservable forward to register, and unsubscribe forwards to unregister.
 */
package com.rennonix.hailive.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Tag-addressed event channels: register a tag to get an Observable of what is posted under it,
 * unregister it with the same Observable when done.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();
    /**
     * Maps each tag to its live subjects. A tag is dropped once its last subject is unregistered,
     * so a post under it then reaches nobody.
     */
    private final Map<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public <T> Observable<T> register(Object tag, Class<T> cls) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        // A PublishSubject passes on only what is posted after the caller subscribes; earlier
        // posts are not replayed.
        Subject<T> subject = PublishSubject.create();
        list.add(subject);
        return subject;
    }

    public <T> Observable<T> observe(Object tag, Class<T> cls) {
        return register(tag, cls);
    }

    public <T> Observable<T> subscribe(Object tag, Class<T> cls) {
        return register(tag, cls);
    }

    public <T> Observable<T> toObservable(Object tag, Class<T> cls) {
        return register(tag, cls);
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // This works because the Observable that register handed out is the subject itself, so
            // the caller must pass back that same object.
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    public void unsubscribe(Object tag, Observable<?> observable) {
        unregister(tag, observable);
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // The copy-on-write list lets this loop run while other callers register or unregister
            // under the same tag. Each onNext runs on the posting thread.
            for (Subject subject : list) {
                subject.onNext(content);
            }
        }
    }
}
