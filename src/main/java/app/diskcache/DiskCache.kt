/*
 * A string-keyed file cache: get gives a readable Snapshot, edit gives an Editor whose commit
 * yields a Snapshot, and each entry has metadata and data file paths.
 */
package app.diskcache

import java.io.Closeable
import okio.FileSystem
import okio.Path

interface DiskCache {

    val fileSystem: FileSystem

    fun get(key: String): Snapshot?

    fun edit(key: String): Editor?

    interface Snapshot : Closeable {

        val metadata: Path

        val data: Path

        fun openEditor(): Editor?
    }

    interface Editor {

        val metadata: Path

        val data: Path

        fun commit(): Snapshot?

        fun abort()
    }
}
