/*
 * Instant or scheduled booking, with the matching lowercase string in value.
 */
package com.dallevik.core.enum_

enum class OrderBookingType(val value: String) {
    INSTANT("instant"),
    SCHEDULED("scheduled")
}
