/*
 * Every method reads or writes the private app_preferences file, and writes go through apply, so
 * they return before reaching disk. Objects are stored as Gson JSON strings under their own key,
 * in the same key space as plain strings.
 */
package app.preference

import android.content.Context
import com.google.gson.Gson
import preferences.PreferenceStore

/** PreferenceStore over the app's SharedPreferences; objects go through Gson. */
class PreferenceStoreImpl(context: Context, private val gson: Gson) : PreferenceStore {

    private val preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    override fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * The elvis covers the platform type getString returns, so a missing key yields the given
     * default.
     */
    override fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    /**
     * Putting null removes the key in SharedPreferences.
     */
    override fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    override fun getBoolean(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun getLong(key: String, defaultValue: Long) = preferences.getLong(key, defaultValue)

    override fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    /**
     * A missing key gives null; a stored string that is not JSON of the requested shape makes
     * fromJson throw.
     */
    override fun <T> getObject(key: String, type: Class<T>): T? = getString(key)?.let { gson.fromJson(it, type) }

    /**
     * A null value is written as null, which removes the key, so getObject returns null
     * afterwards.
     */
    override fun putObject(key: String, value: Any?) = putString(key, value?.let { gson.toJson(it) })

    override fun contains(key: String) = preferences.contains(key)

    override fun remove(key: String) = preferences.edit().remove(key).apply()

    override fun clear() = preferences.edit().clear().apply()
}
