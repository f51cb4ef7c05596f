/*
 * Loads ZenleRo entries from the holder's repository on the IO dispatcher and publishes them
 * through zenleRoList. Each load is wrapped in startProcessing and stopProcessing so the screen
 * can show a loading state. Exceptions are routed to the base exceptionHandler.
 */
package get.dukan.grocerydelivery.app.presentation.view.zenleRo.zenleRoUseCase

import androidx.lifecycle.viewModelScope
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRo
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import app.zenlero.ui.ZenleRoFragmentArgs
import session2.UserSession
import app.holder.SecondHolder

class ZenleRoViewModel(
    val useCase: SecondHolder,
    userSession: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<ZenleRoFragmentArgs>(userSession, dependencies) {
    val zenleRoList = EventLiveData<List<ZenleRo>>()

    fun getZenleRoList(args: ZenleRoFragmentArgs) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            startProcessing()
            val list = useCase.repository.getOrderHelps()
            // postValue is used because this code runs on the IO dispatcher rather than the main
            // thread.
            zenleRoList.postValue(list)
            stopProcessing()
        }
    }
}
