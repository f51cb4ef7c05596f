/*
 * The same wallet calls as WalletApi, returning ApiResult with non-null DTO types in place of
 * Retrofit's Response with nullable bodies.
 */
package app.wallet.api

import app.network.ApiResult
import get.dukan.grocerydelivery.app.data.dto.wallet.TopUpRequestDto
import get.dukan.grocerydelivery.app.data.dto.wallet.TopUpResponseDto
import get.dukan.grocerydelivery.app.data.dto.wallet.WalletDto

interface WalletService {

    suspend fun getWallet(currencyCode: String): ApiResult<WalletDto>
    suspend fun topUpWallet(topUpWallet: TopUpRequestDto): ApiResult<TopUpResponseDto>
}
