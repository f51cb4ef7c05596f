package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallevik.core.component.InfiniteScrollingRecyclerView

/**
 * Requests the next page through the scroll view's load-more listener as the list nears its end,
 * at most once per drag gesture.
 */
class InfiniteScrollListener(private val scrollView: InfiniteScrollingRecyclerView) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // A new drag re-arms loading, and onScrolled clears the flag after each request, so one
        // gesture can trigger at most one request.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            scrollView.isLoadingMore = true
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
        val visibleItemCount: Int = layoutManager.childCount
        val totalItemCount: Int = layoutManager.itemCount

        /** More items are requested only when all of these hold:
         *
         * 1. Current page is not the last page
         * 2. Scroll position is within [pageSize] items of the end
         * 3. There is a visible item
         * 4. Scroll view is at least [loadMoreThreshold] items long
         * 5. The list was dragged since the last request
         * */
        if ((!scrollView.isLastPage) && ((firstVisibleItemPosition + visibleItemCount)
                    >= (totalItemCount - scrollView.pageSize))
            && (firstVisibleItemPosition >= 0) && (totalItemCount >= scrollView.loadMoreThreshold)
            && scrollView.isLoadingMore
        ) {
            // Example: pageSize 20, 50 items, first visible 25 and 6 visible gives 31 >= 30, so
            // the next page is requested.
            scrollView.onLoadMoreListener?.onLoadMore()
            scrollView.isLoadingMore = false
        }
    }
}
