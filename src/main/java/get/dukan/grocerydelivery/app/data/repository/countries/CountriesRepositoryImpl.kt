package get.dukan.grocerydelivery.app.data.repository.countries

import api.CountriesApi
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
            // Any non-Success result is cast to Failure, and its error is rethrown to the caller.
            throw (result as ApiResult.Failure).error
        }
        // A successful call with a null body throws instead of returning an empty list.
        val response = result.body ?: throw EmptyBodyException()
        return response.getData().map { it.toCountry() }
    }
}
