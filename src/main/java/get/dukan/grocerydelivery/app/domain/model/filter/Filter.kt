/*
 * Groups filter items under one resource-named heading, with a selection type governing them.
 */
package get.dukan.grocerydelivery.app.domain.model.filter

data class Filter (
        var filterItems:ArrayList<FilterItem>,
        val nameResource: Int,
        val selectionType: SelectionType,
)
