package appversion

import get.dukan.grocerydelivery.app.data.dto.appVersion.AppVersionDto
import lg.a_2
import lg.o_2
import retrofit2.Response

interface AppVersionApi {
 /**
  * Returns the raw Response, so callers read the status and a body that may be null.
  */
 @o_2("v2/app-versions/check")
 suspend fun checkAppVersion(@a_2 info: AppVersionDto): Response<Any?>
}
