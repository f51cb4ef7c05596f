/*
 * Builds a TopUpModel from the server's top-up answer, copying only its payment link and order id.
 */
package app.wallet.mapper

import get.dukan.grocerydelivery.app.data.dto.wallet.TopUpResponseDto
import get.dukan.grocerydelivery.app.domain.model.wallet.TopUpModel

class DefaultTopUpResponseMapper : TopUpResponseMapper {
    override fun map(dto: TopUpResponseDto) = TopUpModel(dto.paymentLink, dto.orderId)
}
