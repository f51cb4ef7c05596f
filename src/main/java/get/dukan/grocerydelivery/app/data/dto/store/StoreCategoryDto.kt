/*
 * Gson-mapped store category that converts itself into the domain StoreCategory, handing each
 * nested sub-category and product to that child DTO's own mapper.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import get.dukan.grocerydelivery.app.domain.model.store.StoreCategory
import com.google.gson.annotations.SerializedName

data class StoreCategoryDto(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("store_id") val storeId: Long,
    @field:SerializedName("icon") val icon: String?,
    @field:SerializedName("sub_categories") val storeSubCategories: List<StoreSubCategoryDto>?,
    @field:SerializedName("products") val products: List<ProductDto>?
) {
    fun toStoreCategory(): StoreCategory {
        // Null sub_categories or products arrays both become empty lists, so domain code needs no
        // null checks on them, while icon stays nullable.
        val storeSubCategories = storeSubCategories?.map { it.toStoreSubCategory() } ?: listOf()
        val products = products?.map { it.toProduct() } ?: listOf()
        return StoreCategory(id, name, storeId, icon, storeSubCategories, products)
    }
}
