/*
 * Bridges an address API and local preference storage. Create, update, list and delete go to the
 * remote API, while the currently selected address is kept locally. Every remote result is
 * unwrapped the same way: a success with a body is turned into domain Address objects by the
 * mapper, a success without a body throws EmptyBodyException, and an error rethrows its exception.
 * The selected address is stored as a reduced AddressLite under one preference key and rebuilt
 * from it on read, so clearAddress, saveAddress and getSelectedAddress all depend on sharing that
 * key.
 */
package get.dukan.grocerydelivery.app.data.repository.address

import address.AddressRepository
import addressmapping.AddressMapper
import address.api.AddressApiResult
import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.data.dto.address.AddAddressDto
import get.dukan.grocerydelivery.app.data.dto.address.AddressFieldsDto
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.address.AddressLite
import app.network.ApiResult
import preferences.PreferenceStore

class AddressRepositoryImpl(
    private val api: AddressApiResult,
    private val storage: PreferenceStore,
    private val mapper: AddressMapper
) : AddressRepository {

    override suspend fun updateAddress(
        id: Int,
        addressName: String,
        description: String?,
        lat: String,
        lng: String,
        block: String,
        fields: Map<String, String>
    ): Address {
           // Each map entry becomes one AddressFieldsDto with its key and value unchanged, and an
           // empty map sends an empty field list.
           val addressFields = fields.map { AddressFieldsDto(it.key, it.value) }

        val payload = AddAddressDto(
            addressName,
            description.orEmpty(),
            lat,
            lng,
            block,
            addressFields
        )

        val result = api.updateAddress(id, payload)

        return when (result) {
            is ApiResult.Success -> {
                // A success without a body counts as a failure, because the function must return a
                // non-null Address.
                result.data?.let { dto ->
                    mapper.transform(dto)
                } ?: throw EmptyBodyException()

            }

            is ApiResult.Error -> {
                throw result.exception
            }
        }
    }

    override fun clearAddress() {
        // Does nothing when no address is stored. Otherwise it keeps location, block, area and
        // street but drops id, name and type, so the stored entry no longer refers to a saved
        // server address.
        val address = getSelectedAddress()
        address?.let {
            address.id = null
            address.addressName = null
            address.addressType = null
            saveAddress(address)

        }

    }

    override suspend fun createAddress(
        addressName: String,
        description: String?,
        lat: String,
        lng: String,
        block: String,
        fields: Map<String, String>,
    ): Address {
        val mappedFields = fields.map { AddressFieldsDto(it.key, it.value) }

        val payload = AddAddressDto(
            addressName,
            description.orEmpty(),
            lat,
            lng,
            block,
            mappedFields
        )

        val result = api.createAddress(payload)

        return when (result) {
            is ApiResult.Success -> {

                result.data?.let {
                    mapper.transform(it)
                } ?: throw EmptyBodyException()

            }

            is ApiResult.Error -> {
                throw result.exception
            }
        }
    }

    override fun saveAddress(address: Address) {


        // Area and street fall back to the configured address fields when not set directly
        val addressLite = AddressLite(
            id = address.id,
            addressName = address.addressName,
            addressType =  address.addressType,
            lat = address.lat,
            lng = address.lng,
            description = address.description,
            block = address.block,
            area = address.area ?: address.fields?.find { it.key.equals("field_1", ignoreCase = true) }?.value,
            street = address.street ?: address.fields?.find { it.key.equals("field_3", ignoreCase = true) }?.value
        )

        // Replaces any earlier selection, and getSelectedAddress reads the same key back.
        storage.putObject("SavedAddressKey", addressLite)




    }

    override suspend fun deleteAddress(addressId: String?): Any? {
      // A null id is sent as an empty string rather than skipping the call.
      val result= api.deleteAddress(addressId.orEmpty())
        return when (result) {
            is ApiResult.Success -> {

                result.data
            }

            is ApiResult.Error -> {
                throw result.exception
            }
        }
    }


    override fun setLocationEnabled(fromMap: Boolean) {
        storage.putBoolean("AddressFromMap", fromMap)

    }

    override suspend fun getAddresses(page: Int?, pageSize: Int?): List<Address>? {
        val result = api.listAddresses(page, pageSize)

        return when (result) {
            is ApiResult.Success -> {

                // The body wraps the list in its own data property, and each entry is mapped in
                // turn. An empty list gives an empty result, not null, while a missing body
                // throws.
                result.data?.let { data ->
                    data.data.map { mapper.transform(it) }
                } ?: throw EmptyBodyException()

            }

            is ApiResult.Error -> {
                throw result.exception
            }
        }
    }

    override fun getSelectedAddress(): Address? {
        val addressLite = storage.getObject("SavedAddressKey", AddressLite::class.java)
        return addressLite?.let {
            // Only the values kept in AddressLite come back, so the custom field list is not
            // restored. Area and street hold whatever was resolved when the address was saved,
            // including the field fallback.
            Address(
                id = it.id,
                addressType = it.addressType,
                addressName = it.addressName,
                description = it.description,
                lat = it.lat,
                lng = it.lng,
                block = it.block,
                area = it.area,
                street = it.street
            )
        }
    }
}
