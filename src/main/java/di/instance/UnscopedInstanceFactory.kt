package di.instance

import core.FragmentManageAddressesMapBinding
import org.koin.core.definition.BeanDefinition

/**
 * Unscoped instance factory - simply create a new instance
 */
class UnscopedInstanceFactory<T>(definition: BeanDefinition<T>) : InstanceFactory<T>(definition) {

    /**
     * Every call builds a fresh instance; nothing is cached between calls.
     */
    override fun get(context: FragmentManageAddressesMapBinding): T {
        return create(context)
    }
}
