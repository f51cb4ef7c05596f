/*
 * Gives Koin a factory that creates GetStoresUseCase and resolves its StoreRepository from the
 * given scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.store.StoreRepository
import get.dukan.grocerydelivery.app.domain.usecase.store.GetStoresUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Nothing reads params, so callers need not pass any parameters.
 */
val UseCaseModuleLambda6: (Scope, ParametersHolder) -> GetStoresUseCase =
    { scope, params ->
      GetStoresUseCase(
          storeRepository = scope.get<StoreRepository>(),
      )
    }
