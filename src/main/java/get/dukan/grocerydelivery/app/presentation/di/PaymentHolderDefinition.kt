/*
 * Builds PaymentHolder, resolving its one constructor argument by type from this Koin scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import payment.PaymentHolder
import org.koin.core.scope.Scope

fun Scope.PaymentHolderDefinition() = PaymentHolder(
  get()
)
