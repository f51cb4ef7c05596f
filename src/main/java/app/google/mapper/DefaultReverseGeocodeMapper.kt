/*
 * Turns a reverse-geocoding response into country, country code, locality, neighborhood and street
 * name, and throws when the status is not OK. Country, country code and locality read only the
 * first result typed with the wanted type, while neighborhood and street scan every result for a
 * matching component.
 */
package app.google.mapper

import get.dukan.grocerydelivery.app.data.dto.google.GeocodeResponseDto
import get.dukan.grocerydelivery.app.domain.model.google.ReverseGeoCoding

class DefaultReverseGeocodeMapper: ReverseGeocodeMapper {

    override fun transform(dto: GeocodeResponseDto): ReverseGeoCoding {
        if (dto.status != "OK") throw Exception("Geocoding result is not valid")

        val country = findLongNameByType(dto, "country")
        val countryCode = dto.results.firstOrNull { it.types?.contains("country") == true }
            ?.address_components
            ?.firstOrNull { it.types?.contains("country") == true }
            ?.short_name
        // sublocality first, then locality
        val locality = findLongNameByType(dto, "sublocality")
            ?: findLongNameByType(dto, "locality")
        val neighborhood = findLongNameAnyResult(dto, "neighborhood")

        // If no result has a route component, the street number's long name is used as the street
        // name.
        val streetName = findLongNameAnyResult(dto, "route")  // route is main street name
            ?: findLongNameAnyResult(dto, "street_number") // fallback
        return ReverseGeoCoding(
            countryName = country,
            countryCode = countryCode,
            locality = locality,
            neighborhood = neighborhood,
            streetName = streetName
        )

    }

    /**
     * If the first result carrying this type has no component of that type, null is returned
     * without checking later results.
     */
    private fun findLongNameByType(dto: GeocodeResponseDto, type: String): String? {
        return dto.results
            .firstOrNull { it.types?.contains(type) == true }
            ?.address_components
            ?.firstOrNull { it.types?.contains(type) == true }
            ?.long_name
    }

    /**
     * Returns the first match's long name in result order, skipping null results, or null when
     * nothing matches.
     */
    private fun findLongNameAnyResult(dto: GeocodeResponseDto, type: String): String? {
        for (result in dto.results) {
            val component = result?.address_components
                ?.firstOrNull { it.types?.contains(type) == true }
            if (component != null) return component.long_name
        }
        return null
    }

}
