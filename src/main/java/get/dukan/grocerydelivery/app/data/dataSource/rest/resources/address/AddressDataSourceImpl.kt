/*
 * Implements AddressApiResult by handing each AddressService call (create, page through, update,
 * delete) to safeApiCall as a lambda with a label, and returns the ApiResult it produces; the
 * class keeps no state besides the service, so the calls need no set order.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.address

import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall

import get.dukan.grocerydelivery.app.data.dto.address.AddAddressDto
import get.dukan.grocerydelivery.app.data.dto.address.AddressDto

import app.network.ApiResult
import app.network.PagingResponse

import api.AddressService

import address.api.AddressApiResult

class AddressDataSourceImpl(val api: AddressService):AddressApiResult{

    override  suspend fun createAddress(dto: AddAddressDto): ApiResult<AddressDto>{
      return safeApiCall ({
          api.createAddress(dto)
      }, "addAddress API")
    }

    /**
     * page and limit are forwarded as given, nulls included, and this layer fills in no defaults.
     */
    override suspend fun listAddresses(
        page: Int?,
        limit: Int?
    ):ApiResult<PagingResponse<AddressDto>>{
       return safeApiCall ({

           api.listAddresses(page,limit)
       }, "getAddresses API")
   }

    override suspend fun updateAddress(
        id:Int,
        dto: AddAddressDto
    ):ApiResult<AddressDto>{
        return safeApiCall ({
            api.updateAddress(id,dto)
        }, "editAddress API")

    }



   /**
    * The id is a String here but an Int in updateAddress, and the success payload is typed only as
    * Any.
    */
   override suspend fun deleteAddress(
        addressId:String
    ):ApiResult<Any>{
        return safeApiCall ({
            api.deleteAddress(addressId)
        }, "deleteAddress API")

    }

}
