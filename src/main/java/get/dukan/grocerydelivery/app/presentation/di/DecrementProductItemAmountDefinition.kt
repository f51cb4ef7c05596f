package get.dukan.grocerydelivery.app.presentation.di

import get.dukan.grocerydelivery.app.domain.usecase.product.DecrementProductItemAmountUseCase
import org.koin.core.scope.Scope

/**
 * Builds a new use case on every call; cartRepository comes from this scope.
 */
fun Scope.DecrementProductItemAmountDefinition() = DecrementProductItemAmountUseCase(
  cartRepository = get()
)
