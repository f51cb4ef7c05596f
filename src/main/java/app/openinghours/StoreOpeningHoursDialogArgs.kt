/*
 * Holds the opening-hours string array passed to the store opening-hours dialog and reads it back
 * from a navigation Bundle. fromBundle requires the key to be present with a non-null array.
 * equals and hashCode compare array contents rather than array identity.
 */
package app.openinghours

import android.os.Bundle
import androidx.navigation.NavArgs

class StoreOpeningHoursDialogArgs(val openingHours: Array<String?>) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StoreOpeningHoursDialogArgs {
      bundle.setClassLoader(StoreOpeningHoursDialogArgs::class.java.classLoader)
      val __openingHours : Array<String?>?
      if (bundle.containsKey("opeingHours")) {
        __openingHours = bundle.getStringArray("opeingHours")
        if (__openingHours == null) {
          throw IllegalArgumentException("Argument \"opeingHours\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"opeingHours\" is missing and does not have an android:defaultValue")
      }
      return StoreOpeningHoursDialogArgs(__openingHours)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is StoreOpeningHoursDialogArgs) return false
    if (!openingHours.contentEquals(other.openingHours)) return false
    return true
  }

  /**
   * contentHashCode matches the contentEquals check in equals, so args with equal array contents
   * hash alike.
   */
  override fun hashCode(): Int = openingHours.contentHashCode()

  override fun toString(): String = "StoreOpeningHoursDialogFragmentArgs(opeingHours=${openingHours.contentToString()})"
}
