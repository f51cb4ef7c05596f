package get.dukan.grocerydelivery.app.domain.model.wallet

import java.util.Date

/** One wallet movement; amount is the server's signed, formatted text. */
data class Transaction(
    val message: String,
    val date: Date,
    val amount: String,
    val userName: String?,
    val transactionType: String,
    val orderId: Double?
)
