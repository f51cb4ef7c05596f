/*
 * Holds a wallet balance, defaulting to 0.0, and its transaction history.
 */
package get.dukan.grocerydelivery.app.domain.model.wallet

data class Wallet(
    val balance: Double = 0.0,
    val history: List<Transaction>,
)
