/*
 * Pairs a JSON-producing payload with an optional identifier; printing it gives the payload's JSON
 * in pretty-printed form.
 */
package app.braze.network

import com.braze.support.getPrettyPrintedString
import com.braze.models.IPutIntoJson

data class BrazeRequestPayload(
    val payload: IPutIntoJson<org.json.JSONObject>,
    val identifier: String?
) {
    override fun toString(): String = payload.forJsonPut().getPrettyPrintedString()
}
