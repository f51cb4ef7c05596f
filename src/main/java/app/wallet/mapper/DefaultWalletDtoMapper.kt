package app.wallet.mapper

import get.dukan.grocerydelivery.app.data.dto.wallet.WalletDto
import get.dukan.grocerydelivery.app.domain.model.wallet.Transaction
import get.dukan.grocerydelivery.app.domain.model.wallet.Wallet

/** A missing history gives an empty one; transactions keep the server's order. */
class DefaultWalletDtoMapper : WalletDtoMapper {
    override fun map(dto: WalletDto) = Wallet(
        balance = dto.balance,
        history = dto.history.orEmpty().map {
            Transaction(it.message, it.date, it.amount, it.userName, it.transactionType, it.orderId)
        }
    )
}
