/*
 * Retrofit interface for the customer wallet: a GET reads the wallet for a currency code sent as
 * the currency query parameter, and a POST sends a top-up body; both return the raw Response with
 * a nullable body.
 */
package app.wallet.api

import get.dukan.grocerydelivery.app.data.dto.wallet.TopUpRequestDto
import get.dukan.grocerydelivery.app.data.dto.wallet.TopUpResponseDto
import get.dukan.grocerydelivery.app.data.dto.wallet.WalletDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Response

interface WalletApi {

    @GET("v2/customer/wallet")
    suspend fun getWallet(@Query("currency") currencyCode: String): Response<WalletDto?>

    @POST("v2/customer/wallet/top")
    suspend fun topUpWallet(
        @Body topUpWallet: TopUpRequestDto
    ): Response<TopUpResponseDto?>
}
