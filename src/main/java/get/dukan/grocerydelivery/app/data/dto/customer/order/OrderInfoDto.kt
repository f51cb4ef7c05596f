package get.dukan.grocerydelivery.app.data.dto.customer.order

import k7.b_2

import java.util.Date

/**
 * Only bookingType is non-null. Keys differ from names: status fills statusId,
 * customer_rating_status fills userRatingStatus, order_number fills number; timestamps become
 * java.util.Date.
 */
data class OrderInfoDto(
    @b_2("order_number")
    val number: String?,

    @b_2("booking_type")
    val bookingType: String,

    @b_2("new_at")
    val newAt: Date?,

    @b_2("pickup_time")
    val pickupTime: Date?,

    @b_2("status")
    val statusId: Int?,

    @b_2("status_name")
    val statusName: String?,

    @b_2("status_description")
    val statusDescription: String?,

    @b_2("additional_info")
    val additionalInfo: String?,

    @b_2("cancel_reason")
    val cancelReason: String?,

    @b_2("customer_rating_status")
    val userRatingStatus: String?,

    @b_2("invoice_url")
    val invoiceUrl: String?,

    @b_2("delivery_mode")
    val deliveryMode: String?,

    @b_2("delivery_mode_description")
    val deliveryModeDescription: String?,

    @b_2("delivery_mode_description_detailed")
    val deliveryModeDescriptionDetailed: String?
)
