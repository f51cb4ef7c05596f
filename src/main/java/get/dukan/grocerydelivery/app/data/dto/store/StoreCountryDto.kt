/*
 * Gson-mapped store country, carrying currency code, display code and decimal places for
 * formatting, copied field for field into the domain StoreCountry.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import get.dukan.grocerydelivery.app.domain.model.store.StoreCountry
import com.google.gson.annotations.SerializedName

data class StoreCountryDto(
    @field:SerializedName("currency_code") val currencyCode: String,
    @field:SerializedName("decimal_places") val decimalPlaces: Int,
    @field:SerializedName("display_currency_code") val displayCurrencyCode: String,
    @field:SerializedName("id") val countryId: Int,
    @field:SerializedName("iso_two_code") val countryCode: String,
    @field:SerializedName("name") val name: String
) {
    fun toStoreCountry(): StoreCountry {
        // Named arguments keep the renames explicit: the JSON id, held as countryId, becomes the
        // domain id, and countryCode comes from iso_two_code.
        return StoreCountry(
            currencyCode = currencyCode,
            decimalPlaces = decimalPlaces,
            displayCurrencyCode = displayCurrencyCode,
            id = countryId,
            countryCode = countryCode,
            name = name
        )
    }
}
