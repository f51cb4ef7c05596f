package di.instance

import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.definition.BeanDefinition

/**
 * Unscoped instance factory - simply create a new instance
 */
class UnscopedInstanceFactory<T>(definition: BeanDefinition<T>) : InstanceFactory<T>(definition) {

    /**
     * Every call builds a fresh instance; nothing is cached between calls.
     */
    override fun get(context: InstanceContext): T {
        return create(context)
    }
}
