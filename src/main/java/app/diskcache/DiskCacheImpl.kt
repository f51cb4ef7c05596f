/*
 * Backs DiskCache with Coil's DiskLruCache and stores each entry under the SHA-256 hex of its key.
 * The snapshot and editor wrappers map metadata to entry index 0 and data to index 1. Their
 * switching calls, commit and openEditor, lock on the shared diskCache instance, so each pair of
 * cache calls runs as one step for any thread synchronizing on it.
 */
package app.diskcache

import coil.disk.DiskLruCache
import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCacheImpl(
    private val maxSize: Long,
    private val directory: Path,
    override val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher
) : DiskCache {

    /**
     * Each entry has two values, indexes 0 and 1: one for metadata and one for data.
     */
    private val diskCache = DiskLruCache(
        fileSystem,
        directory,
        dispatcher,
        maxSize,
        1,
        2
    )

    override fun get(key: String): DiskCache.Snapshot? {
        return diskCache.i(hashKey(key))?.let { SnapshotImpl(it) }
    }

    override fun edit(key: String): DiskCache.Editor? {
        return diskCache.d(hashKey(key))?.let { EditorImpl(it) }
    }

    // SHA-256 digest of the UTF-8 encoded key
    private fun hashKey(key: String): String {
        // The hex string is always 64 lowercase hex characters, whatever the key's length or
        // characters.
        return key.encodeUtf8().sha256().hex()
    }

    inner class EditorImpl(private val editor: DiskLruCache.a_2) : DiskCache.Editor {

        override val metadata: Path get() = editor.b(0)
        override val data: Path get() = editor.b(1)

        override fun abort() {
            editor.a(false)
        }

        override fun commit(): DiskCache.Snapshot? {
            return synchronized(diskCache) {
                editor.a(true)
                diskCache.i(editor.a.a)
            }?.let { SnapshotImpl(it) }
        }
    }

    inner class SnapshotImpl(private val snapshot: DiskLruCache.c_2) : DiskCache.Snapshot {

        override val metadata: Path get() = snapshot.a(0)
        override val data: Path get() = snapshot.a(1)

        override fun close() {
            snapshot.close()
        }

        override fun openEditor(): DiskCache.Editor? {
            return synchronized(diskCache) {
                // The snapshot is closed before the editor is asked for, inside the lock.
                snapshot.close()
                diskCache.d(snapshot.b.a)
            }?.let { EditorImpl(it) }
        }
    }
}
