package get.dukan.grocerydelivery.app.domain.model.customer.auth

/**
 * Holds a device token.
 *
 * @property token Token of the device, or null if not available.
 */
data class DeviceToken(
    val token: String?,
)
