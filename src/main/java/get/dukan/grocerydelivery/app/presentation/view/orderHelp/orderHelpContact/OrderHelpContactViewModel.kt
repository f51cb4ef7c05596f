package get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpContact

import androidx.navigation.ActionOnlyNavDirections
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import session2.UserSession

/** The order-help contact screen: a help topic answered by contacting the shop. */
class OrderHelpContactViewModel(
    userSession: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(userSession, dependencies) {

    /** Opens the call-us screen with the support numbers. */
    fun openCallUs() {
        navigation.postValue(
            ActionOnlyNavDirections(R.id.action_zenleRoContactFragment_to_zenleRoCallUsFragment)
        )
    }
}
