/*
 * Implements FavoriteRepository by passing each call and id straight to FavoriteApi, with no
 * mapping, caching or error handling of its own.
 */
package favorite.data

import app.favorite.FavoriteApi
import get.dukan.grocerydelivery.app.domain.model.customer.favorite.Favorite

class FavoriteRepositoryImpl2(
    private val repository: FavoriteApi
) : FavoriteRepository {
    override suspend fun getFavorite(id: Int): Favorite = repository.getFavorite(id)

    override suspend fun removeFavorite(id: Int): Void? = repository.removeFavorite(id)
}
