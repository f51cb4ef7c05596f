/*
 * Declares the same four address operations as suspend calls with the same parameters, returning
 * ApiResult wrappers in place of Retrofit Response objects.
 */
package address.api

import app.network.ApiResult
import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.address.AddAddressDto
import get.dukan.grocerydelivery.app.data.dto.address.AddressDto

interface AddressApiResult {
    suspend fun createAddress(body: AddAddressDto): ApiResult<AddressDto>
    suspend fun listAddresses(page: Int?, perPage: Int?): ApiResult<PagingResponse<AddressDto>>
    suspend fun updateAddress(id: Int, body: AddAddressDto): ApiResult<AddressDto>
    suspend fun deleteAddress(id: String): ApiResult<Any?>
}
