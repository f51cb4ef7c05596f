package get.dukan.grocerydelivery.app.data.dto.zenleRo

import get.dukan.grocerydelivery.app.data.dto.country.CountryDto
import get.dukan.grocerydelivery.app.domain.model.zenleRo.CustomerSupportDetails
import k7.b_2

data class CustomerSupportDetailsDto(
    @b_2("id" ) val id: Int,
    @b_2("phone_number") val phoneNumber: String,
    @b_2("business_hours") val businessHours: String?,
    @b_2("country") val country: CountryDto
) {
    fun toCustomerSupportDetails(): CustomerSupportDetails {
        // Flattens the nested country into its name and flag URL. The arguments are positional, so
        // their order must match the CustomerSupportDetails constructor.
        return CustomerSupportDetails(
            id, phoneNumber,country.name,country.flagUrl,businessHours
        )
    }
}
