package get.dukan.grocerydelivery.app.data.dto.customer.favorite

import json.JsonKeyName

/**
 * The request body carries only the store id, under the key store_id.
 */
data class AddFavoriteStoreDto(
    @field:JsonKeyName("store_id") val storeId: Int
)
