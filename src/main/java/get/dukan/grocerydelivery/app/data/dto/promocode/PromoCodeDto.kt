/*
 * A promo code as the API returns it; the code text and description may be absent.
 */
package get.dukan.grocerydelivery.app.data.dto.promocode

import com.google.gson.annotations.SerializedName

data class PromoCodeDto(
    @SerializedName("id") val id: Int,
    @SerializedName("promocode") val promoCode: String?,
    @SerializedName("description") val description: String?
)
