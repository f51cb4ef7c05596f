/*
 * Builds ThirdHolder; its single argument is resolved by type from this scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.holder.ThirdHolder
import org.koin.core.scope.Scope

fun Scope.ThirdHolderDefinition() = ThirdHolder(
  get()
)
