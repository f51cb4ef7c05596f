/*
 * Builds an activity view from a Braze JSON model, or returns null.
 */
package app.viewfactory

import android.app.Activity
import android.view.View
import com.braze.models.IPutIntoJson

interface ActivityViewFactory {
    fun createView(activity: Activity, json: IPutIntoJson<org.json.JSONObject>): View?
}
