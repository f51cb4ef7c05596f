package get.dukan.grocerydelivery.app.domain.model

/**
 * Domain model of a section with its name and its absolute and relative positions.
 */
data class Section(
    val name: String,
    val absolutePosition: Int,
    val position: Int
)
