/*
 * Gson shape for a server error body that carries its message text.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class ServerErrorResponse(
    @SerializedName("message") val message : String
)
