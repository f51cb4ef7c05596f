package get.dukan.grocerydelivery.app.presentation.util

/** The transaction a list of payment methods is asked for: a wallet top-up. */
enum class PaymentTransactionType {
    WALLET
}
