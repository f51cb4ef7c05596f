// Stand-in for Firebase Realtime Database's Query (com.google.firebase:firebase-database, not
// served here): a location in the in-memory tree of FirebaseDatabase, optionally limited to one
// child key; listeners added here hear of every change at or under that location.
package com.google.firebase.database

import com.google.gson.JsonObject

open class Query internal constructor(
    internal val database: FirebaseDatabase,
    internal val path: List<String>,
    private val onlyKey: String? = null
) {
    /** Children already come in key order, so this only returns the same location. */
    fun orderByKey(): Query = Query(database, path, onlyKey)

    /** The same location, holding only the child whose key is [key]. */
    fun equalTo(value: String?): Query = Query(database, path, value)

    /** The listener hears of the current value now, then of every change. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.addListener(this, listener)
        return listener
    }

    /** The listener hears of the current value once. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        listener.onDataChange(snapshot())
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.removeListener(path, listener)
    }

    internal fun snapshot(): DataSnapshot {
        var element = database.read(path)
        if (onlyKey != null) {
            val child = element?.asJsonObjectOrNull()?.get(onlyKey)
            element = child?.let { JsonObject().apply { add(onlyKey, it) } }
        }
        return DataSnapshot(path.lastOrNull(), element)
    }
}
