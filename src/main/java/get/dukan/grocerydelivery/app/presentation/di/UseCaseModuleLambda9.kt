/*
 * Creates an AddressProvider for Koin and passes the scope's AddressRepository in as its store.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.address.AddressProvider
import address.AddressRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Nothing reads params, and the scope must be able to resolve an AddressRepository.
 */
val UseCaseModuleLambda9: (Scope, ParametersHolder) -> AddressProvider =
    { scope, params ->
      AddressProvider(
          store = scope.get<AddressRepository>(),
      )
    }
