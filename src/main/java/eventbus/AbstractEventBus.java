/*
 * Holds the event bus's shared state: a poster, a thread helper, a lifecycle object, a lock and a
 * three-level subscription index that starts out empty.
 */
package eventbus;

import androidx.annotation.NonNull;
import androidx.lifecycle.s_2;

import app.events.EventSubscriber;
import posting.EventPoster;
import provider.SubscriberProvider;
import threading.ThreadSupport;

import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractEventBus {

    public EventPoster poster;
    /**
     * The outer key is the event class, the middle key the target object and the inner key a
     * string per subscriber. All three levels are concurrent maps.
     */
    public ConcurrentHashMap<Class<?>, ConcurrentHashMap<Object, ConcurrentHashMap<String, EventSubscriber>>> subscriptionsByType;
    public s_2 lifecycle;
    public final Object lock = new Object();
    public ThreadSupport threadSupport;

    public AbstractEventBus(@NonNull ThreadSupport threadSupport, @NonNull EventPoster poster, @NonNull s_2 lifecycle, SubscriberProvider provider) {
        this.threadSupport = threadSupport;
        this.poster = poster;
        this.lifecycle = lifecycle;
        subscriptionsByType = new ConcurrentHashMap<>();

    }

}
