package account.navigation

import androidx.lifecycle.MutableLiveData
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/** Posts a navigation action without arguments to a view model's navigation stream. */
object AccountNavigation {
    fun navigate(actionId: Int, navigation: MutableLiveData<NavDirections>) {
        navigation.postValue(ActionOnlyNavDirections(actionId))
    }
}
