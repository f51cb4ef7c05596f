/*
 * Shows a non-cancelable dialog with a four-column grid of verticals taken from the navigation
 * arguments. onViewCreated looks up each required child view in turn and builds the binding by
 * hand, throwing if any view is absent. It makes sure one vertical is marked selected, then passes
 * the vertical the user taps to setBackStackValue under the key "SELECT_VERTICAL_CHANNEL".
 */
package get.dukan.grocerydelivery.app.presentation.view.verticals

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.setBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.base.BaseDialogFragment
import listener.BackClickListener
import verticals.ui.VerticalAdapter
import verticals.ui.VerticalsDialogArgs
import app.ui.binding.CardListBinding

class VerticalsDialogFragment : BaseDialogFragment(
    R.layout.fragment_verticals_dialog,
    cancelable = false,
    skipCollapsed = true
) {
    /**
     * Only assigned once every child view is found, so it must not be read before onViewCreated
     * has returned normally.
     */
    private lateinit var binding: CardListBinding
    private val navArgs: VerticalsDialogArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracks the id of the view being looked up so a missing one can be reported
        var missingId = R.id.allVerticalsRecyclerView
        // Each lookup runs only when the previous one succeeded, and missingId is moved forward
        // first, so it always names the first view that was not found.
        val recyclerView = ViewBindings.findChildViewById(view, R.id.allVerticalsRecyclerView) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.allVerticalsTextView
            val titleView = ViewBindings.findChildViewById(view, R.id.allVerticalsTextView) as TextView?
            if (titleView != null) {
                missingId = R.id.closeImageView
                val closeImageView = ViewBindings.findChildViewById(view, R.id.closeImageView) as ImageView?
                if (closeImageView != null) {
                    missingId = R.id.dashView
                    val dashView = ViewBindings.findChildViewById<View>(view, R.id.dashView)
                    if (dashView != null) {
                        binding = CardListBinding(
                            view as CardView,
                            recyclerView,
                            titleView,
                            closeImageView,
                            dashView,
                            1
                        )
                        binding.icon.setOnClickListener(BackClickListener(this))
                        binding.itemList.layoutManager = GridLayoutManager(requireContext(), 4)
                        // Select the first vertical when none is selected yet
                        val items =
                            navArgs.allVerticals.apply {
                                find { it.isSelected } ?: kotlin.run {
                                    this[DEFAULT_INDEX].isSelected = true
                                }
                            }.toList()
                        binding.itemList.adapter = VerticalAdapter(items) {
                            setBackStackValue(it, "SELECT_VERTICAL_CHANNEL")
                        }
                        return
                    }
                }
            }
        }
        // For example, if closeImageView is absent, missingId is still R.id.closeImageView, and
        // its resource name goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
