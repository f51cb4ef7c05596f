/*
 * Holds the promo code dialog's navigation arguments, reading a required storeId from a Bundle.
 */
package promocode2

import addressedit.NavArgsHelper
import android.os.Bundle
import androidx.navigation.NavArgs

public data class PromoCodeDialogFragmentArgs(
  public val storeId: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PromoCodeDialogFragmentArgs {
      val __storeId : String?
      if (NavArgsHelper.hasArgument(PromoCodeDialogFragmentArgs::class.java, bundle, "storeId")) {
        __storeId = bundle.getString("storeId")
        if (__storeId == null) {
          throw IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"storeId\" is missing and does not have an android:defaultValue")
      }
      return PromoCodeDialogFragmentArgs(__storeId)
    }
  }
}
