/*
 * Declares two suspending place lookups: a query search returning a places list, and details by
 * identifier.
 */
package app.data.places

import get.dukan.grocerydelivery.app.domain.model.google.GooglePlaceDetailsResponse
import get.dukan.grocerydelivery.app.domain.model.google.GooglePlacesList

interface PlacesRepository {

    suspend fun searchNearby(query: String): GooglePlacesList

    suspend fun getPlaceDetails(idx: String): GooglePlaceDetailsResponse
}
