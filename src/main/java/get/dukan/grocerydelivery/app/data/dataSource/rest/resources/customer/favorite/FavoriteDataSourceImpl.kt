/*
 * Adapts FavoriteStoreApi to the FavoriteStoreService contract. Each of its three calls is wrapped
 * in a lambda and handed to safeApiResult along with a place label, so callers receive ApiResult
 * values rather than the API's own return values.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.customer.favorite

import app.api.FavoriteStoreApi
import app.api.FavoriteStoreService
import app.network.ApiResult
import app.network.PagingResponse
import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import get.dukan.grocerydelivery.app.data.dto.customer.favorite.AddFavoriteStoreDto
import get.dukan.grocerydelivery.app.data.dto.customer.favorite.FavoriteDto

class FavoriteDataSourceImpl(
    private val api: FavoriteStoreApi,
) : FavoriteStoreService {
    override suspend fun addFavoriteStore(dto: AddFavoriteStoreDto): ApiResult<FavoriteDto> =
        safeApiCall(
            { api.addFavoriteStore(dto) },
            place = "addFavoriteStore API",
        )

    /**
     * The place label reads deleteFavoriteStore rather than the method name, and the id is passed
     * through unchanged.
     */
    override suspend fun removeFavoriteStore(id: Int): ApiResult<Void> =
        safeApiCall(
            { api.removeFavoriteStore(id) },
            place = "deleteFavoriteStore API",
        )

    /**
     * A null page or size is forwarded as it is, with no default applied here.
     */
    override suspend fun getFavoriteStores(page: Int?, size: Int?): ApiResult<PagingResponse<FavoriteDto>> =
        safeApiCall(
            { api.getFavoriteStores(page, size) },
            place = "getFavorites API",
        )
}
