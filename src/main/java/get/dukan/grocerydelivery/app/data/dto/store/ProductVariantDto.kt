/*
 * Gson-mapped product variant from the store API, converted into the domain ProductVariant by
 * toProductVariant, which delegates nested option groups to their own DTO mapper.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.dallevik.core.enum_.ChoiceOption
import get.dukan.grocerydelivery.app.domain.model.store.ProductVariant
import com.google.gson.annotations.SerializedName

data class ProductVariantDto(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("default") val default: String,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("price") val price: Double?,
    @field:SerializedName("price_after_discount") val priceAfterDiscount: Double?,
    @field:SerializedName("option_groups") val optionGroups: List<ProductOptionGroupDto>?
) {
    fun toProductVariant(): ProductVariant {
        // The raw default string is matched against each ChoiceOption's value, and an unmatched
        // string falls back to ChoiceOption.NO instead of failing.
        val default = ChoiceOption.values().find { it.value == default } ?: ChoiceOption.NO
        // A missing option_groups array becomes an empty list, so the domain variant never holds
        // null here.
        val optionGroups = optionGroups?.map { it.toProductOptionGroup() } ?: listOf()
        return ProductVariant(id, default, name, price, priceAfterDiscount, optionGroups)
    }
}
