// Stand-in for Firebase Realtime Database's DatabaseError and DatabaseException
// (com.google.firebase:firebase-database, not served here).
package com.google.firebase.database

class DatabaseError(val code: Int, val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)
