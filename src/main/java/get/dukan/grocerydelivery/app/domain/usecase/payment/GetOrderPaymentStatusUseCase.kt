/*
 * Fetches the payment status of an order and, only when the payment succeeded, reports the
 * purchase to Adjust, Firebase Analytics and, when available, Braze. The status object is returned
 * unchanged whether or not any tracking ran. Item details come from the caller's order items. The
 * store name and category are used only for the tracking payloads.
 */
package get.dukan.grocerydelivery.app.domain.usecase.payment

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.braze.models.outgoing.BrazeProperties
import com.google.firebase.analytics.FirebaseAnalytics
import app.entity.ProductEntity
import app.listeners.SharedState
import checkout.payment.api.PaymentApi
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import get.dukan.grocerydelivery.app.domain.model.payment.PaymentStatusModel
import get.dukan.grocerydelivery.app.presentation.util.FirebaseHelper
import unnamed.AdjustEventToken

class GetOrderPaymentStatusUseCase(
    private val paymentRepository: PaymentApi
) {
    /**
     * orderItems may be null; the Firebase event is then logged with an empty items array.
     * storeCategory is applied to every item, and storeName is used only in the Braze event.
     */
    suspend fun checkPaymentStatus(
        order: Order,
        orderItems: List<ProductEntity>?,
        storeName: String,
        storeCategory: String
    ): PaymentStatusModel {
        // If this call throws, no tracking runs and the exception reaches the caller.
        val paymentStatus = paymentRepository.getPaymentStatus(order.id)
        if (paymentStatus.isSuccessfulPayment) {
            // The purchase event carries the order id and, when amountPayable is non-null, revenue
            // in the order's currency.
            val adjustEvent = AdjustEvent(AdjustEventToken.PURCHASE.token)
            adjustEvent.setOrderId(order.id.toString())

            order.payment.amountPayable?.let {
                adjustEvent.setRevenue(it.toDouble(), order.payment.currencyIsoCode)
            }

            Adjust.trackEvent(adjustEvent)

            // This second event is sent with no order id or revenue attached.
            val uniqueEvent = AdjustEvent(AdjustEventToken.PURCHASE_UNIQUE.token)
            Adjust.trackEvent(uniqueEvent)

            // Firebase analytics purchase event
            val analyticsBundle = Bundle()
            // One analytics item is built per order line, each tagged with the store category
            // rather than a per-product one.
            val analyticsItems = mutableListOf<FirebaseHelper.AnalyticsItem>()

            orderItems?.forEach { orderItem ->
                val item = FirebaseHelper.AnalyticsItem()
                item.productId = orderItem.productId.toString()
                item.name = orderItem.name
                item.quantity = orderItem.quantity
                item.price = orderItem.price
                item.category = storeCategory
                item.categoryId = orderItem.categoryId

                order.payment.currencyIsoCode
                analyticsItems.add(item)
            }

            // Items are turned into bundles and stored as a parcelable array under the standard
            // items key.
            analyticsBundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, analyticsItems.map {
                FirebaseHelper.createItemBundle(it)
            }.toTypedArray())

            // Value, shipping and tax are added only when the matching payment field is non-null,
            // each converted to a double.
            order.payment.amountPayable?.let {
                analyticsBundle.putDouble(FirebaseAnalytics.Param.VALUE, it.toDouble())
            }

            order.payment.deliveryCost?.let {
                analyticsBundle.putDouble(FirebaseAnalytics.Param.SHIPPING, it.toDouble())
            }

            order.payment.taxCost?.let {
                analyticsBundle.putDouble(FirebaseAnalytics.Param.TAX, it.toDouble())
            }

            analyticsBundle.putString(
                FirebaseAnalytics.Param.TRANSACTION_ID,
                order.id.toString()
            )

            // A null currency leaves the currency key out of the bundle.
            order.payment.currencyIsoCode?.let {
                analyticsBundle.putString(FirebaseAnalytics.Param.CURRENCY, it)
            }

            FirebaseHelper.logEvent(
                "purchase",
                analyticsBundle
            )

            // The Braze order value is sent as text. A null amountPayable becomes "0.0", while
            // 12.5 becomes "12.5".
            val orderValue = (order.payment.amountPayable ?: 0.0).toString()
            // When SharedState.sharedState is null the Braze event is skipped, while the Adjust
            // and Firebase events above have already been sent.
            SharedState.sharedState?.let { braze ->
                val brazeEventProperties = BrazeProperties()
                brazeEventProperties.addProperty("Order Value", orderValue)
                brazeEventProperties.addProperty("Store Name", storeName)
                braze.logCustomEvent(
                    "Order Placed",
                    brazeEventProperties
                )
            }
        }
        // Returns the same status object that was fetched, so callers decide success from
        // isSuccessfulPayment themselves.
        return paymentStatus
    }
}
