package get.dukan.grocerydelivery.app.domain.usecase.address

import address.AddressRepository
import auth2.TokenStore
import get.dukan.grocerydelivery.app.domain.model.address.Address

class AddAddressUseCase (
    private val addressRepository: AddressRepository,
    private val tokenStore: TokenStore
    ) {
    suspend operator fun invoke(
        country: String,
        street: String,
        block: String,
        area: String,
        location: Map<String, String>
    ): Address {
        // The access token is read from tokenStore on every call, so the current token is always
        // sent.
        return addressRepository.createAddress(tokenStore.getAccessToken(), country, street, block, area, location)
    }
}
