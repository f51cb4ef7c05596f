/*
 * Creates an address through the repository, passing the stored access token, or an empty string
 * when no token is stored.
 */
package get.dukan.grocerydelivery.app.domain.usecase.address

import address.AddressRepository
import auth2.TokenStore
import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.domain.model.address.Address

class AddAddressUseCase (
    private val addressRepository: AddressRepository,
    private val tokenStore: TokenStore
    ) {
    suspend fun addAddress(
        country: String,
        street: String,
        block: String,
        area: String,
        location: Map<String, String>
    ): Address {
        // A null repository result becomes an EmptyBodyException, so callers get either a non-null
        // Address or an exception.
        return addressRepository.createAddress(tokenStore.getAccessToken().orEmpty(), country, street, block, area, location)
            ?: throw EmptyBodyException()
    }
}
