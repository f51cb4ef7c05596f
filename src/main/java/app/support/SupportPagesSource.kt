/*
 * Suspending source that returns the support pages for a given key.
 */
package app.support

import get.dukan.grocerydelivery.app.domain.model.general.SupportPage

interface SupportPagesSource {
    suspend fun fetchSupportPages(key: String): List<SupportPage>
}
