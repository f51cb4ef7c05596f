package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.appVersion

import app.network.ApiResult
import appversion.AppVersionApi
import appversion.AppVersionService
import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import get.dukan.grocerydelivery.app.data.dto.appVersion.AppVersionDto

/**
 * Any 2xx answer is a Success, and its body may be null; a 410 comes back as NotSupportedException.
 */
class AppVersionDataSourceImpl(private val api: AppVersionApi) : AppVersionService {

    override suspend fun checkAppVersion(info: AppVersionDto): ApiResult<Any> =
        safeApiCall({ api.checkAppVersion(info) }, "checkAppVersion API")
}
