/*
 * Holds one store's details, plus checks derived from them: product emptiness, schedule slots,
 * reviews, menu type and delivery mode; categories is mutable, so the emptiness check reflects
 * later reassignment.
 */
package get.dukan.grocerydelivery.app.domain.model.store

data class StoreDetails(
    val storeId: Int,
    val vendorId: Int,
    val storeName: String,
    val storeDescription: String?,
    val storeImgUrl: String?,
    val menuType: String?,
    val storeTimeZone: String?,
    val averageRatings: Double,
    val orderDeliveryTime: String,
    val orderMinAmount: Double,
    val deliveryFee: Double,
    val isOpened: Boolean,
    var isFavorite: Boolean,
    val offer: String?,
    val totalRatings: Long?,
    val openingHours: String?,
    val country: StoreCountry,
    val storeSchedule: StoreSchedule,
    val productsPerRow: Int,
    val verticals: List<StoreVertical>,
    var categories: List<StoreCategory>? = null,
    val deliveryMode: String?,
    val deliveryModeDescription: String?,
    val deliveryModeDescriptionDetailed: String?
) {

    /**
     * True for an empty categories list, or when every category lacks direct products and has no
     * subcategories or only product-less ones; null categories gives false. E.g. one empty
     * category with two empty subcategories yields true.
     */
    fun hasEmptyProductsList(): Boolean = categories?.isEmpty() == true || categories?.all { categoryItem ->
        val isCategoryEmpty = categoryItem.products.isEmpty()
        val isSubCategoryEmpty = categoryItem.storeSubCategories.isEmpty()
        val isStoreSubCategoryProductsEmpty = categoryItem.storeSubCategories.all { subCategoryItem ->
            subCategoryItem.products.isEmpty()
        }

        isCategoryEmpty && (isSubCategoryEmpty || isStoreSubCategoryProductsEmpty)
    } == true

    fun hasMultipleOpeningSlots(): Boolean = storeSchedule.slots.size > 1

    /**
     * Null or zero totalRatings both mean no reviews.
     */
    fun hasReviews(): Boolean = totalRatings?.let {
        it > 0
    } ?: false

    /**
     * A null menuType returns false.
     */
    fun isSimpleMenu(): Boolean = menuType.equals("simple")

    /**
     * A null deliveryMode counts as store-provided.
     */
    fun isOrderDeliveryProvidedByStore(): Boolean = deliveryMode != "platform"
}
