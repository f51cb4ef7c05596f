package di.parameters

import kotlin.reflect.KClass

open class DefinitionParameters(val values: List<Any?> = ArrayList()) {

    /**
     * Get first instance matching type.
     * @param type
     * @return first instance with matching type / null if not found.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getFirstInstance(type: KClass<*>): T? {
        // Null entries never match, so null means no non-null value of that type was supplied.
        return values.firstOrNull {
            type.isInstance(it) && it != null
        } as? T
    }

    override fun toString(): String {
        return StringBuilder().run {
            append("DefinitionParameters")
            append(values.toList())
            toString()
        }
    }
}
