package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import com.google.gson.annotations.SerializedName

/**
 * The body of both checkout and place-order; the last three fields are sent only when placing the
 * order (Gson leaves out nulls).
 */
data class CheckoutRequestNewDto(
  @SerializedName("store_id")
  val storeId: Int,
  @SerializedName("lat")
  val userLat: Double?,
  @SerializedName("lng")
  val userLng: Double?,
  @SerializedName("promocode_id")
  val promoCodeId: Int?,
  @SerializedName("address_id")
  val address_id: Int?,
  @SerializedName("products")
  val products: List<CheckoutProductNewDto>,
  @SerializedName("payment_method_id")
  val paymentMethodId: Int? = null,
  @SerializedName("pickup_time")
  val pickupTime: String? = null,
  @SerializedName("additional_info")
  val additionalInfo: String? = null,
)
