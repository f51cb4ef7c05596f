package payment

import checkout.payment.api.PaymentApi

/**
 * Holds the payment API that lists the payment methods of a country for one transaction type
 * (wallet top-up or refund).
 */
class PaymentMethodRepository(val dataSource: PaymentApi)
