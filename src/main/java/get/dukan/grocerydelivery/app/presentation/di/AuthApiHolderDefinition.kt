/*
 * Builds AuthApiHolder, resolving its one constructor argument by type from this Koin scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import otp.AuthApiHolder
import org.koin.core.scope.Scope

fun Scope.AuthApiHolderDefinition() = AuthApiHolder(
  get()
)
