/*
 * Navigation directions carrying a compensation request, use-case name and country code to the
 * refund methods screen.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoCompensationRequest

/** From the order-help items screen to the refund methods screen (ZenleRoRefundMethodsFragmentArgs' keys). */
data class ActionOrderHelpItemsToRefundMethods(
    val compensationRequest: ZenleRoCompensationRequest,
    val useCaseName: String,
    val orderCountryIsoCode: String
) : NavDirections {
    override val actionId: Int = R.id.action_zenleRoItemsFragment_to_zenleRoRefundMethodsFragment

    /**
     * Builds a new Bundle on each read. The keys must match the ones the target screen reads.
     */
    override val arguments: Bundle get() = Bundle().apply {
        putParcelable("compensationRequest", compensationRequest)
        putString("useCaseName", useCaseName)
        putString("orderCountryIsoCode", orderCountryIsoCode)
    }
}
