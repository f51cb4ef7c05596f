/*
 * Flattens a place-details DTO into the domain model, copying coordinates, place id and formatted
 * address.
 */
package app.google.mapper

import get.dukan.grocerydelivery.app.data.dto.google.GooglePlaceDetailResponseDto
import get.dukan.grocerydelivery.app.domain.model.google.GooglePlaceDetailsResponse

class DefaultPlaceDetailsMapper: PlaceDetailsMapper {
    override fun transform(dto: GooglePlaceDetailResponseDto): GooglePlaceDetailsResponse {
        // A null anywhere in the result, geometry or location chain gives null for that field
        // instead of throwing.
        return GooglePlaceDetailsResponse(
            lat = dto.result?.geometry?.location?.lat,
            lang = dto.result?.geometry?.location?.lng,
            placeId = dto.result?.place_id,
            address = dto.result?.formatted_address
        )
    }

}
