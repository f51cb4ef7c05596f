package app.wallet.mapper

import get.dukan.grocerydelivery.app.data.dto.wallet.WalletDto
import get.dukan.grocerydelivery.app.domain.model.wallet.Wallet

/** Maps the wallet DTO to the domain Wallet. */
interface WalletDtoMapper {
    fun map(dto: WalletDto): Wallet
}
