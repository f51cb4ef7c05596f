package app.network

import app.json.JsonKeyName

/**
 * One page of items; count comes from its own key, not data's size.
 */
data class PagingResponse<T>(
    @JsonKeyName("data")
    val data : List<T>,
    @JsonKeyName("count")
    val count : Int
)
