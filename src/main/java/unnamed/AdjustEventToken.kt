package unnamed

/** The app's Adjust events. The real Adjust tokens are unknown: each token is a placeholder. */
enum class AdjustEventToken(val token: String) {
    ADD_TO_CART("add_to_cart"),
    BEGIN_CHECKOUT("begin_checkout"),
    LOGIN("login"),
    PURCHASE("purchase"),
    PURCHASE_UNIQUE("purchase_unique"),
    SIGN_UP_COMPLETE("sign_up_complete"),
    VIEW_RESTAURANT("view_restaurant")
}
