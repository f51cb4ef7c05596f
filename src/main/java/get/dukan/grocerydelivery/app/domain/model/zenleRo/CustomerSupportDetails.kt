/*
 * Carries one customer support contact: an id, a phone number and a country name, plus an optional
 * country flag and optional business hours.
 */
package get.dukan.grocerydelivery.app.domain.model.zenleRo

data class CustomerSupportDetails(
    val id: Int,
    val phoneNumber: String,
    val countryName: String,
    val countryFlag: String?,
    val businessHours: String?
)
