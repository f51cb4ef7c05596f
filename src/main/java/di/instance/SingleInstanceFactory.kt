/*
 * Koin factory that caches the instance built from its definition and returns the cached one on
 * later calls. get creates and stores the instance while holding this factory's lock if the cache
 * is null, so concurrent first calls do not each build one.
 */
package di.instance

import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.definition.BeanDefinition

/**
 * Single instance factory - Instance create once
 */
class SingleInstanceFactory<T>(definition: BeanDefinition<T>) : InstanceFactory<T>(definition) {

    var instance: T? = null

    override fun create(context: InstanceContext): T {
        return instance ?: super.create(context)
    }

    override fun get(context: InstanceContext): T {
        val createInstance = {
            if (instance == null) {
                instance = create(context)
            }
        }
        synchronized(this) {
            createInstance()
        }
        return instance ?: error("Single instance created couldn't return value")
    }
}
