/*
 * Declares the address operations the app relies on: synchronous calls for a current selected
 * address, a location flag and clearing, plus suspend calls that list, create, update and delete
 * addresses.
 */
package address

import get.dukan.grocerydelivery.app.domain.model.address.Address

interface AddressRepository {
    /**
     * Returns null when no address is selected, so callers must handle that case.
     */
    fun getSelectedAddress(): Address?
    fun saveAddress(address: Address)
    fun setLocationEnabled(enabled: Boolean)
    fun clearAddress()

    /**
     * Can return null as well as a list, so callers must tell a missing result apart from an empty
     * one.
     */
    suspend fun getAddresses(countryId: Int?, isoTwoCode: Int?): List<Address>?
    suspend fun createAddress(
        address1: String,
        address2: String?,
        city: String,
        pincode: String,
        addressLabel: String,
        extraFields: Map<String, String>,
    ): Address?

    suspend fun updateAddress(
        addressId: Int,
        address1: String,
        address2: String?,
        city: String,
        pincode: String,
        addressLabel: String,
        extraFields: Map<String, String>,
    ): Address?

    suspend fun deleteAddress(addressId: String?): Any?
}
