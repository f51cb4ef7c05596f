/*
 * Builds StoreApiHolder; its single argument is resolved by type from this scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import dratevia.StoreApiHolder
import org.koin.core.scope.Scope

fun Scope.StoreApiHolderDefinition() = StoreApiHolder(
  get()
)
