package get.dukan.grocerydelivery.app.domain.model.zenleRo

/** How a help topic goes on: to the contact screen or to picking the affected items. */
enum class ZenleRoType(val type: String) {
    CONTACT("contact"),
    REGULAR("regular")
}
