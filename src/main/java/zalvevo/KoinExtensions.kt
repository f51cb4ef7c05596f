/*
 * Finds the Koin container and scope for any Android ComponentCallbacks. If the component
 * implements a Koin interface, its own Koin or scope is used; otherwise the global context is
 * used. Both functions fail with an error if Koin has not been started.
 */
package zalvevo

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

fun ComponentCallbacks.getKoinApplication(): Koin =
    if (this is KoinComponent) {
        getKoin()
    } else {
        GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
    }

@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.getKoinScope(): Scope =
    when (this) {
        is AndroidScopeComponent -> this.scope
        is KoinScopeComponent -> scope
        is KoinComponent -> getKoin().scopeRegistry.rootScope
        else -> (GlobalContext.getOrNull() ?: error("KoinApplication has not been started")).scopeRegistry.rootScope
    }
