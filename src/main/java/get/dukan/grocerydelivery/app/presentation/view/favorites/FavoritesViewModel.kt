/*
 * Drives the favorites screen. loadFavorites fetches one page of 20 and appends it to the
 * accumulated favorites list. refreshFavorites stops early for guests and otherwise resets paging,
 * empties that list and reloads. Deletion goes through the repository and only signals
 * itemDeleted, leaving the local list as is.
 */
package get.dukan.grocerydelivery.app.presentation.view.favorites

import app.wiring.UseCaseHolder
import favorite.data.FavoriteRepository
import get.dukan.grocerydelivery.app.domain.model.customer.favorite.Favorite
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import session2.UserSession
import common.EventLiveData
import common.ViewModelDependencies
import androidx.lifecycle.viewModelScope

class FavoritesViewModel(
    session: UserSession,
    private val favoriteRepository: FavoriteRepository,
    private val favoritesApi: UseCaseHolder,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(session, dependencies){


    /**
     * Page number sent to getFavorites; refreshFavorites puts it back to 1.
     */
    var page = 1

    val fetchedFavorites = EventLiveData<List<Favorite>>()
    val favorites = EventLiveData<MutableList<Favorite>>()
    val itemDeleted = EventLiveData<Boolean>()
    val isLoading = EventLiveData<Boolean>()

    fun loadFavorites(){
        viewModelScope.launch(dispatcherProvider.main() + exceptionHandler) {
            isLoading.value = true
            try {
                val favs = favoritesApi.service.getFavorites(page, 20)
                // fetchedFavorites holds just this page, while favorites accumulates pages; after
                // a refresh clears it, a 20-item page leaves 20 items.
                fetchedFavorites.value = favs

                // Append this page to the accumulated list, or start a new one
                if (favorites.value != null)
                    favorites.value?.addAll(favs) ?: run { favorites.value = favs.toMutableList() }
                else
                    favorites.value = favs.toMutableList()
            } finally {
                // Runs even when getFavorites throws, so the loading flag is cleared on failure
                // too.
                isLoading.value = false
            }
        }
    }

    fun successError() = refreshFavorites()

    fun refreshFavorites(){
        val isGuest = session.isGuest()
        // success carries true for guests, who get no fetch.
        success.value = isGuest
        if (isGuest) return
        page = 1
        favorites.value?.clear()
        loadFavorites()
    }

    fun deleteItemFromFavorites(itemId: Int) {
        viewModelScope.launch(dispatcherProvider.main() + exceptionHandler) {
            startProcessing()
            favoriteRepository.removeFavorite(itemId)
            itemDeleted.value = true
            stopProcessing()
        }
    }
}
