package get.dukan.grocerydelivery.app.data.repository.appVersion

import app.common.coroutines.SuspendAction
import app.network.ApiResult
import app.util.AppInfo
import appversion.AppVersionService
import get.dukan.grocerydelivery.app.data.dto.appVersion.AppVersionDto

/**
 * Checks that this app version is still supported. The answer's body is ignored; a failure (410
 * for an unsupported version) is rethrown.
 */
class AppVersionRepositoryImpl(private val service: AppVersionService) : SuspendAction {

    override suspend fun run(): Any {
        return when (val result = service.checkAppVersion(AppVersionDto(AppInfo.getVersionName(), "android", "customer"))) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.exception
        }
    }
}
