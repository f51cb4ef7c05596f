package app.remote.places

import get.dukan.grocerydelivery.app.data.dto.google.GeocodeResponseDto
import get.dukan.grocerydelivery.app.data.dto.google.GooglePlaceDetailResponseDto
import get.dukan.grocerydelivery.app.data.dto.google.GooglePlaceResponseDto
import lg.f_2
import lg.y_2
import retrofit2.Response

/**
 * Each call returns the raw Retrofit Response, so non-2xx statuses arrive as values, not
 * exceptions; callers must check them.
 */
interface PlacesApi {

    @f_2
    suspend fun geocode(@y_2 latLng: String): Response<GeocodeResponseDto>

    @f_2
    suspend fun searchNearby(
        @y_2 query: String,
    ): Response<GooglePlaceResponseDto>

    @f_2
    suspend fun getPlaceDetails(
        @y_2
        idx: String,
    ): Response<GooglePlaceDetailResponseDto>
}
