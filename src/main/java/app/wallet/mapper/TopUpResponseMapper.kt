package app.wallet.mapper

import get.dukan.grocerydelivery.app.data.dto.wallet.TopUpResponseDto
import get.dukan.grocerydelivery.app.domain.model.wallet.TopUpModel

/** Maps the top-up answer (the payment page and its order) to the domain TopUpModel. */
interface TopUpResponseMapper {
    fun map(dto: TopUpResponseDto): TopUpModel
}
