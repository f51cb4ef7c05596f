/*
 * An order's payment breakdown as the server sends it: tax, delivery, tip, total, payment method
 * text and currency. Every field is nullable, so absent keys stay null.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order

import com.google.gson.annotations.SerializedName

data class OrderPaymentDto(
    @SerializedName("tax_cost") val taxCost: Double?,
    @SerializedName("delivery_cost") val deliveryCost: Double?,
    @SerializedName("tip") val tip: Double?,
    @SerializedName("total_pay") val totalPay: Double?,
    @SerializedName("payment_method_description") val paymentMethodDescription: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("currency_iso_code") val currencyIsoCode: String?
)
