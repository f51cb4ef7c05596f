// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database,
// not served here): a path in the in-memory tree of FirebaseDatabase, to read, watch and write.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(database: FirebaseDatabase, path: List<String>) :
    Query(database, path) {

    /** The last segment of the path; null at the root. */
    val key: String?
        get() = path.lastOrNull()

    /** The reference at [pathString] under this one; "/" separates segments. */
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    /** A new child whose key sorts after every key pushed before it. */
    fun push(): DatabaseReference = child(database.nextPushKey())

    /** Replaces the value here (null removes it); listeners have heard of it when this returns. */
    fun setValue(value: Any?): Task<Void> {
        database.write(path, value)
        return Tasks.forResult(null)
    }
}
