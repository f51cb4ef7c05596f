/*
 * Declares the Transformer contract that turns a place-details DTO into the domain details model.
 */
package app.google.mapper

import functional.transform.Transformer
import get.dukan.grocerydelivery.app.data.dto.google.GooglePlaceDetailResponseDto
import get.dukan.grocerydelivery.app.domain.model.google.GooglePlaceDetailsResponse

interface PlaceDetailsMapper: Transformer<GooglePlaceDetailResponseDto, GooglePlaceDetailsResponse> {

}
