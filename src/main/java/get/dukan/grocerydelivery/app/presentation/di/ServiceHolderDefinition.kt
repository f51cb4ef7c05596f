/*
 * Builds ServiceHolder, resolving its one constructor argument by type from this Koin scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.order.service.ServiceHolder
import org.koin.core.scope.Scope

fun Scope.ServiceHolderDefinition() = ServiceHolder(
  get()
)
