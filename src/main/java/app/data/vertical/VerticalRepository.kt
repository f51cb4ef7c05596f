/*
 * Fetches verticals, optionally filtered by parent id and slug; list elements may be null.
 */
package app.data.vertical

import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel

interface VerticalRepository {
    suspend fun getVerticals(parentId: Int? = null, slug: String= ""): List<VerticalModel?>
}
