/*
 * Builds LogoutUseCase, resolving all four named dependencies by their parameter types from this
 * Koin scope.
 */
package get.dukan.grocerydelivery.app.presentation.di

import get.dukan.grocerydelivery.app.domain.usecase.user.LogoutUseCase
import org.koin.core.scope.Scope

fun Scope.LogoutDefinition() = LogoutUseCase(
  localDataSource = get(),
  authRepository = get(),
  localStorage = get(),
  sessionStore = get()
)
