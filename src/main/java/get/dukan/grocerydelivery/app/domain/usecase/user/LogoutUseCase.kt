/*
 * Ends the session by clearing the stored cart, making an auth API call and clearing the saved
 * address, and only then marks the session as guest.
 */
package get.dukan.grocerydelivery.app.domain.usecase.user

import address.AddressRepository
import app.store.StoreRepository
import auth.AuthApi
import session.UserSession

class LogoutUseCase(
    private val localDataSource: StoreRepository,
    private val authRepository: AuthApi,
    private val localStorage: AddressRepository,
    private val sessionStore: UserSession
) {

    suspend fun logout() {
        localDataSource.clearCart()
        authRepository.deleteAccount()
        localStorage.clearAddress()
        sessionStore.setGuest(true)
    }
}
