package get.dukan.grocerydelivery.app.data.dto.address

import k7.b_2

/**
 * Both key and value are non-null strings; neither property accepts null.
 */
data class AddressFieldsDto(
    @b_2("key")
    val key: String,
    @b_2("value")
    val value: String,
)
