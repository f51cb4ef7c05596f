// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database, not
// served here): a copy of the value at one location of the in-memory tree, read into the caller's
// classes through Gson.
package com.google.firebase.database

import com.google.gson.JsonElement
import com.google.gson.JsonObject

class DataSnapshot internal constructor(val key: String?, internal val element: JsonElement?) {

    fun exists(): Boolean = element != null

    /** The value read as [valueType] (its fields named as the stored keys); null where there is none. */
    fun <T> getValue(valueType: Class<T>): T? =
        element?.let { FirebaseDatabase.gson.fromJson(it, valueType) }

    fun child(path: String): DataSnapshot {
        var node = element
        for (key in path.split('/').filter { it.isNotEmpty() }) node = node?.asJsonObjectOrNull()?.get(key)
        return DataSnapshot(path.substringAfterLast('/'), node)
    }

    /** The children in key order. */
    val children: Iterable<DataSnapshot>
        get() = element?.asJsonObjectOrNull()?.entrySet().orEmpty()
            .sortedBy { it.key }
            .map { DataSnapshot(it.key, it.value) }
}

internal fun JsonElement.asJsonObjectOrNull(): JsonObject? = this as? JsonObject
