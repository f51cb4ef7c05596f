/*
 * Fetches a user's wallet and submits top-ups through WalletService, unwrapping each ApiResult
 * into a domain model with the injected mappers. Both methods follow one path: a success that
 * carries data goes to its mapper, a success with null data throws, and an error rethrows its own
 * exception, so callers get a model or an exception and never an ApiResult.
 */
package get.dukan.grocerydelivery.app.data.repository.wallet

import app.wallet.api.WalletService
import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.data.dto.wallet.TopUpRequestDto
import get.dukan.grocerydelivery.app.domain.model.wallet.TopUpModel
import get.dukan.grocerydelivery.app.domain.model.wallet.Wallet
import app.wallet.mapper.TopUpResponseMapper
import app.wallet.mapper.WalletDtoMapper
import app.network.ApiResult
import wallet.data.WalletRepository

/**
 * Network-backed implementation of [WalletRepository].
 *
 * A successful response is mapped to the domain model; an empty body throws
 * [EmptyBodyException] and a failed response throws its exception.
 */
class WalletRepositoryImpl(
    private val api: WalletService,
    private val walletMapper: WalletDtoMapper,
    private val topUpMapper: TopUpResponseMapper,
) : WalletRepository {

    /**
     * The userId is passed to the service unchanged, with no validation here.
     */
    override suspend fun getWallet(userId: String): Wallet =
        when (val result = api.getWallet(userId)) {
            is ApiResult.Success -> walletMapper.map(result.data ?: throw EmptyBodyException())
            is ApiResult.Error -> throw result.exception
        }

    /**
     * The four strings go into TopUpRequestDto by position in this order, so reordering parameters
     * here or in the DTO would silently swap fields.
     */
    override suspend fun topUp(
        amount: String,
        currency: String,
        method: String,
        reference: String,
    ): TopUpModel =
        when (
            val result =
                api.topUpWallet(
                    TopUpRequestDto(
                        amount,
                        currency,
                        method,
                        reference,
                    )
                )
        ) {
            is ApiResult.Success -> topUpMapper.map(result.data ?: throw EmptyBodyException())
            is ApiResult.Error -> throw result.exception
        }
}
