/*
 * Gson shape for a page, holding the item list and the count field.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class PagingResponse<T>(
    @SerializedName("data")
    val data : List<T>,
    @SerializedName("count")
    val count : Int
)
