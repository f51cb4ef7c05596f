/*
 * Builds UseCaseHolder, resolving its one constructor argument by type from this Koin scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.wiring.UseCaseHolder
import org.koin.core.scope.Scope

fun Scope.UseCaseHolderDefinition() = UseCaseHolder(
  get()
)
