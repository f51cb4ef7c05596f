package get.dukan.grocerydelivery.app.presentation.di

import get.dukan.grocerydelivery.app.domain.usecase.product.GetProductDetailsUseCase
import org.koin.core.scope.Scope

/**
 * repository is resolved by its declared parameter type from the current scope.
 */
fun Scope.GetProductDetailsDefinition() = GetProductDetailsUseCase(
  repository = get()
)
