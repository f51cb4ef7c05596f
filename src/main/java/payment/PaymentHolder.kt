package payment

import checkout.payment.api.PaymentApi

/**
 * Holds only the PaymentApi it is given and makes no calls itself.
 */
class PaymentHolder(val repository: PaymentApi)
