package get.dukan.grocerydelivery.app.presentation.di

import get.dukan.grocerydelivery.app.domain.usecase.order.CheckoutUseCase
import org.koin.core.scope.Scope

/**
 * Both checkoutRepository and addressRepository must be registered in this scope, or get() throws.
 */
fun Scope.CheckoutDefinition() = CheckoutUseCase(
  checkoutRepository = get(),
  addressRepository = get()
)
