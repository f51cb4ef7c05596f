/*
 * Parses a support contact from JSON and flattens it into CustomerSupportDetails, keeping only the
 * nested country's name and flag URL.
 */
package get.dukan.grocerydelivery.app.data.dto.zenleRo

import get.dukan.grocerydelivery.app.data.dto.country.CountryDto
import get.dukan.grocerydelivery.app.domain.model.zenleRo.CustomerSupportDetails
import com.google.gson.annotations.SerializedName

data class CustomerSupportDetailsDto(
    @SerializedName("id" ) val id: Int,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("business_hours") val businessHours: String?,
    @SerializedName("country") val country: CountryDto
) {
    fun toCustomerSupportDetails(): CustomerSupportDetails {
        // Arguments are passed by position, so their order must match the CustomerSupportDetails
        // constructor. businessHours may be null.
        return CustomerSupportDetails(
            id, phoneNumber,country.name,country.flagUrl,businessHours
        )
    }
}
