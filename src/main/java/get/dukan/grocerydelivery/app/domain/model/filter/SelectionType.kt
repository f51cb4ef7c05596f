/*
 * Enumerates whether a filter allows one or several selections, each carrying an integer code.
 */
package get.dukan.grocerydelivery.app.domain.model.filter

enum class SelectionType(val selectionType: Int) {
 Single(1),
 Multiple(2)
}
