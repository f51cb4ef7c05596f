/*
 * Builds AuthServiceHolder; its single argument is resolved by type from this scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import otp.AuthServiceHolder
import org.koin.core.scope.Scope

fun Scope.AuthServiceHolderDefinition() = AuthServiceHolder(
  get()
)
