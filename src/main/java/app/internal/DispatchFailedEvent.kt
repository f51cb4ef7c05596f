/*
 * Wraps a failed request, with its JSON built once on creation.
 */
package app.internal

import org.json.JSONObject

data class DispatchFailedEvent(val request: BrazeRequest) {
    val json: JSONObject = request.toJson()
}
