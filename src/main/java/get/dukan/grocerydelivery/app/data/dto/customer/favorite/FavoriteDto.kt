/*
 * Holds one favourite as received, a wrapped store, and maps it to the domain Favorite by
 * converting that store.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.favorite

import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.domain.model.customer.favorite.Favorite

data class FavoriteDto(
    @SerializedName("store") val store: FavoriteStoreDto
) {
    fun toFavorite() = Favorite(store = store.toFavoriteStore())
}
