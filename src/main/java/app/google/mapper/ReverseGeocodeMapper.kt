/*
 * Declares the Transformer contract that turns a geocode response DTO into a reverse-geocoding
 * result.
 */
package app.google.mapper

import functional.transform.Transformer
import get.dukan.grocerydelivery.app.data.dto.google.GeocodeResponseDto
import get.dukan.grocerydelivery.app.domain.model.google.ReverseGeoCoding

interface ReverseGeocodeMapper: Transformer<GeocodeResponseDto, ReverseGeoCoding> {

}
