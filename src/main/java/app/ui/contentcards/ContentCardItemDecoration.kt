package app.ui.contentcards

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.braze.ui.R
import com.braze.ui.contentcards.adapters.ContentCardAdapter

/**
 * A RecyclerView item decoration to align content cards.
 */
open class ContentCardItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    val dividerHeight: Int
    val maxWidth: Int

    init {
        val applicationContext = context.applicationContext
        dividerHeight = applicationContext.resources.getDimensionPixelSize(R.dimen.com_braze_content_cards_divider_height)
        maxWidth = applicationContext.resources.getDimensionPixelSize(R.dimen.com_braze_content_cards_max_width)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)

        // Cards from any other adapter are treated as non-control.
        val isControl: Boolean = if (parent.adapter is ContentCardAdapter) {
            val contentCard = (parent.adapter as ContentCardAdapter).getCardAtIndex(itemPosition)
            contentCard != null && contentCard.isControl
        } else {
            false
        }

        // Only the first card gets a divider above it.
        outRect.top = if (itemPosition == 0) dividerHeight else 0
        // For control cards, we'll make them appear cohesive without any spacing between cards.
        outRect.bottom = if (isControl) 0 else dividerHeight
        // Center the cards horizontally when the list is wider than the max card width.
        outRect.left = ((parent.width - maxWidth) / 2).coerceAtLeast(0)
        outRect.right = ((parent.width - maxWidth) / 2).coerceAtLeast(0)
    }
}
