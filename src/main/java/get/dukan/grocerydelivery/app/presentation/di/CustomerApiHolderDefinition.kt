/*
 * Builds CustomerApiHolder; its single argument is resolved by type from this scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import dratevia.CustomerApiHolder
import org.koin.core.scope.Scope

fun Scope.CustomerApiHolderDefinition() = CustomerApiHolder(
  get()
)
