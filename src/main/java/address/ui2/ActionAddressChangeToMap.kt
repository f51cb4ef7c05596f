/*
 * Describes the navigation action from the address-change dialog to the map screen, carrying four
 * boolean flags and two optional coordinate strings. Reading arguments builds a fresh Bundle each
 * time, with keys named like the properties. Equality and hashing cover all six values, so
 * instances with equal values are interchangeable.
 */
package address.ui2

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

@Suppress("UNCHECKED_CAST","DEPRECATION")
class ActionAddressChangeToMap(
  public val shouldSaveAddress: Boolean = true,
  public val isAddAddress: Boolean = false,
  public val isEnhanceLocation: Boolean = false,
  public val lat: String? = null,
  public val lng: String? = null,
  public val isFromCheckout: Boolean = false
) : NavDirections {
  public override val actionId: Int = R.id.action_addressChangeDialogFragment_to_mapFragment2

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putBoolean("shouldSaveAddress", this.shouldSaveAddress)
      result.putBoolean("isAddAddress", this.isAddAddress)
      result.putBoolean("isEnhanceLocation", this.isEnhanceLocation)
      // lat and lng may be null; a null is still written into the Bundle under its key rather than
      // left out.
      result.putString("lat", this.lat)
      result.putString("lng", this.lng)
      result.putBoolean("isFromCheckout", this.isFromCheckout)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionAddressChangeToMap) return false
    if (shouldSaveAddress != other.shouldSaveAddress) return false
    if (isAddAddress != other.isAddAddress) return false
    if (isEnhanceLocation != other.isEnhanceLocation) return false
    if (lat != other.lat) return false
    if (lng != other.lng) return false
    return isFromCheckout == other.isFromCheckout
  }

  override fun hashCode(): Int {
    var result = if (shouldSaveAddress) 1 else 0
    result = result * 31 + (if (isAddAddress) 1 else 0)
    result = result * 31 + (if (isEnhanceLocation) 1 else 0)
    // Null coordinates contribute 0 to the hash, matching equals, which treats two nulls as equal.
    result = result * 31 + (lat?.hashCode() ?: 0)
    result = result * 31 + (lng?.hashCode() ?: 0)
    result = result * 31 + (if (isFromCheckout) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "ActionAddressChangeDialogFragmentToMapFragment2(shouldSaveAddress=" + shouldSaveAddress +
        ", isAddAddress=" + isAddAddress +
        ", isEnhanceLocation=" + isEnhanceLocation +
        ", lat=" + lat +
        ", lng=" + lng +
        ", isFromCheckout=" + isFromCheckout + ")"
  }
}
