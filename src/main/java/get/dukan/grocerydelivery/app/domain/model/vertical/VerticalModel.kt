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
) : Parcelable
