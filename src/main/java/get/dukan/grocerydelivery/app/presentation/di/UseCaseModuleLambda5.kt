/*
 * Builds a DataHolder for Koin, filling its source from the CountryRepository that the scope
 * provides.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.country.CountryRepository
import cart.holder.DataHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The params argument is never read, so only the scope supplies dependencies.
 */
val UseCaseModuleLambda5: (Scope, ParametersHolder) -> DataHolder =
    { scope, params ->
      DataHolder(
          source = scope.get<CountryRepository>(),
      )
    }
