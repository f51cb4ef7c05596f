/*
 * Fades the store details header views as the app bar collapses.
 */
package app.store.ui

import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import get.dukan.grocerydelivery.app.presentation.view.storeDetails.StoreDetailsFragment
import kotlin.math.abs

class StoreDetailsOffsetListener(
    val fragment: StoreDetailsFragment,
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        fragment.binding.apply {
            // verticalOffset runs from 0 down to minus the scroll range; with a range of 400 and
            // an offset of -100, the note's alpha is 1 - 400/400 = 0 and the title's is 300/400 =
            // 0.75.
            noteText.alpha = 1f - abs((4 * verticalOffset).toFloat() / appBarLayout.totalScrollRange)
            simpleMenuBinding.titleTextView.alpha =
                abs((3 * verticalOffset).toFloat() / appBarLayout.totalScrollRange)
        }
    }
}
