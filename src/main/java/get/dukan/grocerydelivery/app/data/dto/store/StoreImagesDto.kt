package get.dukan.grocerydelivery.app.data.dto.store

import k7.b_2

/**
 * Only logo reaches StoreDetails, possibly null; banner is not mapped there.
 */
data class StoreImagesDto(

    @b_2("banner")
    val banner: String?,
    @b_2("logo")
    val logo: String?
)
