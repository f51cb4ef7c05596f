/*
 * Holds the navigation arguments for the hallways dialog and rebuilds them from a Bundle,
 * requiring a non-null allHallways array.
 */
package hallway.adapter

import addressedit.NavArgsHelper
import android.os.Bundle
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.hallway.Hallway

data class HallwaysDialogFragmentArgs(
    val allHallways: Array<Hallway>
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HallwaysDialogFragmentArgs {
            if (!NavArgsHelper.containsArgument(HallwaysDialogFragmentArgs::class.java, bundle, "allHallways")) {
                throw IllegalArgumentException("Required argument \"allHallways\" is missing and does not have an android:defaultValue")
            }
            // Each Parcelable element is cast to Hallway, so an element of another type throws
            // ClassCastException. A null array falls through to the exception on the next line.
            val allHallways = bundle.getParcelableArray("allHallways")?.map { it as Hallway }?.toTypedArray()
                ?: throw IllegalArgumentException("Argument \"allHallways\" is marked as non-null but was passed a null value.")
            return HallwaysDialogFragmentArgs(allHallways)
        }
    }
}
