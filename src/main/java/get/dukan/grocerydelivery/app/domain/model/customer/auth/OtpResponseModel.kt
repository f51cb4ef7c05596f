package get.dukan.grocerydelivery.app.domain.model.customer.auth

/**
 * Lightweight domain model holding the id of an OTP response.
 *
 * @property id Identifier of the OTP response.
 */
data class OtpResponseModel(val id: String)
