/*
 * Gson fills this country record from JSON, and toCountry maps it to the domain Country.
 */
package get.dukan.grocerydelivery.app.data.dto.country

import get.dukan.grocerydelivery.app.domain.model.country.Country
import com.google.gson.annotations.SerializedName

data class CountryDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("name_arabic")
    val nameArabic: String,
    @SerializedName("translated_name")
    val translatedName: String,
    @SerializedName("iso_two_code")
    val isoTwoCode: String,
    @SerializedName("iso_three_code")
    val isoThreeCode: String,
    @SerializedName("flag")
    val flagUrl: String?,
    @SerializedName("phone_code")
    val phoneCode: String,
) {

    /**
     * Converts this CountryDto to a domain [Country] model
     *
     * @return Country model with mapped properties
     */
    fun toCountry(): Country {
        // Arguments are positional, so their order must match Country's constructor; both ISO
        // codes are left out, and flagUrl, the only nullable field, passes through as it is.
        return Country(
            name,
            nameArabic,
            translatedName,
            flagUrl,
            phoneCode,
        )
    }
}
