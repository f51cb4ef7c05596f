/*
 * Holds the navigation arguments for the product details screen. They are read from a Bundle by
 * fromBundle and compared by value. fromBundle requires both productId and cartStore and throws
 * IllegalArgumentException when either key is absent or holds null, so callers must put both keys
 * in the bundle before navigating. equals, hashCode and toString cover exactly these two fields.
 */
package app.productdetails

import android.os.Bundle
import android.os.Parcelable


import androidx.navigation.NavArgs

import get.dukan.grocerydelivery.app.domain.model.store.CartStore

import java.io.Serializable

import addressedit.NavArgsHelper

class ProductDetailsArgs(
    val productId: String,
    val cartStore: CartStore,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailsArgs {
            // A key that is present but holds null passes this check. The elvis on the getString
            // line then rejects it.
            if (!NavArgsHelper.hasArgument(
                    ProductDetailsArgs::class.java,
                    bundle,
                    "productId"
                )
            ) {
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
            }
            val productId = bundle.getString("productId")
                ?: throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("cartStore")) {
                throw IllegalArgumentException("Required argument \"cartStore\" is missing and does not have an android:defaultValue")
            }
            // The check looks at CartStore's class, not at the stored value, so it gives the same
            // result on every call.
            if (!Parcelable::class.java.isAssignableFrom(CartStore::class.java) && !Serializable::class.java.isAssignableFrom(
                    CartStore::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    CartStore::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A value of some other type stored under cartStore throws ClassCastException here,
            // not IllegalArgumentException.
            val cartStore: CartStore = bundle["cartStore"] as CartStore?
                ?: throw IllegalArgumentException("Argument \"cartStore\" is marked as non-null but was passed a null value.")
            return ProductDetailsArgs(productId, cartStore)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProductDetailsArgs) {
            return false
        }
        if (productId != other.productId) {
            return false
        }
        if (cartStore != other.cartStore) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Example: a productId hash of 5 and a cartStore hash of 2 give 5 * 31 + 2 = 157.
        val result = productId.hashCode() * 31
        return cartStore.hashCode() + result
    }

    override fun toString(): String {
        return StringBuilder("ProductDetailsNewFragmentArgs(productId=").append(productId)
            .append(", cartStore=").append(cartStore).append(')').toString()
    }
}
