/*
 * ItemTouchHelper callback that asks SwipeListener, row by row, whether swiping is allowed, and
 * reports finished swipes by adapter position; dragging is never enabled.
 */
package app.ui.contentcards

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

open class SwipeCallback(val listener: SwipeListener) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        // Rows that allow it may be swiped only toward START, which is leftward in left-to-right
        // layouts. Other rows get zero flags and cannot be swiped.
        return if (listener.isSwipeEnabled(position)) makeMovementFlags(
            0,
            ItemTouchHelper.START
        )
        else makeMovementFlags(0, 0)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = listener.onItemSwiped(viewHolder.bindingAdapterPosition)

    /**
     * Returning false rejects every move, in line with the zero drag flags above.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false
}
