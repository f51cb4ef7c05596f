package common;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData for single-shot events: each value set reaches an observer once, not again after a
 * re-subscribe. Written in Java so that Kotlin callers keep the {@code value} property.
 */
public class EventLiveData<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    public EventLiveData() {
        super();
    }

    /** {@code initial} is the readable value only; it is not delivered as an event. */
    public EventLiveData(T initial) {
        super(initial);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }

    /** Sets the value (main thread). */
    public void update(T value) {
        setValue(value);
    }

    /** Posts the value from any thread. */
    public void post(T value) {
        postValue(value);
    }
}
