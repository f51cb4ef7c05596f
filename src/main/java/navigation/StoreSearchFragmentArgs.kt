/*
 * Reads the store search's optional verticals argument back out of a navigation Bundle.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel

/** The store search's arguments: the shop types to offer as chips, if any. */
data class StoreSearchFragmentArgs(val verticals: Array<VerticalModel>? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreSearchFragmentArgs {
            // The Bundle needs this class loader to rebuild the VerticalModel parcelables.
            bundle.classLoader = StoreSearchFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val verticals = bundle.getParcelableArray("verticals")?.map { it as VerticalModel }?.toTypedArray()
            return StoreSearchFragmentArgs(verticals)
        }
    }
}
