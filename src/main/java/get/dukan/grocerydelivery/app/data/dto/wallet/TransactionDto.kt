/*
 * One wallet transaction as received. The amount is kept as a string, the order id as a nullable
 * Double, and the date as a java.util.Date parsed by Gson.
 */
package get.dukan.grocerydelivery.app.data.dto.wallet

import com.google.gson.annotations.SerializedName
import java.util.Date

data class TransactionDto(
    @SerializedName("message") val message: String,
    @SerializedName("date") val date: Date,
    @SerializedName("amount") val amount: String,
    @SerializedName("user_name") val userName: String?,
    @SerializedName("transaction_type") val transactionType: String,
    @SerializedName("order_id") val orderId: Double?
)
