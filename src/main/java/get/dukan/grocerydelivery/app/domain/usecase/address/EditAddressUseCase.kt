/*
 * Updates the address with the given id through the repository, sending the stored access token,
 * or an empty string if none is stored.
 */
package get.dukan.grocerydelivery.app.domain.usecase.address

import address.AddressRepository
import auth2.TokenStore
import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.domain.model.address.Address

class EditAddressUseCase (
    private val addressRepository: AddressRepository,
    private val tokenStore: TokenStore
    ) {
    suspend fun editAddress(
        id: Int,
        country: String,
        street: String,
        block: String,
        area: String,
        location: Map<String, String>
    ): Address {
        // The id goes before the token here, and a null result throws EmptyBodyException instead
        // of returning null.
        return addressRepository.updateAddress(id, tokenStore.getAccessToken().orEmpty(),country, street, block, area, location)
            ?: throw EmptyBodyException()
    }
}
