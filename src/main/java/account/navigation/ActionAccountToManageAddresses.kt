/*
 * Describes the navigation action from the account screen to address management, carrying two
 * boolean flags that both default to false. Each read of arguments builds a new Bundle with the
 * flags under keys named like the properties, and equality and hashing use both flags.
 */
package account.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

@Suppress("UNCHECKED_CAST","DEPRECATION")
class ActionAccountToManageAddresses(
  public val isSelectionEnabled: Boolean = false,
  public val isFromCheckout: Boolean = false
) : NavDirections {
  public override val actionId: Int = R.id.action_accountFragment_to_manageAddressesFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putBoolean("isSelectionEnabled", this.isSelectionEnabled)
      result.putBoolean("isFromCheckout", this.isFromCheckout)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionAccountToManageAddresses) return false
    if (isSelectionEnabled != other.isSelectionEnabled) return false
    return isFromCheckout == other.isFromCheckout
  }

  override fun hashCode(): Int {
    // The hash starts from the first flag as 0 or 1 and folds in the second with factor 31, so
    // selection on and checkout off gives 1 * 31 + 0 = 31.
    var result = if (isSelectionEnabled) 1 else 0
    result = result * 31 + (if (isFromCheckout) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "ActionAccountFragmentToManageAddressesFragment(isSelectionEnabled=" + isSelectionEnabled +
        ", isFromCheckout=" + isFromCheckout + ")"
  }
}
