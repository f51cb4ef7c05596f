/*
 * Holds the store's banner and logo strings, and toStoreDetails maps only logo, to storeImgUrl.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName

data class StoreImagesDto(

    @SerializedName("banner")
    val banner: String?,
    @SerializedName("logo")
    val logo: String?
)
