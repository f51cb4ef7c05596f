/*
 * Fetches one page of addresses without a token, turning a null repository result into an empty
 * list.
 */
package get.dukan.grocerydelivery.app.domain.usecase.address

import address.AddressRepository
import get.dukan.grocerydelivery.app.domain.model.address.Address

class GetUserAddressesUseCase(private val addressRepository: AddressRepository) {
     suspend operator fun invoke(page: Int?,pageSize: Int?): List<Address> {
        return addressRepository.getAddresses(page, pageSize).orEmpty()
    }
}
