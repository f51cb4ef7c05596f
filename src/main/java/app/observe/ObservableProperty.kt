/*
 * A property delegate that stores a value and calls onChanged after each assignment that differs
 * by equals. Assigning an equal value does nothing.
 */
package app.observe

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObservableProperty<T>(
    private var value: T,
    private val onChanged: () -> Unit
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value != value) {
            this.value = value
            onChanged()
        }
    }
}
