/*
 * Declares Retrofit GET calls that take the whole request address as the @Url argument, so callers
 * must build the complete URL with its query parameters. Each call returns a raw Response wrapping
 * the decoded body.
 */
package app.remote.places

import get.dukan.grocerydelivery.app.data.dto.google.GeocodeResponseDto
import get.dukan.grocerydelivery.app.data.dto.google.GooglePlaceDetailResponseDto
import get.dukan.grocerydelivery.app.data.dto.google.GooglePlaceResponseDto
import retrofit2.http.GET
import retrofit2.http.Url
import retrofit2.Response

interface PlacesApi {

    @GET
    suspend fun geocode(@Url latLng: String): Response<GeocodeResponseDto>

    @GET
    suspend fun searchNearby(
        @Url query: String,
    ): Response<GooglePlaceResponseDto>

    @GET
    suspend fun getPlaceDetails(
        @Url
        idx: String,
    ): Response<GooglePlaceDetailResponseDto>
}
