package get.dukan.grocerydelivery.app.presentation.di

import otp.OtpRequester
import org.koin.core.scope.Scope

/**
 * authApi and authService are each resolved by their parameter type in this scope.
 */
fun Scope.OtpRequesterDefinition() = OtpRequester(
  authApi = get(),
  authService = get()
)
