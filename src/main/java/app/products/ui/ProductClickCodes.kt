package app.products.ui

/** What a product row's click came from; passed as the second argument of the adapters' callbacks. */
const val PRODUCT_ITEM_CLICKED = 0
const val PLUS_ICON_CLICKED = 1
const val PLUS_ADD_BUTTON_CLICKED = 2
const val MINUS_ICON_CLICKED = 3
