/*
 * Holds the two arguments of the manage-addresses screen and rebuilds them from a Bundle, using
 * false for any argument the Bundle lacks.
 */
package address.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import addressedit.NavArgsHelper

public data class ManageAddressesFragmentArgs(
    val isSelectionEnabled: Boolean = false,
    val isFromCheckout: Boolean = false
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ManageAddressesFragmentArgs {
            val valueb: Boolean
            val valuea: Boolean = if (NavArgsHelper.hasArgument(ManageAddressesFragmentArgs::class.java,
                            bundle, "isSelectionEnabled")) {
                bundle.getBoolean("isSelectionEnabled")
            } else false
            // isFromCheckout is checked with containsKey, while isSelectionEnabled goes through
            // NavArgsHelper.hasArgument. In both cases an absent value becomes false.
            valueb = if (bundle.containsKey("isFromCheckout")) {
                bundle.getBoolean("isFromCheckout")
            } else false
            return ManageAddressesFragmentArgs(valuea, valueb)
        }
    }
}
