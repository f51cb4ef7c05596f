package google

import get.dukan.grocerydelivery.app.domain.model.google.GooglePlaceDetailsResponse
import get.dukan.grocerydelivery.app.domain.model.google.GooglePlacesList
import get.dukan.grocerydelivery.app.domain.model.google.ReverseGeoCoding

/** Google's geocoding and places answers as domain models; failures are thrown. */
interface GoogleRepository {
    suspend fun getReverseGeocoding(lat: Double, lng: Double): ReverseGeoCoding

    suspend fun searchPlacesAutoComplete(input: String): GooglePlacesList

    suspend fun getPlaceDetails(placeId: String): GooglePlaceDetailsResponse
}
