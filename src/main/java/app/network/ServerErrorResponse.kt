package app.network

import app.json.JsonKeyName

/**
 * Error body of a server reply; only the "message" key is mapped.
 */
data class ServerErrorResponse(
    @JsonKeyName("message") val message : String
)
