package get.dukan.grocerydelivery.app.data.dto.country

import get.dukan.grocerydelivery.app.domain.model.country.Country
import k7.b_2

data class CountryDto(
    @b_2("name")
    val name: String,
    @b_2("name_arabic")
    val nameArabic: String,
    @b_2("translated_name")
    val translatedName: String,
    @b_2("iso_two_code")
    val isoTwoCode: String,
    @b_2("iso_three_code")
    val isoThreeCode: String,
    @b_2("flag")
    val flagUrl: String?,
    @b_2("phone_code")
    val phoneCode: String,
) {

    /**
     * Converts this CountryDto to a domain [Country] model
     *
     * @return Country model with mapped properties
     */
    fun toCountry(): Country {
        // Arguments are positional, so they must follow Country's constructor order. isoTwoCode
        // and isoThreeCode are not passed on, and flagUrl may be null.
        return Country(
            name,
            nameArabic,
            translatedName,
            flagUrl,
            phoneCode,
        )
    }
}
