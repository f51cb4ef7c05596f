package get.dukan.grocerydelivery.app.data.dto.appVersion

import com.google.gson.annotations.SerializedName

/**
 * Body of the app-version check. The version checker leaves the App-* headers off this call, so
 * the body carries those values.
 */
data class AppVersionDto(
    @SerializedName("version") val version: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("app_type") val appType: String
)
