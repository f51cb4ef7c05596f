/*
 * Builds StoreHolder, resolving its one constructor argument by type from this Koin scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import holders.StoreHolder
import org.koin.core.scope.Scope

fun Scope.StoreHolderDefinition() = StoreHolder(
  get()
)
