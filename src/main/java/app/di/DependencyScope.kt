package app.di

import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import java.util.UUID
import org.koin.core.definition.indexKey
import org.koin.core.qualifier.Qualifier

/**
 * Scope for the di framework. Includes all definitions of objects by type qualifier
 */
class DependencyScope(val isRoot: Boolean = false) {

    /*
     * Unique id of the scope, used for equality.
     */
    val id: String = UUID.randomUUID().toString()

    /*
     * Set of definitions registered in a scope
     */
    var definitions: HashSet<SingleInstanceFactory<*>> = hashSetOf()

    /*
     * Instances
     */
    val instances: HashMap<String, InstanceFactory<*>> = hashMapOf()

    /*
     * Scope qualifiers
     */
    val observers: HashSet<Qualifier> = hashSetOf()

    /*
     * Child Scopes
     */
    val children: MutableList<DependencyScope> = mutableListOf()

    /**
     * Stores the factory under the key built from its bean definition; a later factory with the
     * same key replaces the earlier one.
     */
    fun registerInstance(instance: InstanceFactory<*>) {
        val defPrimaryType = instance.beanDefinition
        val key = indexKey(defPrimaryType.primaryType, defPrimaryType.qualifier, defPrimaryType.scopeQualifier)
        instances[key] = instance
    }

    /**
     * Each scope draws its own random id, so distinct scopes compare unequal unless their ids
     * collide.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val scope = other as DependencyScope
        return if (id != scope.id) false else true
    }

    /**
     * Hashes the same id that equals compares, so hash-based sets and maps stay consistent.
     */
    override fun hashCode(): Int = id.hashCode()

}
