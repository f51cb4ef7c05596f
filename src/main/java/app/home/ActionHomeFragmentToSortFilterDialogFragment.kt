/*
 * Describes the navigation action from the home screen to the sort-and-filter dialog, carrying an
 * optional sort/filter model under the key "sortFilterModel" in a new Bundle built on each read of
 * arguments.
 */
package app.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.SortFilterModel
import java.io.Serializable

data class ActionHomeFragmentToSortFilterDialogFragment(
    val sortFilterModel: SortFilterModel?
) : NavDirections {

    override val actionId = R.id.action_homeFragment_to_sortFilterDialogFragment

    override val arguments: Bundle get() {
        val bundle = Bundle()
        // The check runs on the declared class rather than the value, so a null model is still
        // stored as a null entry; if SortFilterModel implements neither interface, every read of
        // arguments throws.
        if (Parcelable::class.java.isAssignableFrom(SortFilterModel::class.java)) {
            bundle.putParcelable("sortFilterModel", sortFilterModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SortFilterModel::class.java)) {
            bundle.putSerializable("sortFilterModel", sortFilterModel as Serializable?)
        } else {
            throw UnsupportedOperationException(
                SortFilterModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return bundle
    }
}
