package get.dukan.grocerydelivery.app.data.repository.verticals

import app.data.vertical.VerticalRepository
import app.network.ApiResult
import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel
import vertical.VerticalsFetcher

/**
 * The verticals (store kinds) of a country, by id or by ISO-2 code. A failure is rethrown and a
 * missing body throws EmptyBodyException.
 */
class VerticalsRepositoryImpl(private val fetcher: VerticalsFetcher) : VerticalRepository {

    override suspend fun getVerticals(parentId: Int?, slug: String): List<VerticalModel?> {
        return when (val result = fetcher.getVerticals(parentId, slug)) {
            is ApiResult.Success -> (result.data ?: throw EmptyBodyException()).data.map { it.toVertical() }
            is ApiResult.Error -> throw result.exception
        }
    }
}
