package preferences

/** The app's key-value store: tokens, the signed-in user, the chosen address and flags. */
interface PreferenceStore {
    fun getString(key: String): String?
    fun getString(key: String, defaultValue: String): String
    fun putString(key: String, value: String?)
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun getLong(key: String, defaultValue: Long): Long
    fun putLong(key: String, value: Long)
    /** Objects are kept as JSON; null when the key is absent. */
    fun <T> getObject(key: String, type: Class<T>): T?
    fun putObject(key: String, value: Any?)
    fun put(key: String, value: Any?) = putObject(key, value)
    fun contains(key: String): Boolean
    fun remove(key: String)
    fun clear()
}
