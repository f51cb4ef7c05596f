package get.dukan.grocerydelivery.app.domain.model.store

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The sorts and filters of the store list; isClearFilters marks a choice that clears them all. */
@Parcelize
data class SortFilterModel(
    val sorts: List<SortFilterItem>,
    val filters: List<SortFilterItem>,
    var isClearFilters: Boolean = false
) : Parcelable
