/*
 * Builds SecondHolder; its single argument is resolved by type from this scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.holder.SecondHolder
import org.koin.core.scope.Scope

fun Scope.SecondHolderDefinition() = SecondHolder(
  get()
)
