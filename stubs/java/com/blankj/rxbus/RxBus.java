// Stand-in for RxBus (com.blankj:rxbus), not served by a registry: the members the project calls,
// under the library's own names. Events go to the subscribers whose tag matches and whose Callback
// type accepts the event; a sticky event is also kept and handed to later sticky subscribers.
package com.blankj.rxbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final List<Subscription> subscriptions = new ArrayList<>();
    /** The last sticky event of each (class, tag). */
    private final Map<String, Object> stickyEvents = new LinkedHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        post(event, "");
    }

    public void post(Object event, String tag) {
        for (Subscription s : snapshot()) {
            s.deliver(event, tag);
        }
    }

    public void postSticky(Object event) {
        postSticky(event, "");
    }

    public void postSticky(Object event, String tag) {
        synchronized (stickyEvents) {
            stickyEvents.put(key(event.getClass(), tag), event);
        }
        post(event, tag);
    }

    public void removeSticky(Object event) {
        removeSticky(event, "");
    }

    public void removeSticky(Object event, String tag) {
        synchronized (stickyEvents) {
            Iterator<Map.Entry<String, Object>> it = stickyEvents.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> e = it.next();
                if (e.getKey().equals(key(event.getClass(), tag))) {
                    it.remove();
                }
            }
        }
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscribe(subscriber, "", callback);
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        add(new Subscription(subscriber, tag, callback));
    }

    public <T> void subscribeSticky(Object subscriber, Callback<T> callback) {
        subscribeSticky(subscriber, "", callback);
    }

    /** Subscribes, then hands over the kept sticky event of this tag and type, if any. */
    public <T> void subscribeSticky(Object subscriber, String tag, Callback<T> callback) {
        Subscription s = new Subscription(subscriber, tag, callback);
        add(s);
        List<Object> kept = new ArrayList<>();
        synchronized (stickyEvents) {
            for (Map.Entry<String, Object> e : stickyEvents.entrySet()) {
                if (e.getKey().endsWith("#" + tag)) {
                    kept.add(e.getValue());
                }
            }
        }
        for (Object event : kept) {
            s.deliver(event, tag);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            Iterator<Subscription> it = subscriptions.iterator();
            while (it.hasNext()) {
                if (it.next().subscriber == subscriber) {
                    it.remove();
                }
            }
        }
    }

    private void add(Subscription s) {
        synchronized (subscriptions) {
            subscriptions.add(s);
        }
    }

    private List<Subscription> snapshot() {
        synchronized (subscriptions) {
            return new ArrayList<>(subscriptions);
        }
    }

    private static String key(Class<?> type, String tag) {
        return type.getName() + "#" + tag;
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Subscription {
        final Object subscriber;
        final String tag;
        final Callback callback;
        final Class<?> type;

        Subscription(Object subscriber, String tag, Callback callback) {
            this.subscriber = subscriber;
            this.tag = tag == null ? "" : tag;
            this.callback = callback;
            this.type = eventType(callback.getClass());
        }

        @SuppressWarnings("unchecked")
        void deliver(Object event, String eventTag) {
            if (this.tag.equals(eventTag == null ? "" : eventTag) && type.isInstance(event)) {
                callback.onEvent(event);
            }
        }

        private static Class<?> eventType(Class<?> z) {
            while (z != null && z != Object.class) {
                Type t = z.getGenericSuperclass();
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == Callback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                    return Object.class;
                }
                z = z.getSuperclass();
            }
            return Object.class;
        }
    }
}
