/*
 * Suspending access to one favorite by id, and its removal.
 */
package favorite.data

import get.dukan.grocerydelivery.app.domain.model.customer.favorite.Favorite

interface FavoriteRepository {
    suspend fun getFavorite(id:Int ): Favorite

    suspend fun removeFavorite(id: Int): Void?
}
