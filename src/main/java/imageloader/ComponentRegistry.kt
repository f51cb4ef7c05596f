/*
 * Holds five read-only lists of image pipeline components, most paired with a Class; the
 * no-argument constructor builds a registry whose lists are all empty.
 */
package imageloader

class ComponentRegistry private constructor(
    val interceptors: List<coil.intercept.Interceptor>,
    val mappers: List<Pair<coil.map.Mapper<out Any, out Any>, Class<out Any>>>,
    val fetchers: List<Pair<coil.key.Keyer<out Any>, Class<out Any>>>,
    val decoders: List<Pair<coil.fetch.Fetcher.Factory<out Any>, Class<out Any>>>,
    val eventListenerFactories: List<coil.decode.Decoder.Factory>
) {
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
}
