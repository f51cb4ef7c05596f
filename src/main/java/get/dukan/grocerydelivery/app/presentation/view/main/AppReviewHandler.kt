package get.dukan.grocerydelivery.app.presentation.view.main

import com.google.android.play.core.review.ReviewManagerFactory
import app.flow.DelegatingCallback

class AppReviewHandler(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    /**
     * The review flow is requested only on true. Completion goes to DelegatingCallback with the
     * same manager and activity.
     */
    override fun invoke(ready: Any?) {
        if (ready as Boolean) {
            val activity = fragment.requireActivity()
            val manager = ReviewManagerFactory.create(activity)
            manager.requestReviewFlow().run {
                addOnCompleteListener(
                    DelegatingCallback(manager, activity)
                )
            }
        }
    }
}
