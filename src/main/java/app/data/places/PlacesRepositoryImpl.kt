/*
 * Implements the place lookups by passing each argument unchanged to the wrapped GoogleRepository
 * and returning its result as is.
 */
package app.data.places

import get.dukan.grocerydelivery.app.domain.model.google.GooglePlaceDetailsResponse
import get.dukan.grocerydelivery.app.domain.model.google.GooglePlacesList
import google.GoogleRepository

class PlacesRepositoryImpl(private val api: GoogleRepository) : PlacesRepository {
    /**
     * The query goes to the autocomplete search, with no filtering or mapping here.
     */
    override suspend fun searchNearby(query: String): GooglePlacesList {
        return api.searchPlacesAutoComplete(query)
    }

    override suspend fun getPlaceDetails(idx: String): GooglePlaceDetailsResponse {
        return api.getPlaceDetails(idx)
    }

}
