/*
 * Declares the remote place operations: reverse geocoding a coordinate pair, text search and
 * detail lookup. Each wraps its outcome in ApiResult instead of a raw response, and searchNearby
 * declares UnsupportedEncodingException for Java callers.
 */
package app.remote.places

import app.network.ApiResult
import get.dukan.grocerydelivery.app.data.dto.google.GeocodeResponseDto
import get.dukan.grocerydelivery.app.data.dto.google.GooglePlaceDetailResponseDto
import get.dukan.grocerydelivery.app.data.dto.google.GooglePlaceResponseDto
import java.io.UnsupportedEncodingException

interface PlacesRemoteDataSource {

    suspend fun geocodeLatLng(
        lat: Double,
        lng: Double,
        sk: String,
    ): ApiResult<GeocodeResponseDto>

    @Throws(UnsupportedEncodingException::class)
    suspend fun searchNearby(query: String): ApiResult<GooglePlaceResponseDto>

    suspend fun getPlaceDetails(idx: String): ApiResult<GooglePlaceDetailResponseDto>
}
