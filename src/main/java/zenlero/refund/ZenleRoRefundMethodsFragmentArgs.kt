/*
 * Holds the three navigation arguments of the refund methods screen and rebuilds them from a
 * Bundle. fromBundle checks compensationRequest, useCaseName and orderCountryIsoCode in that
 * order. It stops at the first one that is missing or null with IllegalArgumentException, so a
 * built instance always has all three set.
 */
package zenlero.refund

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoCompensationRequest
import java.io.Serializable

data class ZenleRoRefundMethodsFragmentArgs(
        val compensationRequest: ZenleRoCompensationRequest,
        val useCaseName: String,
        val orderCountryIsoCode: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ZenleRoRefundMethodsFragmentArgs {
            // The class loader is set before any value is read, so the stored request object can
            // be rebuilt with this app's classes.
            bundle.setClassLoader(ZenleRoRefundMethodsFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("compensationRequest")) {
                throw IllegalArgumentException("Required argument \"compensationRequest\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(ZenleRoCompensationRequest::class.java) && !Serializable::class.java.isAssignableFrom(ZenleRoCompensationRequest::class.java)) {
                throw UnsupportedOperationException(ZenleRoCompensationRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // A key that is present but holds null reaches the null check below; a stored
                // value of another type throws ClassCastException here.
                val request = bundle.get("compensationRequest") as ZenleRoCompensationRequest?
                if (request == null) {
                    throw IllegalArgumentException("Argument \"compensationRequest\" is marked as non-null but was passed a null value.")
                } else if (!bundle.containsKey("useCaseName")) {
                    throw IllegalArgumentException("Required argument \"useCaseName\" is missing and does not have an android:defaultValue")
                } else {
                    // Bundle.getString also returns null when the key holds a non-String value, so
                    // that case fails the null check too.
                    val useCaseName = bundle.getString("useCaseName")
                    if (useCaseName == null) {
                        throw IllegalArgumentException("Argument \"useCaseName\" is marked as non-null but was passed a null value.")
                    } else if (!bundle.containsKey("orderCountryIsoCode")) {
                        throw IllegalArgumentException("Required argument \"orderCountryIsoCode\" is missing and does not have an android:defaultValue")
                    } else {
                        // Like useCaseName, a present key holding null or a non-String value
                        // throws IllegalArgumentException on the next line.
                        val orderCountryIsoCode = bundle.getString("orderCountryIsoCode")
                        if (orderCountryIsoCode == null) {
                            throw IllegalArgumentException("Argument \"orderCountryIsoCode\" is marked as non-null but was passed a null value.")
                        } else return ZenleRoRefundMethodsFragmentArgs(request, useCaseName, orderCountryIsoCode)
                    }
                }
            }
        }
    }
}
