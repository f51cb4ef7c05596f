/*
 * Pairs a memory-cache key with an optional extra string and a data source, with equality over all
 * three so instances can serve as map or set keys.
 */
package cache

import coil.decode.DataSource
import coil.memory.MemoryCache

class ImageCacheKey(
    val key: MemoryCache.Key,
    val extra: String?,
    val dataSource: DataSource,
) : FetchResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageCacheKey &&
            key == other.key &&
            extra == other.extra &&
            dataSource === other.dataSource
    }

    /**
     * Gives (keyHash*31 + extraHash)*31 + dataSourceHash, with a null extra counting as 0.
     */
    override fun hashCode(): Int {
        var result = key.hashCode() * 31
        result = (result + (extra?.hashCode() ?: 0)) * 31
        return dataSource.hashCode() + result
    }
}
