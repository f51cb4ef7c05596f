/*
 * Constructs ReverseGeocodingUseCase for Koin from three dependencies taken from the scope:
 * GoogleRepository, AddressRepository and AddressUpdater.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.address.AddressUpdater
import address.AddressRepository
import google.GoogleRepository
import get.dukan.grocerydelivery.app.domain.usecase.google.ReverseGeocodingUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Each dependency is looked up by type in the scope, so all three need Koin definitions there;
 * params is ignored.
 */
val UseCaseModuleLambda7: (Scope, ParametersHolder) -> ReverseGeocodingUseCase =
    { scope, params ->
      ReverseGeocodingUseCase(
          googleRepository = scope.get<GoogleRepository>(),
          addressRepository = scope.get<AddressRepository>(),
          addressUpdater = scope.get<AddressUpdater>(),
      )
    }
