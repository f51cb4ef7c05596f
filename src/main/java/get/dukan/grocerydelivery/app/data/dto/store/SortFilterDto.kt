/*
 * Parses the lists of sort and filter choices and converts both to a SortFilterModel, item by
 * item, keeping the server's order.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.domain.model.store.SortFilterItem
import get.dukan.grocerydelivery.app.domain.model.store.SortFilterModel

data class SortFilterDto(
    @SerializedName("sorts") val sorts: List<ItemDto>,
    @SerializedName("filters") val filters: List<ItemDto>
) {
    data class ItemDto(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
    ) {
        /**
         * The server's name becomes the item's description.
         */
        fun toSortFilterItem() = SortFilterItem(id = id, description = name)
    }

    /** Every item starts unselected. */
    fun toSortFilterModel() = SortFilterModel(
        sorts = sorts.map { it.toSortFilterItem() },
        filters = filters.map { it.toSortFilterItem() }
    )
}
