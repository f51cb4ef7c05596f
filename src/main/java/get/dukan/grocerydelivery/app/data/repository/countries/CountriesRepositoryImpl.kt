/*
 * Fetches countries through the injected data source and converts a successful response into
 * domain Country objects, turning failed results and empty bodies into thrown exceptions.
 */
package get.dukan.grocerydelivery.app.data.repository.countries

import app.data.api.CountryRepository as CountriesApi
import com.dallevik.core.data.rest.response.EmptyBodyException
import app.country.CountryRepository
import get.dukan.grocerydelivery.app.domain.model.country.Country
import app.network.ApiResult

internal class CountriesRepositoryImpl(
    private val dataSource: CountriesApi
) : CountryRepository {

    override suspend fun getCountries(): List<Country> {
        val result = dataSource.fetchCountries()
        if (result !is ApiResult.Success) {
            // Any non-Success result is cast to Error, and its exception is rethrown to the caller.
            throw (result as ApiResult.Error).exception
        }
        // A Success with a null body throws instead of returning an empty list.
        val response = result.data ?: throw EmptyBodyException()
        return response.data.map { it.toCountry() }
    }
}
