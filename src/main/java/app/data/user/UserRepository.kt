/*
 * Suspending user operations: fetch the current user, register, and log out; fetching and
 * registering may yield null.
 */
package app.data.user

import get.dukan.grocerydelivery.app.domain.model.user.User

interface UserRepository {
    suspend fun getCurrentUser(): User?
    suspend fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ): User?

    suspend fun logout()
}
