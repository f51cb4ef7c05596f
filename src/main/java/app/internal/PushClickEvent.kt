/*
 * Builds push-click events whose JSON payload carries a single cid string, and reads that cid back
 * from any BrazeEvent.
 */
package app.internal

import org.json.JSONException
import org.json.JSONObject

class PushClickEvent(type: EventType, json: JSONObject) : DialogCancelListener(type, json) {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun create(cid: String): PushClickEvent {
            return PushClickEvent(EventType.PUSH_CLICKED, JSONObject().apply {
                put("cid", cid)
            })
        }

        @JvmStatic
        fun extractCid(brazeEvent: BrazeEvent): String {
            // getString throws JSONException when the event's JSON has no cid.
            return brazeEvent.jsonObject.getString("cid")
        }
    }
}
