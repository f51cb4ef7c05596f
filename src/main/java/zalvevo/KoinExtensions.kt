package zalvevo

import android.content.ComponentCallbacks
import androidscope.AndroidScopeOwner
import component.ContainerOwner
import component.ScopeOwner
import container.DependencyContainer
import globalcontext.GlobalContainer
import org.koin.core.scope.Scope

/**
 * Uses the receiver's own container if it has one, else the global one; throws
 * IllegalStateException if neither exists.
 */
fun ComponentCallbacks.getKoinApplication(): DependencyContainer =
    if (this is ContainerOwner) {
        container
    } else {
        GlobalContainer.container ?: error("KoinApplication has not been started")
    }

/**
 * First matching type wins: Android scope, own scope, own container's root, then the global root.
 */
fun ComponentCallbacks.getKoinScope(): Scope =
    when (this) {
        is AndroidScopeOwner -> this.scope
        is ScopeOwner -> scope
        is ContainerOwner -> container.scopeRegistry.rootScope
        else -> (GlobalContainer.container ?: error("KoinApplication has not been started")).scopeRegistry.rootScope
    }
