/*
 * Builds FirstHolder, resolving its one constructor argument by type from this Koin scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.holder.FirstHolder
import org.koin.core.scope.Scope

fun Scope.FirstHolderDefinition() = FirstHolder(
  get()
)
