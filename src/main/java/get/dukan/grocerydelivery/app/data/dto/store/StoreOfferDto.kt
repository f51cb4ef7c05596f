/*
 * Holds a store's offer description, which may be absent.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName

data class StoreOfferDto(
    @SerializedName("description") val description: String?
)
