/*
 * Paid or not paid, with snake_case strings stored in value.
 */
package com.dallevik.core.enum_

enum class PaymentStatus(val value: String) {
    PAID("paid"),
    NOT_PAID("not_paid")
}
