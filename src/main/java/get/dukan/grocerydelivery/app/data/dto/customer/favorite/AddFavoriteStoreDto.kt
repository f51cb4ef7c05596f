/*
 * Wraps one store id, which Gson writes under the store_id key.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.favorite

import com.google.gson.annotations.SerializedName

data class AddFavoriteStoreDto(
    @field:SerializedName("store_id") val storeId: Int
)
