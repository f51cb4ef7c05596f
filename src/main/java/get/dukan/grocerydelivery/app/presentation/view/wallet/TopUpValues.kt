package get.dukan.grocerydelivery.app.presentation.view.wallet

/** The amounts the top-up sheet offers: three fixed ones and one typed by the customer. */
enum class TopUpValues { TWENTY, FIFTY, HUNDRED, CUSTOM }
