package wallet

import get.dukan.grocerydelivery.app.domain.model.wallet.TopUpModel
import wallet.data.WalletRepository

/**
 * Tops the wallet up through [WalletRepository]; the answer holds the payment link to open and
 * the top-up's order id.
 */
class TopUpRepository(private val walletRepository: WalletRepository) {

    suspend fun getTopUpPayment(
        amount: String,
        currencyCode: String,
        paymentMethodId: String,
        countryId: String
    ): TopUpModel = walletRepository.topUp(amount, currencyCode, paymentMethodId, countryId)
}
