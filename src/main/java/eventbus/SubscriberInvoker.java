/*
 * Delivers one pending event by calling the subscriber's handler method reflectively on the
 * target, with the payload as its argument. Exceptions from the handler are unwrapped and printed
 * rather than rethrown, so the consumer returns normally.
 */
package eventbus;

import androidx.annotation.NonNull;

import delivery.PendingEvent;
import functions.EventConsumer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class SubscriberInvoker implements EventConsumer {
    public final EventBus bus;

    public SubscriberInvoker(EventBus bus) {
        this.bus = bus;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {

        PendingEvent event = (PendingEvent) o;
        Objects.requireNonNull(bus);
        try {
            Method method = event.subscriber.method;
            // Lets handlers that are not public still be invoked.
            method.setAccessible(true);
            method.invoke(event.target, event.payload);
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
