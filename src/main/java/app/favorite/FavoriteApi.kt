/*
 * Declares suspend calls to fetch a store's favorite, remove one by id, and page through
 * favorites.
 */
package app.favorite

import get.dukan.grocerydelivery.app.domain.model.customer.favorite.Favorite

interface FavoriteApi {
    suspend fun getFavorite(storeId: Int): Favorite

    suspend fun removeFavorite(favoriteId: Int): Void?

    suspend fun getFavorites(page: Int?, pageSize: Int?): List<Favorite>
}
