/*
 * Declares a view model with no members of its own; it passes session and dependencies straight to
 * BaseViewModel typed with Any.
 */
package get.dukan.grocerydelivery.app.presentation.view.intro.onboarding

import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import session2.UserSession
import common.ViewModelDependencies

class OnBoardingViewModel(
        session: UserSession,
        dependencies: ViewModelDependencies
) :  BaseViewModel<Any>(session,dependencies)
