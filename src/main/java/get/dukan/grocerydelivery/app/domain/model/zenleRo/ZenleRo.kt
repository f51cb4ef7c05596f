/*
 * Holds a ZenleRo entry and classifies it by comparing its type string with the ZenleRoType
 * constants, so a type string matching neither constant leaves both flags false.
 */
package get.dukan.grocerydelivery.app.domain.model.zenleRo

data class ZenleRo(
    val id: Int,
    val name: String,
    val type: String,
    val question: String,
) {
    val isContactType: Boolean
        get() = type == ZenleRoType.CONTACT.type

    val isRegularType: Boolean
        get() = type == ZenleRoType.REGULAR.type
}
