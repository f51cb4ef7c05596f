/*
 * Koin instance factory for scoped definitions. get first checks that the requesting scope's
 * qualifier matches the bean definition's, failing with an error that names the scope id
 * otherwise. It then runs create while holding this factory's lock.
 */
package di.instance

import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.scope.Scope

class ScopedInstanceFactory<T> protected constructor() : InstanceFactory<T>(null) {

    override fun create(context: InstanceContext): T {
        val scopeId = (context.scope as Scope).id
        throw NullPointerException()
    }

    override fun get(context: InstanceContext): T {
        if ((context.scope as Scope).scopeQualifier != beanDefinition.scopeQualifier) error("Wrong Scope: trying to open instance for ${(context.scope as Scope).id} in $beanDefinition")
        val createInstance = { create(context) }
        synchronized(this) {
            createInstance()
            throw NullPointerException()
        }
    }
}
