/*
 * Implements CountryRepository on top of AddressService and fetches the paged country list through
 * safeApiCall under the label "getCountries API", returning the ApiResult it produces.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.countries

import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall

import get.dukan.grocerydelivery.app.data.dto.country.CountryDto

import app.network.ApiResult
import app.network.PagingResponse

import api.AddressService

import app.data.api.CountryRepository

class CountriesDataSourceImpl(val api: AddressService):CountryRepository{

    override suspend fun fetchCountries(): ApiResult<PagingResponse<CountryDto>> {
        return safeApiCall({
            // Unlike listAddresses, this sends no page or limit.
            api.getCountries()
        },"getCountries API")
    }




}
