/*
 * Adapts the favorite-store service to the FavoriteApi interface: each method makes one service
 * call, unwraps the ApiResult, maps response data to Favorite models, and rethrows the error's
 * exception or an EmptyBodyException when the body is null.
 */
package get.dukan.grocerydelivery.app.data.repository.customer.favorite

import app.api.FavoriteStoreService
import app.favorite.FavoriteApi
import app.network.ApiResult
import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.data.dto.customer.favorite.AddFavoriteStoreDto
import get.dukan.grocerydelivery.app.domain.model.customer.favorite.Favorite

class FavoriteRepositoryImpl(val api: FavoriteStoreService): FavoriteApi {
    override suspend fun getFavorite(id: Int): Favorite {
        // Sends an add-favorite request for the store id and returns the Favorite built from the
        // response.
        return when(val result = api.addFavoriteStore(
            AddFavoriteStoreDto(storeId = id)
        )){
            is ApiResult.Success -> {
                result.data?.toFavorite()?: run {
                    throw EmptyBodyException()
                }
            }
            is ApiResult.Error -> throw result.exception
        }
    }

    /**
     * Returns the success data as is, which may be null; only errors throw.
     */
    override suspend fun removeFavorite(id: Int): Void? {
        return when(val result = api.removeFavoriteStore(id)){
            is ApiResult.Success ->result.data
            is ApiResult.Error -> throw result.exception
        }
    }

    override suspend fun getFavorites(page: Int?, size: Int?): List<Favorite> {
        return when(val result = api.getFavoriteStores(page, size)){
            is ApiResult.Success -> {
                // A null response or a null inner list throws, but an empty list is returned
                // unchanged.
                result.data?.data?.map { it.toFavorite() }?: run {
                    throw EmptyBodyException()
                }
            }
            is ApiResult.Error -> throw result.exception
        }
    }

}
