/*
 * Builds LoginUseCase with each dependency resolved by type from this Koin scope, and get() throws
 * when any definition is missing.
 */
package get.dukan.grocerydelivery.app.presentation.di

import get.dukan.grocerydelivery.app.domain.usecase.profile.UpdateDeviceTokenUseCase
import get.dukan.grocerydelivery.app.domain.usecase.user.LoginUseCase
import org.koin.core.scope.Scope

fun Scope.LoginDefinition() = LoginUseCase(
  authRepository = get(),
  updateDeviceTokenUseCase = get<UpdateDeviceTokenUseCase>(),
  sessionStore = get()
)
