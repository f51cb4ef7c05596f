/*
 * Builds ServicePair; the positional argument and tokenStore are both resolved by type here.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.services.ServicePair
import org.koin.core.scope.Scope

fun Scope.ServicePairDefinition() = ServicePair(
  get(),
  tokenStore = get()
)
