/*
 * Parses a store sub-category from JSON and turns it into the domain model that can hold products.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.domain.model.store.StoreSubCategory

data class StoreSubCategoryDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("store_id") val storeId: Long,
    @SerializedName("icon") val icon: String?,
) {
    /**
     * The DTO has no products field, so the domain sub-category starts with an empty mutable
     * arrayListOf().
     */
    fun toStoreSubCategory(): StoreSubCategory {
        return StoreSubCategory(id = id, name = name, storeId = storeId, icon = icon, products = arrayListOf())
    }
}
