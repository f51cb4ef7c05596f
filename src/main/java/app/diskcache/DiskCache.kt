package app.diskcache

import java.io.Closeable
import okio.g_2
import okio.p_2

/**
 * Cache entries are addressed by key; reads go through a Snapshot and writes through an Editor.
 */
interface DiskCache {

    val fileSystem: g_2

    fun get(key: String): Snapshot?

    fun edit(key: String): Editor?

    interface Snapshot : Closeable {

        val metadata: p_2

        val data: p_2

        fun openEditor(): Editor?
    }

    interface Editor {

        val metadata: p_2

        val data: p_2

        /**
         * Returns null when the committed entry cannot be read back.
         */
        fun commit(): Snapshot?

        fun abort()
    }
}
