/*
 * Retrofit interface that posts a notification body to a caller-given URL with fixed JSON and
 * authorization headers, returning the raw JSON response.
 */
package chat.remote

import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface FcmApi {
    @Headers(
        "Content-Type:application/json",
        "Authorization:key=YOUR_FCM_SERVER_KEY"
    )

    @POST
    suspend fun sendNotification(
        @Url url: String,
        @Body requestBody: RequestBody
    ): Response<JsonObject>
}
