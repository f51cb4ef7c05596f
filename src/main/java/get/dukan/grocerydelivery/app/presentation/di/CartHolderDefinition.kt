/*
 * Builds CartHolder, resolving its one constructor argument by type from this Koin scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import holders.CartHolder
import org.koin.core.scope.Scope

fun Scope.CartHolderDefinition() = CartHolder(
  get()
)
