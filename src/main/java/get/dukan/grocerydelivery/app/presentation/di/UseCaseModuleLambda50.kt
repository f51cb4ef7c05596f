package get.dukan.grocerydelivery.app.presentation.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import otp.AuthServiceHolder
import preferences.PreferenceStore

/**
 * Ignores params; the scope's PreferenceStore is passed in as authService.
 */
val UseCaseModuleLambda50: (Scope, ParametersHolder) -> AuthServiceHolder =
    { scope, params ->
      AuthServiceHolder(
          authService = scope.get<PreferenceStore>(),
      )
    }
