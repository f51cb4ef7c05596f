/*
 * Carries a store's average rating and an optional total count, read from JSON.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName

data class StoreRatingsDto(
    @SerializedName("average") val averageRatings: Double,
    @SerializedName("total") val total: Long?
)
