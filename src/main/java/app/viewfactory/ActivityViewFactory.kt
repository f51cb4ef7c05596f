package app.viewfactory

import android.app.Activity
import android.view.View
import json.JsonPutable

interface ActivityViewFactory {
    /**
     * May return null, so callers must handle the case where no view is produced.
     */
    fun createView(activity: Activity, json: JsonPutable): View?
}
