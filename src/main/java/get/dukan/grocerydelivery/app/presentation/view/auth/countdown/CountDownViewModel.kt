/*
 * Gives the countdown dialog a view model that adds no members, passing its session and
 * dependencies to BaseViewModel.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth.countdown

import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import session2.UserSession

class CountDownViewModel(prefs: UserSession, dependencies: ViewModelDependencies) : BaseViewModel<Any>(prefs, dependencies)
