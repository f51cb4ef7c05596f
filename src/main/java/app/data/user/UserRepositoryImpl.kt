/*
 * Implements UserRepository by forwarding each call straight to the AuthApi held in dataSource,
 * with no caching or change to the results.
 */
package app.data.user

import auth.AuthApi
import get.dukan.grocerydelivery.app.domain.model.user.User

class UserRepositoryImpl(
    val dataSource: AuthApi
) : UserRepository {

    override suspend fun getCurrentUser(): User? {
        return dataSource.getCurrentUser()
    }

    override suspend fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ): User? {
        // Registration is handed to loginWithPassword, with the four fields passed in the same
        // order they arrive.
        return dataSource.loginWithPassword(
            firstName,
            lastName,
            email,
            password,
        )
    }

    override suspend fun logout() {
        dataSource.logout()
    }

}
