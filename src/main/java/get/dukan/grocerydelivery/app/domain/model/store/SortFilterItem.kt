package get.dukan.grocerydelivery.app.domain.model.store

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One sort or filter choice; isSelected is toggled by the selection lists. */
@Parcelize
data class SortFilterItem(
    val id: Int,
    val description: String,
    var isSelected: Boolean = false
) : Parcelable
