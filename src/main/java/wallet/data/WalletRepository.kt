/*
 * Suspending wallet operations: fetching a user's wallet, and topping a wallet up with value,
 * currency and a client transaction id, all passed as strings.
 */
package wallet.data

import get.dukan.grocerydelivery.app.domain.model.wallet.TopUpModel
import get.dukan.grocerydelivery.app.domain.model.wallet.Wallet

interface WalletRepository {
    suspend fun getWallet(userId: String): Wallet

    suspend fun topUp(
        wallet: String,
        value: String,
        currency: String,
        clientTransactionId: String,
    ): TopUpModel
}
