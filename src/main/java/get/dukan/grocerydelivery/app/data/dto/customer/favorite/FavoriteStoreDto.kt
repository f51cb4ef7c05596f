/*
 * Gson fills this DTO from a favorite-store JSON object whose nested sections each map to their
 * own store DTO. toFavoriteStore then flattens the sections it needs into one domain
 * FavoriteStore.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.favorite

import get.dukan.grocerydelivery.app.data.dto.store.StoreCountryDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreDeliveryDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreImagesDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreInfoDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreOfferDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreRatingsDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreScheduleDto
import get.dukan.grocerydelivery.app.domain.model.customer.favorite.FavoriteStore
import com.google.gson.annotations.SerializedName

data class FavoriteStoreDto(
    @field:SerializedName("info") val info: StoreInfoDto,
    @field:SerializedName("vendor_id") val vendorId: Int,
    @field:SerializedName("offer_info") val offer: StoreOfferDto,
    @field:SerializedName("ratings") val ratings: StoreRatingsDto,
    @field:SerializedName("images") val images: StoreImagesDto,
    @field:SerializedName("delivery") val delivery: StoreDeliveryDto,
    @field:SerializedName("schedule") val schedule: StoreScheduleDto,
    @field:SerializedName("country") val country: StoreCountryDto,
    @field:SerializedName("timezone") val timezone: String?
) {
    /**
     * Takes id, name and minimum order from info, the logo from images, and fee and time from
     * delivery. Schedule and timezone are read but never passed on.
     */
    fun toFavoriteStore(): FavoriteStore {
        // A null name or logo becomes an empty string. For example, info.name null and images.logo
        // "a.png" give name "" and image "a.png".
        return FavoriteStore(
            id = info.id,
            vendorId = vendorId,
            name = info.name ?: "",
            image = images.logo ?: "",
            orderDeliveryTime = delivery.deliveryTime,
            averageRatings = ratings.averageRatings,
            orderMinAmount = info.minOrder,
            deliveryFee = delivery.deliveryFee,
            offer = offer.description,
            country = country.toStoreCountry()
        )
    }
}
