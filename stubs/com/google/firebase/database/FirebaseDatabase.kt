// Stand-in for Firebase Realtime Database's entry point (com.google.firebase:firebase-database, not
// served here): one in-memory tree of paths and values per process, whose listeners are told of
// every change under the paths they watch, on the thread that made the change.
package com.google.firebase.database

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

class FirebaseDatabase private constructor() {
    private val root = JsonObject()
    private val registrations = mutableListOf<Registration>()
    private var lastPushTime = 0L

    private class Registration(val query: Query, val listener: ValueEventListener, var last: JsonElement?)

    /** The reference to the root of the tree. */
    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    internal fun read(path: List<String>): JsonElement? = synchronized(this) {
        var node: JsonElement = root
        for (key in path) node = (node as? JsonObject)?.get(key) ?: return null
        node.deepCopy()
    }

    /** Stores [value] (a map, a list, a plain value or an object Gson can write) at [path]; null removes it. */
    internal fun write(path: List<String>, value: Any?) {
        val element = if (value == null) JsonNull.INSTANCE else gson.toJsonTree(value)
        synchronized(this) {
            if (path.isEmpty()) {
                root.keySet().toList().forEach { root.remove(it) }
                (element as? JsonObject)?.entrySet()?.forEach { root.add(it.key, it.value) }
            } else {
                val parents = mutableListOf<JsonObject>(root)
                for (key in path.dropLast(1)) {
                    val next = parents.last().get(key) as? JsonObject ?: JsonObject().also { parents.last().add(key, it) }
                    parents.add(next)
                }
                if (element.isJsonNull) parents.last().remove(path.last()) else parents.last().add(path.last(), element)
                // A node left without children is no longer in the tree.
                for (i in parents.indices.reversed().drop(1)) {
                    if (parents[i + 1].size() == 0) parents[i].remove(path[i])
                }
            }
        }
        notifyAround(path)
    }

    internal fun addListener(query: Query, listener: ValueEventListener) {
        val registration = Registration(query, listener, null)
        synchronized(this) { registrations.add(registration) }
        deliver(registration)
    }

    internal fun removeListener(path: List<String>, listener: ValueEventListener) {
        synchronized(this) { registrations.removeAll { it.listener === listener && it.query.path == path } }
    }

    /** A key that sorts after every key made before it, as push keys do. */
    internal fun nextPushKey(): String = synchronized(this) {
        lastPushTime = maxOf(lastPushTime + 1, System.currentTimeMillis() * 1000)
        "-%019d".format(lastPushTime)
    }

    private fun notifyAround(path: List<String>) {
        val touched = synchronized(this) {
            registrations.filter { val p = it.query.path; p.take(path.size) == path.take(p.size) }
        }
        touched.forEach { deliver(it) }
    }

    /** Tells the listener the value it watches, unless that value is the one it was last told. */
    private fun deliver(registration: Registration) {
        val snapshot = registration.query.snapshot()
        val current = snapshot.element ?: JsonNull.INSTANCE
        synchronized(this) {
            if (registration !in registrations || registration.last == current) return
            registration.last = current
        }
        registration.listener.onDataChange(snapshot)
    }

    companion object {
        internal val gson = Gson()
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
