/*
 * Wraps the places remote source for three lookups: reverse geocoding, autocomplete search and
 * place details. Every method makes one remote call, rethrows the error of a failed result, throws
 * EmptyBodyException on a null body, and passes the body to its own mapper from the constructor.
 * No state is kept between calls, so the methods can be called in any order.
 */
package get.dukan.grocerydelivery.app.data.repository.google

import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.domain.model.google.GooglePlaceDetailsResponse
import get.dukan.grocerydelivery.app.domain.model.google.GooglePlacesList
import get.dukan.grocerydelivery.app.domain.model.google.ReverseGeoCoding
import google.GoogleRepository
import app.google.mapper.PlaceDetailsMapper
import app.google.mapper.PlacesListMapper
import app.google.mapper.ReverseGeocodeMapper
import app.remote.places.PlacesRemoteDataSource
import app.network.ApiResult
import lingver.Lingver

class GoogleRepositoryImpl(
    private val api: PlacesRemoteDataSource,
    private val geocodeMapper: ReverseGeocodeMapper,
    private val placesMapper: PlacesListMapper,
    private val placeDetailsMapper: PlaceDetailsMapper,
) : GoogleRepository {
    override suspend fun getReverseGeocoding(lat: Double, lng: Double): ReverseGeoCoding {
        // Results are requested in the app's current locale language
        val language = Lingver.getInstance().locale.language
        // The locale is read on each call, so a language switch applies to the next request
        // without rebuilding this repository.
        val result = api.geocodeLatLng(lat, lng, language)
        if (result !is ApiResult.Success) throw (result as ApiResult.Error).exception
        val data = result.data ?: throw EmptyBodyException()
        return geocodeMapper.transform(data)
    }

    /**
     * Only the raw input text is sent here, with no language argument, unlike getReverseGeocoding.
     */
    override suspend fun searchPlacesAutoComplete(input: String): GooglePlacesList {
        val result = api.searchNearby(input)
        if (result !is ApiResult.Success) throw (result as ApiResult.Error).exception
        val data = result.data ?: throw EmptyBodyException()
        return placesMapper.transform(data)
    }

    /**
     * The placeId is passed through unchanged; it is typically taken from an earlier autocomplete
     * result.
     */
    override suspend fun getPlaceDetails(placeId: String): GooglePlaceDetailsResponse {
        val result = api.getPlaceDetails(placeId)
        if (result !is ApiResult.Success) throw (result as ApiResult.Error).exception
        val data = result.data ?: throw EmptyBodyException()
        return placeDetailsMapper.transform(data)
    }
}
