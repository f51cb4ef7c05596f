/*
 * Adapts the support-page remote source to SupportPagesSource. Each call either returns a list of
 * domain SupportPage objects or throws: it rethrows the error of a failed result, and a null body
 * becomes EmptyBodyException.
 */
package get.dukan.grocerydelivery.app.data.repository.general

import com.dallevik.core.data.rest.response.EmptyBodyException
import app.support.SupportPagesSource
import app.remote.support.SupportPageRepository
import get.dukan.grocerydelivery.app.domain.model.general.SupportPage
import app.network.ApiResult

class GeneralRepositoryImpl(
    private val api: SupportPageRepository,
) : SupportPagesSource {
    override suspend fun fetchSupportPages(language: String): List<SupportPage> {
        val result = api.getSupportPages(language)
        // Anything other than a success carries the error to rethrow
        if (result !is ApiResult.Success) throw (result as ApiResult.Error).exception
        val data = result.data ?: throw EmptyBodyException()
        // The body wraps the page list in its own data field, and every entry is mapped through
        // toSupportPage, so an empty list is returned as empty rather than treated as an error.
        return data.data.map { it.toSupportPage() }
    }
}
