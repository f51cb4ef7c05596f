package app.braze.network

import com.braze.support.JsonUtils
import json.JsonPutable

data class BrazeRequestPayload(
    val payload: JsonPutable,
    val identifier: String?
) {
    /**
     * Renders only the payload as JSON; identifier is left out of the string.
     */
    override fun toString(): String = JsonUtils.e(payload.forJsonPut())
}
