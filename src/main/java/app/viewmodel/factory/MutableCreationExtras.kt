package app.viewmodel.factory

class MutableCreationExtras(
    extras: ViewModelCreationExtras = ViewModelCreationExtras.Empty,
) : ViewModelCreationExtras() {

    /**
     * Starts from the entries of the given extras, which default to Empty.
     */
    init {
        map.putAll(extras.map)
    }

    /**
     * Returns null for an absent key; the cast is unchecked.
     */
    override fun <T> get(key: Key<T>): T? = map[key] as T?
}
