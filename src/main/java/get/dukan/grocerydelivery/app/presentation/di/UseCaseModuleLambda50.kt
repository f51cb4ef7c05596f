package get.dukan.grocerydelivery.app.presentation.di

import org.koin.core.scope.Scope
import parameters.InjectionParameters
import otp.AuthServiceHolder
import preferences.PreferenceStore

/**
 * Ignores params; the scope's PreferenceStore is passed in as userPreference.
 */
val UseCaseModuleLambda50: (Scope, InjectionParameters) -> AuthServiceHolder =
    { scope, params ->
      AuthServiceHolder(
          userPreference = scope.get<PreferenceStore>(),
      )
    }
