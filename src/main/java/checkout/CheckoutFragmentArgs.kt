/*
 * Rebuilds the checkout screen's two required arguments from a navigation Bundle. fromBundle
 * validates the response first, then the request. Each value goes through the same steps: check
 * that it is present, check that its class can be bundled, read it and reject null. Any failure
 * throws before a CheckoutFragmentArgs is built. A missing or null value raises
 * IllegalArgumentException, and a class that implements neither Parcelable nor Serializable raises
 * UnsupportedOperationException.
 */
package checkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutRequestNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutResponse
import java.io.Serializable
import addressedit.NavArgsHelper

data class CheckoutFragmentArgs(
    val checkoutResponse: CheckoutResponse,
    val checkoutRequest: CheckoutRequestNew,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckoutFragmentArgs {
            // Presence of the response is checked through NavArgsHelper, while the request below
            // is checked with containsKey.
            if (!NavArgsHelper.hasArgument(
                    CheckoutFragmentArgs::class.java,
                    bundle,
                    "checkoutResponse"
                )
            ) {
                // Thrown before the request is examined, so a bundle missing both keys reports
                // only the response.
                throw IllegalArgumentException("Required argument \"checkoutResponse\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(
                    CheckoutResponse::class.java
                ) && !Serializable::class.java.isAssignableFrom(
                    CheckoutResponse::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    CheckoutResponse::class.java.getName()
                            + " must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                // The nullable cast lets a stored null reach the elvis throw. A value of another
                // type fails the cast with ClassCastException instead.
                val checkoutResponse =
                    bundle["checkoutResponse"] as CheckoutResponse? ?: throw IllegalArgumentException(
                        "Argument \"checkoutResponse\" is marked as non-null but was passed a null value."
                    )
                // Checked only after the response has been read successfully.
                if (!bundle.containsKey("checkoutRequest")) {
                    throw IllegalArgumentException("Required argument \"checkoutRequest\" is missing and does not have an android:defaultValue")
                } else if (!Parcelable::class.java.isAssignableFrom(
                        CheckoutRequestNew::class.java
                    ) && !Serializable::class.java.isAssignableFrom(
                        CheckoutRequestNew::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        CheckoutRequestNew::class.java.getName()
                                + " must implement Parcelable or Serializable or must be an Enum."
                    )
                } else {
                    val checkoutRequest =
                        bundle["checkoutRequest"] as CheckoutRequestNew? ?: throw IllegalArgumentException(
                            "Argument \"checkoutRequest\" is marked as non-null but was passed a null value."
                        )
                    // Both values are non-null here, matching the constructor's non-null
                    // parameters.
                    return CheckoutFragmentArgs(checkoutResponse, checkoutRequest)
                }
            }
        }
    }
}
