/*
 * Retrofit interface with one suspend POST that sends an AppVersionDto as the request body and
 * returns the raw Response.
 */
package appversion

import get.dukan.grocerydelivery.app.data.dto.appVersion.AppVersionDto
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.Response

interface AppVersionApi {
 @POST("v2/app-versions/check")
 suspend fun checkAppVersion(@Body info: AppVersionDto): Response<Any?>
}
