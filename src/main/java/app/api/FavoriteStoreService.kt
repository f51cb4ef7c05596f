/*
 * Offers the same three favourite-store operations as FavoriteStoreApi, but each call yields an
 * ApiResult instead of a Retrofit Response; page and perPage again default to null.
 */
package app.api

import app.network.ApiResult
import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.customer.favorite.AddFavoriteStoreDto
import get.dukan.grocerydelivery.app.data.dto.customer.favorite.FavoriteDto

interface FavoriteStoreService {
    suspend fun addFavoriteStore(addFavoriteStoreDto: AddFavoriteStoreDto): ApiResult<FavoriteDto>
    suspend fun removeFavoriteStore(storeId: Int): ApiResult<Void?>
    suspend fun getFavoriteStores(page: Int? = null, perPage: Int? = null): ApiResult<PagingResponse<FavoriteDto>>
}
