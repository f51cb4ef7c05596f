package get.dukan.grocerydelivery.app.data.dto.customer.order

import k7.b_2

/**
 * Cancellation body; the reason is non-nullable, so callers must always supply one.
 */
data class CancelOrderDto(
    @b_2("cancellation_reason")
    val cancellationReason: String
)
