package get.dukan.grocerydelivery.app.data.dto.configuration

import com.google.gson.annotations.SerializedName

/**
 * Asks for the customer configuration of one country; a null code leaves the choice to the server.
 */
data class ConfigurationRequestDto(
    @SerializedName("iso_two_code") val isoTwoCode: String?
)
