/*
 * Gson-mapped status and timing details for one order, including booking type, delivery-mode
 * texts, rating state and invoice link.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * newAt and pickupTime are java.util.Date, so their JSON strings must match the date format the
 * Gson instance uses, or parsing throws. statusId reads the numeric JSON key status, alongside its
 * name and description texts. bookingType is the only non-null field.
 */
data class OrderInfoDto(
    @SerializedName("order_number")
    val number: String?,

    @SerializedName("booking_type")
    val bookingType: String,

    @SerializedName("new_at")
    val newAt: Date?,

    @SerializedName("pickup_time")
    val pickupTime: Date?,

    @SerializedName("status")
    val statusId: Int?,

    @SerializedName("status_name")
    val statusName: String?,

    @SerializedName("status_description")
    val statusDescription: String?,

    @SerializedName("additional_info")
    val additionalInfo: String?,

    @SerializedName("cancel_reason")
    val cancelReason: String?,

    @SerializedName("customer_rating_status")
    val userRatingStatus: String?,

    @SerializedName("invoice_url")
    val invoiceUrl: String?,

    @SerializedName("delivery_mode")
    val deliveryMode: String?,

    @SerializedName("delivery_mode_description")
    val deliveryModeDescription: String?,

    @SerializedName("delivery_mode_description_detailed")
    val deliveryModeDescriptionDetailed: String?
)
