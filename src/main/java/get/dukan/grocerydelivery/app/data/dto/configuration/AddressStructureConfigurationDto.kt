package get.dukan.grocerydelivery.app.data.dto.configuration

import com.google.gson.annotations.SerializedName

/** One field of an address form: the server's key, input type, label, rules and current value. */
data class AddressStructureConfigurationDto(
    @SerializedName("key") val key: String,
    @SerializedName("type") val type: String,
    @SerializedName("label") val label: String,
    @SerializedName("required") val required: Boolean,
    @SerializedName("visible") val visible: Boolean,
    @SerializedName("limit") val limit: Int,
    @SerializedName("value") val value: String?
)
