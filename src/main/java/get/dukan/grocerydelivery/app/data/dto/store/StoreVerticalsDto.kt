/*
 * Parses a store vertical's id and name from JSON for conversion into the domain model.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.domain.model.store.StoreVertical

data class StoreVerticalsDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
) {
    /**
     * Renames id and name to verticalId and verticalName, copying values unchanged.
     */
    fun toStoreVertical(): StoreVertical {
        return StoreVertical(verticalId = id, verticalName = name)
    }
}
