package di.instance

import core.FragmentManageAddressesMapBinding
import org.koin.core.definition.BeanDefinition

/**
 * Single instance factory - Instance create once
 */
class SingleInstanceFactory<T>(definition: BeanDefinition<T>) : InstanceFactory<T>(definition) {

    var instance: T? = null

    override fun create(context: FragmentManageAddressesMapBinding): T {
        return instance ?: super.create(context)
    }

    override fun get(context: FragmentManageAddressesMapBinding): T {
        val createInstance = {
            if (instance == null) {
                instance = create(context)
            }
        }
        // The null check runs under this factory's lock, so concurrent callers create one instance
        // and share it.
        synchronized(this) {
            createInstance()
        }
        return instance ?: error("Single instance created couldn't return value")
    }
}
