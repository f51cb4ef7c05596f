/*
 * Holds the required array of vertical models passed to the verticals dialog and rebuilds it from
 * a navigation Bundle. Equality, hashing and toString work on the array contents, so two args with
 * equal elements in the same order compare equal.
 */
package verticals.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel

public class VerticalsDialogArgs(
  public val allVerticals: Array<VerticalModel>
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VerticalsDialogArgs) return false
    if (!allVerticals.contentEquals(other.allVerticals)) return false
    return true
  }

  override fun hashCode(): Int {
    var result = allVerticals.contentHashCode()
    return result
  }

  override fun toString(): String {
    return "VerticalsDialogFragmentArgs(" +
            "allVerticals=" + allVerticals.contentToString() +
        ")"
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): VerticalsDialogArgs {
      // Sets the class loader so the parcelable elements can be unparcelled into this app's model
      // class.
      bundle.setClassLoader(VerticalsDialogArgs::class.java.classLoader)
      val __allVerticals : Array<VerticalModel>?
      if (bundle.containsKey("allVerticals")) {
        val allVerticalsArray = bundle.getParcelableArray("allVerticals")
        if (allVerticalsArray != null) {
          // getParcelableArray returns a Parcelable array, so each element is cast into a new
          // typed array. An element of another type throws ClassCastException.
          __allVerticals = Array(allVerticalsArray.size) { allVerticalsArray[it] as VerticalModel }
        } else {
          throw IllegalArgumentException("Argument \"allVerticals\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"allVerticals\" is missing and does not have an android:defaultValue")
      }
      return VerticalsDialogArgs(__allVerticals)
    }
  }
}
