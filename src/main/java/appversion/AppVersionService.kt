/*
 * Checks app version info and returns the outcome wrapped in ApiResult.
 */
package appversion

import get.dukan.grocerydelivery.app.data.dto.appVersion.AppVersionDto
import app.network.ApiResult

interface AppVersionService {
   suspend fun checkAppVersion(info: AppVersionDto): ApiResult<Any>
}
