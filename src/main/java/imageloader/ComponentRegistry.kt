package imageloader

class ComponentRegistry private constructor(
    val interceptors: List<l2.a_2>,
    val mappers: List<Pair<n2.d_2<out Any, out Any>, Class<out Any>>>,
    val fetchers: List<Pair<m2.b_2<out Any>, Class<out Any>>>,
    val decoders: List<Pair<k2.h_2.a_2<out Any>, Class<out Any>>>,
    val eventListenerFactories: List<h2.d_2.a_2>
) {
    /**
     * Gives a registry whose five lists are all empty.
     */
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
}
