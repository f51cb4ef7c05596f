package get.dukan.grocerydelivery.app.data.dto.store

import get.dukan.grocerydelivery.app.domain.model.store.StoreCategory
import json.JsonKeyName

data class StoreCategoryDto(
    @field:JsonKeyName("id") val id: String,
    @field:JsonKeyName("name") val name: String,
    @field:JsonKeyName("store_id") val storeId: Long,
    @field:JsonKeyName("icon") val icon: String?,
    @field:JsonKeyName("sub_categories") val storeSubCategories: List<StoreSubCategoryDto>?,
    @field:JsonKeyName("products") val products: List<ProductDto>?
) {
    fun toStoreCategory(): StoreCategory {
        // Null sub_categories or products become empty lists, so StoreCategory never holds null
        // collections; only icon stays nullable.
        val storeSubCategories = storeSubCategories?.map { it.toStoreSubCategory() } ?: listOf()
        val products = products?.map { it.toProduct() } ?: listOf()
        return StoreCategory(id, name, storeId, icon, storeSubCategories, products)
    }
}
