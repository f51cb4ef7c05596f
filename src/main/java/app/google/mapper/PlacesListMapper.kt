/*
 * Declares the Transformer contract that turns a places response DTO into a domain places list.
 */
package app.google.mapper

import functional.transform.Transformer
import get.dukan.grocerydelivery.app.data.dto.google.GooglePlaceResponseDto
import get.dukan.grocerydelivery.app.domain.model.google.GooglePlacesList

interface PlacesListMapper: Transformer<GooglePlaceResponseDto, GooglePlacesList> {

}
