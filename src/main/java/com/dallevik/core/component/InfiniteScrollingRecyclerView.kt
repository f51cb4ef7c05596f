/*
 * Keeps paging state for a RecyclerView that loads more items on scroll: an InfiniteScrollListener
 * bound to this view, loading and last-page flags, page size, threshold and a load-more callback
 * interface.
 */
package com.dallevik.core.component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import scroll.InfiniteScrollListener

class InfiniteScrollingRecyclerView
constructor(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs, 0) {

    val scrollListener: InfiniteScrollListener = InfiniteScrollListener(this)
    var onLoadMoreListener: OnLoadMoreListener? = null
        set(value) {
            // Each assignment, null included, registers scrollListener with the view again before
            // storing the value.
            addOnScrollListener(scrollListener)
            field = value
        }

    var pageSize = 10
    var isLoadingMore = false
    var isLastPage = false
    var loadMoreThreshold = 20

    // A count below loadMoreThreshold marks the last page: with the default 20, a count of 19
    // gives true and 20 gives false.
    fun evaluateLastPage(count: Int) {
        isLastPage = count < loadMoreThreshold
        Logger.debug("InfiniteRecyclerView evaluateLastPage -> isLastPage ($isLastPage)")
    }

    companion object {
        const val INITIAL_OFFSET = 0
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
