/*
 * Navigation arguments for the store details screen, both optional and defaulting to null, read
 * back from a Bundle by fromBundle.
 */
package app.store.ui

data class StoreDetailsFragmentArgs(
    val storeId: kotlin.String? = null,
    val regCode: kotlin.String? = null
) : androidx.navigation.NavArgs {
    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: android.os.Bundle): StoreDetailsFragmentArgs {
            val __storeId : kotlin.String?
            if (addressedit.NavArgsHelper.hasArgument(StoreDetailsFragmentArgs::class.java, bundle, "storeId")) {
                __storeId = bundle.getString("storeId")
            } else {
                __storeId = null
            }
            val __regCode : kotlin.String?
            if (bundle.containsKey("regCode")) {
                __regCode = bundle.getString("regCode")
            } else {
                __regCode = null
            }
            return StoreDetailsFragmentArgs(__storeId, __regCode)
        }
    }
}
