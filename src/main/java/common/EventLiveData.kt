package common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/** LiveData for single-shot events: each value set reaches an observer once, not again after a re-subscribe. */
open class EventLiveData<T> : MutableLiveData<T> {
    private val pending = AtomicBoolean(false)

    constructor() : super()

    /** [initial] is the readable value only; it is not delivered as an event. */
    constructor(initial: T) : super(initial)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }

    /** Sets the value (main thread). */
    fun update(value: T) {
        setValue(value)
    }

    /** Posts the value from any thread. */
    fun post(value: T) {
        postValue(value)
    }
}
