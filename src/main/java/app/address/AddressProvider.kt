/*
 * Passes through whatever getSelectedAddress returns, null included, with no caching or fallback.
 */
package app.address

import address.AddressRepository
import get.dukan.grocerydelivery.app.domain.model.address.Address

class AddressProvider(val store: AddressRepository) {
    fun getAddress(): Address? {
        return store.getSelectedAddress()
    }

}
