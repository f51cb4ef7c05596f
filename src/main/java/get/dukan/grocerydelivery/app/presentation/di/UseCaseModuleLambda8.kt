package get.dukan.grocerydelivery.app.presentation.di

import app.address.AddressUpdater
import address.AddressRepository
import auth2.TokenStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * AddressUpdater receives the TokenStore resolved from scope as countryPreferences; params is
 * ignored.
 */
val UseCaseModuleLambda8: (Scope, ParametersHolder) -> AddressUpdater = { scope, params
  ->
  AddressUpdater(
      store = scope.get<AddressRepository>(),
      countryPreferences = scope.get<TokenStore>(),
  )
}
