/*
 * Builds full Google Maps web service URLs by hand and passes each whole URL to AddressService for
 * reverse geocoding, place autocomplete and place details. Every URL starts from
 * ServerSettings.googleApisUrl with a path appended directly, so that base has to end with a
 * slash. Each request is handed as a lambda to safeApiCall along with a label naming the call. The
 * result comes back as an ApiResult of the matching response DTO.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.google

import app.network.ApiResult
import app.remote.places.PlacesRemoteDataSource
import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import get.dukan.grocerydelivery.app.data.dto.google.GeocodeResponseDto
import get.dukan.grocerydelivery.app.data.dto.google.GooglePlaceDetailResponseDto
import get.dukan.grocerydelivery.app.data.dto.google.GooglePlaceResponseDto
import app.network.ServerSettings
import api.AddressService
import java.math.BigDecimal
import java.net.URLEncoder

class GoogleDataSourceImpl(private val api: AddressService) : PlacesRemoteDataSource {

    /**
     * The language value is appended without encoding, so it has to be URL-safe already, such as
     * en.
     */
    override suspend fun geocodeLatLng(
        lat: Double,
        lng: Double,
        language: String
    ): ApiResult<GeocodeResponseDto> {
        // BigDecimal.toPlainString keeps the decimal separator a dot, so commas cannot leak into latlng.
        // It keeps every fraction digit without exponent notation, so 29.376912 is sent as 29.376912.
        val url = ServerSettings.googleApisUrl + "maps/api/geocode/json?key=YOUR_GOOGLE_MAPS_API_KEY&latlng=${BigDecimal.valueOf(lat).toPlainString()},${BigDecimal.valueOf(lng).toPlainString()}&language=${language}"
        return safeApiCall(
            { api.geocode(url) },
            "getReverseGeocoding API"
        )
    }

    override suspend fun searchNearby(
        input: String
    ): ApiResult<GooglePlaceResponseDto> {
        // The input is URL-encoded as UTF-8, so "Al Rai & Co" is sent as Al+Rai+%26+Co. The
        // components filter limits suggestions to the three listed country codes.
        val url = ServerSettings.googleApisUrl + "maps/api/place/autocomplete/json?key=YOUR_GOOGLE_MAPS_API_KEY&input=${URLEncoder.encode(input, "utf-8")}&components=country:KW|country:SA|country:AE"
        return safeApiCall(
            { api.searchNearby(url) },
            "searchPlacesAutoComplete API"
        )
    }

    override suspend fun getPlaceDetails(
        placeId: String
    ): ApiResult<GooglePlaceDetailResponseDto> {
        // placeId is appended exactly as given, so it is expected to hold only URL-safe
        // characters.
        val url = (
            ServerSettings.googleApisUrl + "maps/api/place/details/json?key=YOUR_GOOGLE_MAPS_API_KEY&placeid=" +
            placeId
        )
        return safeApiCall(
            {
                api.getPlaceDetails(url)
            },
            "getPlaceDetails API"
        )
    }

}
