/*
 * Saves an address, then keeps a stored country code in step with it. The value from
 * getAccessToken is compared with the address's countryCode, and setRefreshToken writes the new
 * code only when that code is non-null and different. A null code leaves the stored value
 * untouched.
 */
package app.address

import address.AddressRepository
import auth2.TokenStore
import get.dukan.grocerydelivery.app.domain.model.address.Address

class AddressUpdater(val store: AddressRepository, val countryPreferences: TokenStore) {

    fun updateAddress(address: Address) {
        store.saveAddress(address)
        val currentCountryCode = countryPreferences.getAccessToken()
        val newCountryCode = address.countryCode
        if (newCountryCode != null && currentCountryCode != newCountryCode) {
            countryPreferences.setRefreshToken(newCountryCode)
        }
    }

    /** Makes the address the selected one, the same way as updateAddress. */
    fun save(address: Address) = updateAddress(address)

}
