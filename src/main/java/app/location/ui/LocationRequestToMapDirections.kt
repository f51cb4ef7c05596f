/*
 * A navigation action from the location-request screen to the map screen. It carries optional
 * coordinates as strings and four flags. arguments packs them into a Bundle, and equals, hashCode
 * and toString compare or print all six fields as values.
 */
package app.location.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

class LocationRequestToMapDirections(
  val lat: String?,
  val lng: String?,
  val shouldSaveAddress: Boolean,
  val isAddAddress: Boolean,
  val isEnhanceLocation: Boolean,
  val isFromCheckout: Boolean
) : NavDirections {
  override val actionId: Int
    get() = R.id.action_locationRequestFragment_to_mapFragment

  /**
   * Each read builds a new Bundle. The keys must match the argument names the map destination
   * reads, and a null lat or lng is stored as a null string.
   */
  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putBoolean("shouldSaveAddress", this.shouldSaveAddress)
      result.putBoolean("isAddAddress", this.isAddAddress)
      result.putBoolean("isEnhanceLocation", this.isEnhanceLocation)
      result.putString("lat", this.lat)
      result.putString("lng", this.lng)
      result.putBoolean("isFromCheckout", this.isFromCheckout)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is LocationRequestToMapDirections) return false
    if (lat != other.lat) return false
    if (lng != other.lng) return false
    if (shouldSaveAddress != other.shouldSaveAddress) return false
    if (isAddAddress != other.isAddAddress) return false
    if (isEnhanceLocation != other.isEnhanceLocation) return false
    if (isFromCheckout != other.isFromCheckout) return false
    return true
  }

  // Booleans contribute 1 or 0 to the hash.
  override fun hashCode(): Int {
    // For lat "1", lng null and all flags false, the result goes 49, then 1519, then four more
    // multiplications by 31 give 1402828399. Setting isFromCheckout to true adds 1 at the last
    // step.
    var result = lat?.hashCode() ?: 0
    result = 31 * result + (lng?.hashCode() ?: 0)
    result = 31 * result + (if (shouldSaveAddress) 1 else 0)
    result = 31 * result + (if (isAddAddress) 1 else 0)
    result = 31 * result + (if (isEnhanceLocation) 1 else 0)
    result = 31 * result + (if (isFromCheckout) 1 else 0)
    return result
  }

  override fun toString(): String = "ActionLocationRequestFragmentToMapFragment(lat=${this.lat}, lng=${this.lng}, shouldSaveAddress=${this.shouldSaveAddress}, isAddAddress=${this.isAddAddress}, isEnhanceLocation=${this.isEnhanceLocation}, isFromCheckout=${this.isFromCheckout})"
}
