/*
 * Keeps the subscription index for the bus and answers tag queries over it. addSubscription files
 * a subscriber under the first parameter type of its handler method and creates the nested maps as
 * needed. hasAllTags gathers one target's tags across all event types. removeMatchingSubscriptions
 * drops a target's subscribers whose tags all appear in a given list and prunes the target once it
 * has none left.
 */
package eventbus;

import androidx.annotation.NonNull;
import androidx.lifecycle.s_2;

import app.events.EventSubscriber;
import posting.EventPoster;
import provider.SubscriberProvider;
import threading.ThreadSupport;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus extends AbstractEventBus {

    public EventBus(@NonNull ThreadSupport threadSupport, @NonNull EventPoster poster, @NonNull s_2 lifecycle, SubscriberProvider provider) {
        super(threadSupport, poster, lifecycle, provider);
    }

    public final void addSubscription(Object object, EventSubscriber subscription) {
        // The event type is the handler's first parameter type, so the method must declare at
        // least one parameter or indexing the empty array throws.
        if (subscriptionsByType.containsKey(subscription.method.getParameterTypes()[0])) {

            ConcurrentHashMap<Object, ConcurrentHashMap<String, EventSubscriber>> subscriptionsForEventType = subscriptionsByType.get(subscription.method.getParameterTypes()[0]);

            if (subscriptionsForEventType != null) {
                if (subscriptionsForEventType.containsKey(object)) {
                    // put replaces any entry with the same key(), so adding the same subscriber
                    // twice for a target leaves one entry, not two.
                    subscriptionsForEventType.get(object).put(subscription.key(), subscription);
                } else {
                    ConcurrentHashMap<String, EventSubscriber> newSubscription = new ConcurrentHashMap<>();
                    newSubscription.put(subscription.key(), subscription);
                    subscriptionsForEventType.put(object, newSubscription);
                }
            }

        } else {
            ConcurrentHashMap<Object, ConcurrentHashMap<String, EventSubscriber>> newSubscriptions = new ConcurrentHashMap<>();
            ConcurrentHashMap<String, EventSubscriber> newSubs = new ConcurrentHashMap<>();
            newSubs.put(Integer.toString(subscription.hashCode()), subscription);
            newSubscriptions.put(object, newSubs);
            subscriptionsByType.put(subscription.method.getParameterTypes()[0], newSubscriptions);
        }
    }

    public final boolean hasAllTags(Object object, List<String> tags) {
        Set<String> subscriberTags = new HashSet<>();

        //fetch tags first from every subscription
        for (Map.Entry<Class<?>, ConcurrentHashMap<Object, ConcurrentHashMap<String, EventSubscriber>>> subscription : this.subscriptionsByType.entrySet()) {
            ConcurrentHashMap<Object, ConcurrentHashMap<String, EventSubscriber>> subscriptionsForEventType = subscription.getValue();

            if (subscriptionsForEventType.containsKey(object)) {
                for (Map.Entry<String, EventSubscriber> sub : subscriptionsForEventType.get(object).entrySet()) {
                    for (String tag : sub.getValue().tags) {
                        subscriberTags.add(tag);
                    }
                }
            }

        }

        // A target with no tags yields false even for an empty list. Otherwise each requested tag
        // must appear on some subscriber, so tags {a} and {b} on two subscribers satisfy [a, b].
        return subscriberTags.size() > 0 && subscriberTags.containsAll(tags);
    }

    /**
     * The target must be present in the given map, because its inner map is read without a null
     * check.
     */
    public final void removeMatchingSubscriptions(ConcurrentHashMap<Object, ConcurrentHashMap<String, EventSubscriber>> subscriptionsForEventType, Object object, List<String> tags) {
        ConcurrentHashMap<String, EventSubscriber> subscriptionsForTarget = subscriptionsForEventType.get(object);
        for (Map.Entry<String, EventSubscriber> sub : subscriptionsForTarget.entrySet()) {
            // A subscriber matches when each of its tags is in the list, so a subscriber with no
            // tags always matches and is removed.
            if (tags.containsAll(sub.getValue().tags)) {
                // ConcurrentHashMap iterators tolerate removal during the loop, so this raises no
                // ConcurrentModificationException.
                subscriptionsForTarget.remove(sub.getKey());
                // Removes the target's entry as soon as its last subscriber is gone, so no empty
                // inner map is left behind.
                if (subscriptionsForTarget.size() == 0) {
                    subscriptionsForEventType.remove(object);
                }
            }
        }

    }
}
