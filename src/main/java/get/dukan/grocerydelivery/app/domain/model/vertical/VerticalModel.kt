package get.dukan.grocerydelivery.app.domain.model.vertical

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A shop type (groceries, pharmacy, ...); isSelected marks the one the store list is filtered by. */
@Parcelize
data class VerticalModel(
    val id: Int,
    val name: String,
    val image: String,
    var isSelected: Boolean = false
) : Parcelable {
    companion object {
        /** The "All" entry: its id -1 is the one for which search groups results by type. */
        fun getAllVertical(name: String, isSelected: Boolean) = VerticalModel(-1, name, "", isSelected)
    }
}
