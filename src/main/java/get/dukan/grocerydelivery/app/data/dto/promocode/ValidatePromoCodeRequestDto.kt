package get.dukan.grocerydelivery.app.data.dto.promocode

import com.google.gson.annotations.SerializedName

/** A typed promo code to check against one store. */
data class ValidatePromoCodeRequestDto(
    @SerializedName("store_id") val storeId: String,
    @SerializedName("promocode") val promoCode: String
)
