package pricing

import android.content.Context
import app.util.CurrencyFormatter
import get.dukan.grocerydelivery.app.R
import kotlin.math.roundToInt

/** The store page's price rules: the delivery-fee label and the minimum-order progress. */
object PriceUtils {

    fun isMinOrderSucceed(minOrderPrice: Double, totalPrice: Double): Boolean = totalPrice >= minOrderPrice

    /** Percent (0..100) of the minimum order the cart's total reaches. */
    fun calculateMinOrderProgress(minOrderPrice: Double, totalPrice: Double): Int =
        if (minOrderPrice <= 0) 100 else (totalPrice * 100 / minOrderPrice).roundToInt().coerceIn(0, 100)

    /** "Free delivery" for a zero fee, else the fee in the store country's currency. */
    fun formatDeliveryFee(context: Context, deliveryFee: Float, countryCode: String): String =
        if (deliveryFee <= 0f) context.getString(R.string.store_free_delivery)
        else CurrencyFormatter.formatCurrency(countryCode, deliveryFee.toDouble())
}
