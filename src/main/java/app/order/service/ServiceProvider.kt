/*
 * Wraps a WalletRepository in a read-only property and declares nothing else.
 */
package app.order.service

import wallet.data.WalletRepository

class ServiceProvider(val service: WalletRepository) {

}
