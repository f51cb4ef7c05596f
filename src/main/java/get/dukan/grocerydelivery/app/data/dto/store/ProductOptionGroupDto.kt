/*
 * Parses a product's option group, with its selection limits, choice type and options, and
 * converts it to the domain ProductOptionGroup.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.dallevik.core.enum_.ChoiceOption
import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.domain.model.store.ProductOption
import get.dukan.grocerydelivery.app.domain.model.store.ProductOptionGroup

data class ProductOptionGroupDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("instructions") val instructions: String?,
    @SerializedName("max_limit") val maxLimit: Int,
    @SerializedName("min_limit") val minLimit: Int,
    @SerializedName("max_per_option") val maxPerOption: Int,
    @SerializedName("choice_type") val choiceType: String,
    @SerializedName("show_selection_limitation_label") val showSelectionLimitationLabel: String?,
    @SerializedName("options") val options: List<ProductOptionDto>?
) {
    /**
     * The limitation label is compared with each ChoiceOption's value, and a label that matches
     * none falls back to ChoiceOption.NO. A missing options list becomes an empty list. Each
     * option keeps only its id, name and price, in the server's order.
     */
    fun toProductOptionGroup() = ProductOptionGroup(
        id, name, instructions, maxLimit, minLimit, maxPerOption, choiceType,
        ChoiceOption.values().find { it.value == showSelectionLimitationLabel } ?: ChoiceOption.NO,
        options?.map { ProductOption(it.id, it.name, it.price) } ?: listOf()
    )

    /**
     * The price is nullable and is passed to ProductOption unchanged.
     */
    data class ProductOptionDto(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("price") val price: Double?
    )
}
