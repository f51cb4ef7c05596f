/*
 * Gson fills this class from a store-details JSON response, and each nested object is parsed into
 * its own DTO. The single method then flattens these nested parts into one domain StoreDetails,
 * calling the nested mappers for country, schedule, verticals and categories.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName

import get.dukan.grocerydelivery.app.domain.model.store.StoreDetails

data class StoreDetailsDto(

    @SerializedName("is_favorite")
    val isFavorite: Boolean,
    @SerializedName("vendor_id")
    val vendorId: Int,
    @SerializedName("menu_type")
    val menuTye: String?,
    @SerializedName("timezone")
    val timezone: String?,
    @SerializedName("info")
    val info: StoreDetailsInfoDto,
    @SerializedName("offer_info")
    val offer: StoreOfferDto,
    @SerializedName("ratings")
    val ratings: StoreRatingsDto,
    @SerializedName("images")
    val images: StoreImagesDto,
    @SerializedName("delivery")
    val delivery: StoreDeliveryDto,
    @SerializedName("schedule")
    val schedule: StoreScheduleDto,
    @SerializedName("country")
    val country: StoreCountryDto,
    @SerializedName("verticals")
    val verticals: List<StoreVerticalsDto>?,
    @SerializedName("categories")
    val storeCategories: List<StoreCategoryDto>?
) {
    /**
     * Missing optional values get defaults here: a null delivery fee becomes 0.0, a null open flag
     * becomes false, a null products-per-row becomes 1, and null verticals become an empty list,
     * while null categories stay null. The store id comes from the nested info object, but the
     * vendor id comes from the top level.
     */
    fun toStoreDetails() = StoreDetails(
        storeId = info.storeId,
        vendorId = vendorId,
        storeName = info.storeName,
        storeDescription = info.description,
        storeImgUrl = images.logo,
        menuType = menuTye,
        storeTimeZone = timezone,
        averageRatings = ratings.averageRatings,
        orderDeliveryTime = delivery.deliveryTime,
        orderMinAmount = info.orderMinAmount,
        deliveryFee = delivery.deliveryFee?.toDouble() ?: 0.0,
        isOpened = schedule.isOpened ?: false,
        isFavorite = isFavorite,
        offer = offer.description,
        totalRatings = ratings.total,
        openingHours = schedule.openingHours,
        country = country.toStoreCountry(),
        storeSchedule = schedule.toStoreSchedule(),
        productsPerRow = info.productsPerRow ?: 1,
        verticals = verticals?.map { it.toStoreVertical() } ?: listOf(),
        categories = storeCategories?.map { it.toStoreCategory() },
        deliveryMode = info.deliveryMode,
        deliveryModeDescription = info.deliveryModeDescription,
        deliveryModeDescriptionDetailed = info.deliveryModeDescriptionDetailed
    )
}
