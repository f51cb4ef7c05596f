/*
 * Order states with integer codes: steps of ten from 90 to 150, then 151 to 154.
 */
package com.dallevik.core.util.order

enum class OrderStatus(val code: Int) {
    SCHEDULED(90),
    NEW(100),
    APPROVED_BY_STORE(110),
    PREPARING(120),
    READY(130),
    DISPATCHED(140),
    COMPLETED(150),
    REJECTED(151),
    CANCELLED(152),
    FAILED(153),
    AWAITING_PAYMENT(154),


}
