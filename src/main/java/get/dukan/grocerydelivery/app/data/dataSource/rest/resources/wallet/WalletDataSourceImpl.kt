/*
 * Implements the wallet service by forwarding each call to the injected AddressService inside
 * safeApiCall, each under its own place label.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.wallet

import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import get.dukan.grocerydelivery.app.data.dto.wallet.TopUpRequestDto
import get.dukan.grocerydelivery.app.data.dto.wallet.TopUpResponseDto
import get.dukan.grocerydelivery.app.data.dto.wallet.WalletDto
import app.wallet.api.WalletService
import app.network.ApiResult
import api.AddressService

class WalletDataSourceImpl(private val api: AddressService) : WalletService{

	/**
	 * The customer id is passed through unchanged; "getWallet API" is only the label.
	 */
	override suspend fun getWallet(customerId: String): ApiResult<WalletDto> =
		safeApiCall(place = "getWallet API",
			execute = {
				api.getWallet(customerId)
			},
		)

	/**
	 * The request DTO is sent as is, labelled "topUp API".
	 */
	override suspend fun topUpWallet(request: TopUpRequestDto): ApiResult<TopUpResponseDto> =
		safeApiCall(
			place = "topUp API",
			execute = {
				api.topUpWallet(request)
			}
		)
}
