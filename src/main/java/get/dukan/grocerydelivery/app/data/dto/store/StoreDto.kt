/*
 * Parses a store from several nested JSON objects (info, offer, ratings, images, delivery,
 * schedule, country and verticals), and toStore flattens them into a single domain Store. The id,
 * name and delivery mode come from info, the fee and time from delivery, the open flag from
 * schedule, the banner from images and the offer text from offer.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.domain.model.store.Store

/**
 * vendorId is read at the top level, next to the nested objects.
 */
data class StoreDto(
    @SerializedName("info") val info: StoreInfoDto,
    @SerializedName("vendor_id") val vendorId: Int,
    @SerializedName("offer_info") val offer: StoreOfferDto,
    @SerializedName("ratings") val ratings: StoreRatingsDto,
    @SerializedName("images") val images: StoreImagesDto,
    @SerializedName("delivery") val delivery: StoreDeliveryDto,
    @SerializedName("schedule") val schedule: StoreScheduleDto,
    @SerializedName("country") val country: StoreCountryDto,
    @SerializedName("verticals") val verticals: List<StoreVerticalsDto>?
) {
    /** No delivery fee becomes 0.0, an unknown open state counts as closed, absent verticals an empty list. */
    fun toStore() = Store(
        id = info.id,
        vendorId = vendorId,
        name = info.name,
        storeBannerUrl = images.banner,
        deliveryFees = delivery.deliveryFee ?: 0.0,
        country = country.toStoreCountry(),
        averageRating = ratings.averageRatings,
        isOpen = schedule.isOpened ?: false,
        deliveryTime = delivery.deliveryTime,
        deliveryMode = info.deliveryMode,
        deliveryModeDescription = info.deliveryModeDescription,
        offer = offer.description,
        verticals = verticals?.map { it.toStoreVertical() } ?: listOf()
    )
}
