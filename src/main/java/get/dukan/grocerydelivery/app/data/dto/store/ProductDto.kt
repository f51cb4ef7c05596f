package get.dukan.grocerydelivery.app.data.dto.store

import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.ProductAvailabilityStatus
import k7.b_2

/**
 * The price fields stay nullable and pass through to Product without defaults.
 */
data class ProductDto(
    @b_2("id") val id: String,
    @b_2("name") val name: String,
    @b_2("image") val imageUrl: String?,
    @b_2("price") val price: Double?,
    @b_2("price_after_discount") val priceAfterDiscount: Double?,
    @b_2("discount_value") val discountAmount: Double?,
    @b_2("description") val description: String?,
    @b_2("category_id") val categoryId: String?,
    @b_2("sub_category_id") val subCategoryId: String?,
    @b_2("open_price_on_selection_menu") val openPriceOnSelectionMenu: Int,
    @b_2("has_variants") val hasVariants: Boolean,
    @b_2("has_options") val hasOptions: Boolean,
    @b_2("variants") val variants: List<ProductVariantDto>?,
    @b_2("availability_status") val availabilityStatus: String
) {
    /**
     * The arguments are positional, so their order must match the Product constructor. Null
     * variants become an empty list, so Product never receives null there.
     */
    fun toProduct(): Product = Product(
        id, name, imageUrl, price, priceAfterDiscount,
        discountAmount, description, categoryId,
        subCategoryId, openPriceOnSelectionMenu, hasVariants, hasOptions,
        variants?.map { it.toProductVariant() } ?: emptyList(),
        ProductAvailabilityStatus.getStatus(availabilityStatus)
    )
}
