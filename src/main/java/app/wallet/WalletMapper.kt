package app.wallet

import app.wallet.mapper.DefaultWalletDtoMapper

/** The wallet mapper under the name the mappers module registers it by. */
typealias WalletMapper = DefaultWalletDtoMapper
