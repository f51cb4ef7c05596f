/*
 * Converts a places response DTO into a domain list with one entry per prediction, using its
 * description as the name and its place id.
 */
package app.google.mapper

import get.dukan.grocerydelivery.app.data.dto.google.GooglePlaceResponseDto
import get.dukan.grocerydelivery.app.domain.model.google.GooglePlaces
import get.dukan.grocerydelivery.app.domain.model.google.GooglePlacesList

class DefaultPlacesListMapper: PlacesListMapper {

    override fun transform(from: GooglePlaceResponseDto): GooglePlacesList {
        return GooglePlacesList(
            predictions = from.predictions.map { prediction ->
                GooglePlaces(
                    placeName = prediction.description,
                    placeId = prediction.place_id
                )
            }
        )
    }

}
