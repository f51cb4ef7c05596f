package get.dukan.grocerydelivery.app.presentation.di

import get.dukan.grocerydelivery.app.domain.usecase.payment.GetOrderPaymentStatusUseCase
import org.koin.core.scope.Scope

/**
 * paymentRepository must have a Koin definition reachable from this scope, or get() throws.
 */
fun Scope.GetOrderPaymentStatusDefinition() = GetOrderPaymentStatusUseCase(
  paymentRepository = get()
)
