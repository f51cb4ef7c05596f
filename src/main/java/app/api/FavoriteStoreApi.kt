/*
 * Retrofit endpoints for a customer's favourite stores: add with a POST body, remove by store id
 * in the path, and list page by page; all three suspend and return the raw Response, so callers
 * check the status themselves.
 */
package app.api

import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.customer.favorite.AddFavoriteStoreDto
import get.dukan.grocerydelivery.app.data.dto.customer.favorite.FavoriteDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FavoriteStoreApi {

    @POST("v2/customer/favourites")
    suspend fun addFavoriteStore(@Body addFavoriteStoreDto: AddFavoriteStoreDto): Response<FavoriteDto>

    @DELETE("v2/customer/favourites/{store_id}")
    suspend fun removeFavoriteStore(@Path("store_id") storeId: Int): Response<Void?>

    @GET("v2/customer/favourites")
    suspend fun getFavoriteStores(
        @Query("page") page: Int? = null,
        @Query("per_page") perPage: Int? = null
    ): Response<PagingResponse<FavoriteDto>>
}
