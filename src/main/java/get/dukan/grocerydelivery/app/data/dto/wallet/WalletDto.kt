/*
 * Wallet balance, defaulting to zero, with a transaction history that may be null.
 */
package get.dukan.grocerydelivery.app.data.dto.wallet

import com.google.gson.annotations.SerializedName

data class WalletDto(
  @SerializedName("balance")
  val balance: Double = 0.0,
  @SerializedName("history")
  val history: List<TransactionDto>?
)
