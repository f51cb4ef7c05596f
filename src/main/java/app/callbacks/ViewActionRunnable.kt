package app.callbacks

import androidx.core.content.res.ResourcesCompat
import com.braze.ui.contentcards.adapters.ContentCardAdapter
import get.dukan.grocerydelivery.app.presentation.view.productDetailsNew.ProductDetailsNewFragment

// A simple Runnable that holds an id and calls a method on a target component
class ViewActionRunnable private constructor(val operationType: Int, // identifies the target and method to call
                                  val target: Any, // the component that will perform the action
                                  val id: Int // the id to pass to the method call
) : Runnable {
    // Constructor for item selection (operationType = 0)
    constructor(target: ResourcesCompat.FontCallback, id: Int) : this(0, target, id) {}

    // Constructor for item change notification (operationType = 1)
    constructor(target: ContentCardAdapter, id: Int) : this(1, target, id) {}

    // Constructor for smooth scrolling (operationType = 2)
    constructor(target: ProductDetailsNewFragment, sectionIndex: Int) : this(2, target, sectionIndex) {}

    // Executes the runnable action based on the operationType
    public override fun run() {
        // operationType is fixed by the constructor used, so each cast below matches the target
        // that constructor accepts.
        when (operationType) {
            ITEM_SELECT -> {
                val holder = target as ResourcesCompat.FontCallback
                holder.onFontRetrievalFailed(id)
            }

            ITEM_DATA_CHANGE -> {

                val adapter = target as ContentCardAdapter
                adapter.notifyItemChanged(id)
            }

            SMOOTH_SCROLL -> {
                val fragment = target as ProductDetailsNewFragment

                // Calculate the position of the target child within the ScrollView
                val scrollViewTop = fragment.binding.rootScrollView.top
                // The items container top is the header's bottom plus the scroll view's own top.
                val itemsContainerTop = fragment.binding.variantsRecyclerView.bottom + scrollViewTop
                // getChildAt returns null for an out-of-range index, and the scroll then falls
                // back to the container top.
                val targetChild = fragment.binding.optionGroupsRecyclerView.getChildAt(id)
                // With a scroll view top of 0, a header bottom of 200 and a child top of 300, this
                // gives 500, and the scroll goes to 450 over 1000 ms.
                val targetTop = itemsContainerTop + (targetChild?.top ?: 0)

                // Scroll to the target section with a slight offset
                fragment.binding.rootScrollView.smoothScrollTo(0, targetTop - 50, 1000)
            }
        }


    }

    /**
     * These values must match the numbers the secondary constructors pass to the primary one.
     */
    companion object {
        // Constants defining the operation types
        private const val ITEM_SELECT = 0
        private const val ITEM_DATA_CHANGE = 1
        private const val SMOOTH_SCROLL = 2
    }
}
