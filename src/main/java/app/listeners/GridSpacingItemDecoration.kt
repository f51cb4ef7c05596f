/*
 * Adds spacing around RecyclerView grid items; the first headerCount adapter positions get zero
 * offsets. Horizontal gaps are split per column so every column loses the same width. includeEdge
 * also pads the outer edges, and reversed swaps which of top and bottom gets the vertical gap.
 */
package app.listeners

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    val spanCount: Int,
    val spacing: Int,
    val includeEdge: Boolean,
    val headerCount: Int,
    val reversed: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) - headerCount // item position
        if (position >= 0) {
            val column = position % spanCount // item column

            if (includeEdge) {
                // For example, with spanCount 3 and spacing 30, the columns get left/right 30/10,
                // 20/20 and 10/30, so each column gives up 40.
                outRect.left =
                    spacing - column * spacing / spanCount
                outRect.right =
                    (column + 1) * spacing / spanCount

                if (position < spanCount) { // top edge
                    if (reversed) {
                        outRect.bottom = spacing
                    } else {
                        outRect.top = spacing
                    }
                }

                if (reversed) {
                    outRect.top = spacing // item bottom
                } else {
                    outRect.bottom = spacing // item bottom
                }
            } else {
                // The same example here gives 0/20, 10/10 and 20/0, so the outer edges stay flush
                // and each column gives up 20.
                outRect.left = column * spacing / spanCount
                outRect.right =
                    spacing - (column + 1) * spacing / spanCount

                if (position >= spanCount) {
                    if (reversed) {
                        outRect.bottom = spacing
                    } else {
                        outRect.top = spacing // item top
                    }
                }
            }
        } else {
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
        }
    }
}
