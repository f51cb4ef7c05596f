/*
 * Resolves an intent to a deep link, preferring Firebase dynamic link data over the intent's own
 * URI, and reports its "action" and "vendor" query values through the callback, passing referrer
 * false when no link exists, parsing throws or the lookup fails.
 */
package get.dukan.grocerydelivery.app.presentation.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.UrlQuerySanitizer
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

fun Activity.handleDeepLink(intent: Intent, callback: (referrer:Boolean, action: String?, vendor:String?) -> Unit) {
    FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
        .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->
            var deepLink: Uri? = null
            if (pendingDynamicLinkData != null) {
                deepLink = pendingDynamicLinkData.link
            }
            // A plain app link carries no dynamic link data, so the raw intent URI is used
            // instead.
            if(deepLink == null) deepLink  = intent.data
            if (deepLink != null) {
                try {
                    val params = UrlQuerySanitizer(deepLink.toString())
                    val action = params.getValue("action")
                    val vendor = params.getValue("vendor")
                    // Referrer is true even when either parameter is absent and comes back null.
                    callback.invoke(true, action, vendor)
                } catch (ignore:Exception){
                    callback.invoke(false, null, null)
                }
            }else{
                callback.invoke(false, null, null)
            }
        }
        .addOnFailureListener(this) {
            callback.invoke(false, null, null)
        }
}
