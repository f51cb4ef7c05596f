package app.wallet.api

import get.dukan.grocerydelivery.app.data.dto.wallet.TopUpRequestDto
import get.dukan.grocerydelivery.app.data.dto.wallet.TopUpResponseDto
import get.dukan.grocerydelivery.app.data.dto.wallet.WalletDto
import lg.a_2
import lg.f_2
import lg.o_2
import lg.t_2
import retrofit2.Response

interface WalletApi {

    /**
     * The currency code is sent under the name "currency".
     */
    @f_2("v2/customer/wallet")
    suspend fun getWallet(@t_2("currency") currencyCode: String): Response<WalletDto?>

    /**
     * Both calls return the raw Retrofit Response with a nullable body, so callers must check
     * success and null.
     */
    @o_2("v2/customer/wallet/top")
    suspend fun topUpWallet(
        @a_2 topUpWallet: TopUpRequestDto
    ): Response<TopUpResponseDto?>
}
