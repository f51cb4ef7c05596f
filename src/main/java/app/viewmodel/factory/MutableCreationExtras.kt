/*
 * CreationExtras that starts with its own copy of another instance's entries (Empty by default)
 * and reads values by key.
 */
package app.viewmodel.factory

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(
    extras: CreationExtras = CreationExtras.Empty,
) : CreationExtras() {

    init {
        map.putAll(extras.map)
    }

    override fun <T> get(key: CreationExtras.Key<T>): T? = map[key] as T?
}
