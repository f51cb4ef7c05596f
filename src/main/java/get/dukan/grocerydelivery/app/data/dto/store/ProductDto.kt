/*
 * Holds one store product as Gson parses it from JSON and converts it into the domain Product. The
 * SerializedName annotations map the JSON keys to fields. toProduct passes the values to Product
 * by position, so the argument order must follow Product's constructor, or same-typed values such
 * as the prices would be silently swapped.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.ProductAvailabilityStatus
import com.google.gson.annotations.SerializedName

data class ProductDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("image") val imageUrl: String?,
    @SerializedName("price") val price: Double?,
    @SerializedName("price_after_discount") val priceAfterDiscount: Double?,
    @SerializedName("discount_value") val discountAmount: Double?,
    @SerializedName("description") val description: String?,
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("sub_category_id") val subCategoryId: String?,
    @SerializedName("open_price_on_selection_menu") val openPriceOnSelectionMenu: Int,
    @SerializedName("has_variants") val hasVariants: Boolean,
    @SerializedName("has_options") val hasOptions: Boolean,
    @SerializedName("variants") val variants: List<ProductVariantDto>?,
    @SerializedName("availability_status") val availabilityStatus: String
) {
    /**
     * A null variants list becomes an empty list, and each variant is converted by its own DTO.
     * The raw availability string is resolved by ProductAvailabilityStatus.getStatus.
     */
    fun toProduct(): Product = Product(
        id, name, imageUrl, price, priceAfterDiscount,
        discountAmount, description, categoryId,
        subCategoryId, openPriceOnSelectionMenu, hasVariants, hasOptions,
        variants?.map { it.toProductVariant() } ?: emptyList(),
        ProductAvailabilityStatus.getStatus(availabilityStatus)
    )
}
