package get.dukan.grocerydelivery.app.presentation.view.main

import android.content.Intent
import android.net.Uri
import com.google.android.play.core.review.ReviewManagerFactory
import get.dukan.grocerydelivery.app.R
import logging.Logger2

class AppReviewHandler(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    /**
     * The review flow is requested only on true. On success the in-app review launches; on failure
     * the store page opens and the exception is logged.
     */
    override fun invoke(ready: Any?) {
        if (ready as Boolean) {
            val activity = fragment.requireActivity()
            val manager = ReviewManagerFactory.create(activity)
            manager.requestReviewFlow().run {
                addOnCompleteListener { result ->
                    if (result.isSuccessful) {
                        manager.launchReviewFlow(activity, result.result)
                    } else {
                        // The short store URL is tried first; a failure there falls back to the full URL.
                        val pkgName = activity.packageName
                        try {
                            val uri = Uri.parse(String.format(activity.getString(R.string.google_play_short_url), pkgName))
                            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: Exception) {
                            val uri = Uri.parse(String.format(activity.getString(R.string.google_play_url), pkgName))
                            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        }
                        Logger2.DEFAULT.logError(result.exception)
                    }
                }
            }
        }
    }
}
