/*
 * Adds nothing to BaseViewModel; the fragment observes only the inherited progress, error and
 * navigation streams through it.
 */
package get.dukan.grocerydelivery.app.presentation.view.zenleRo.compensationRequestPlaced

import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import session2.UserSession

class CompensationRequestPlacedViewModel(
    userSession: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(userSession, dependencies)
