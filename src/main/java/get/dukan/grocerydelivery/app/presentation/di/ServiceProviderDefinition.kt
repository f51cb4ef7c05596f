/*
 * Builds ServiceProvider, resolving its one constructor argument by type from this Koin scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.order.service.ServiceProvider
import org.koin.core.scope.Scope

fun Scope.ServiceProviderDefinition() = ServiceProvider(
  get()
)
