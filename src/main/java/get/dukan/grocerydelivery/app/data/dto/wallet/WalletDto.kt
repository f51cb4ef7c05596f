package get.dukan.grocerydelivery.app.data.dto.wallet

import k7.b_2

/**
 * Balance defaults to 0.0, while history is nullable with no default, so it can be null as well as
 * empty.
 */
data class WalletDto(
  @b_2("balance")
  val balance: Double = 0.0,
  @b_2("history")
  val history: List<TransactionDto>?
)
