package get.dukan.grocerydelivery.app.data.dto.store

import k7.b_2

import get.dukan.grocerydelivery.app.domain.model.store.StoreDetails

/**
 * The nested objects are declared non-null, while the verticals and categories lists are nullable.
 */
data class StoreDetailsDto(

    @b_2("is_favorite")
    val isFavorite: Boolean,
    @b_2("vendor_id")
    val vendorId: Int,
    @b_2("menu_type")
    val menuTye: String?,
    @b_2("timezone")
    val timezone: String?,
    @b_2("info")
    val info: StoreDetailsInfoDto,
    @b_2("offer_info")
    val offer: StoreOfferDto,
    @b_2("ratings")
    val ratings: StoreRatingsDto,
    @b_2("images")
    val images: StoreImagesDto,
    @b_2("delivery")
    val delivery: StoreDeliveryDto,
    @b_2("schedule")
    val schedule: StoreScheduleDto,
    @b_2("country")
    val country: StoreCountryDto,
    @b_2("verticals")
    val verticals: List<StoreVerticalDto>?,
    @b_2("categories")
    val storeCategories: List<StoreCategoryDto>?
) {
    /**
     * Missing values get defaults here: no delivery fee becomes 0.0, an unknown schedule state
     * counts as closed, and rows hold one item. Absent verticals become an empty list, but absent
     * categories stay null, so callers can tell "none sent" from "empty".
     */
    fun toStoreDetails() = StoreDetails(
        id = info.storeId,
        vendorId = vendorId,
        name = info.storeName,
        description = info.description,
        logo = images.logo,
        menuTye = menuTye,
        timezone = timezone,
        averageRatings = ratings.averageRatings,
        deliveryTime = delivery.deliveryTime,
        orderMinAmount = info.orderMinAmount,
        deliveryFee = delivery.deliveryFee?.toDouble() ?: 0.0,
        isOpened = schedule.isOpened ?: false,
        isFavorite = isFavorite,
        offerDescription = offer.description,
        totalOfRatings = ratings.total,
        openingHours = schedule.openingHours,
        country = country.toStoreCountry(),
        schedule = schedule.toStoreSchedule(),
        itemsPerRow = info.productsPerRow ?: 1,
        verticals = verticals?.map { it.toStoreVertical() } ?: listOf(),
        categories = storeCategories?.map { it.toStoreCategory() },
        deliveryMode = info.deliveryMode,
        deliveryModeDescription = info.deliveryModeDescription,
        deliveryModeDescriptionDetailed = info.deliveryModeDescriptionDetailed
    )
}
