/*
 * Shows the hallways from the navigation arguments as a three-column grid in a dialog that is not
 * full screen, and sends the tapped hallway back to the previous screen as a back-stack value
 * under "SELECT_HALLWAY_CHANNEL". onViewCreated builds the binding by hand: it looks up each
 * required child view in a fixed order and throws if any is missing, then wires the close listener
 * and the adapter. Arguments must be set on the fragment before the view is created, because
 * navArgs is first read while building the adapter.
 */
package get.dukan.grocerydelivery.app.presentation.view.hallways

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardListBinding
import androidx.navigation.NavArgsLazy
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.setBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.base.BaseDialogFragment
import hallway.adapter.HallwayAdapter
import hallway.adapter.HallwaysDialogFragmentArgs
import listener.BackClickListener

class HallwaysDialogFragment :
    BaseDialogFragment(R.layout.fragment_hallways_dialog, fullScreen = false) {
    /**
     * Assigned only in onViewCreated, after all four child views are found, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CardListBinding
    /**
     * Parsed lazily from the fragment arguments on first access, and throws IllegalStateException
     * if the fragment has no arguments.
     */
    private val navArgs: HallwaysDialogFragmentArgs by NavArgsLazy(HallwaysDialogFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Id of the view currently looked up, reported when it is missing
        var missingId = R.id.allHallwaysRecyclerView
        // Each lookup runs only if the previous one succeeded, and missingId moves ahead before
        // each one so that it names the first absent view; if closeImageView is missing, the throw
        // reports R.id.closeImageView.
        val allHallwaysRecyclerView: RecyclerView? = ViewBindings.findChildViewById(view, R.id.allHallwaysRecyclerView)
        if (allHallwaysRecyclerView != null) {
            missingId = R.id.allHallwaysTextView
            val allHallwaysTextView: TextView? = ViewBindings.findChildViewById(view, R.id.allHallwaysTextView)
            if (allHallwaysTextView != null) {
                missingId = R.id.closeImageView
                val closeImageView: ImageView? = ViewBindings.findChildViewById(view, R.id.closeImageView)
                if (closeImageView != null) {
                    missingId = R.id.dashView
                    val dashView: View? = ViewBindings.findChildViewById(view, R.id.dashView)
                    if (dashView != null) {
                        // The root view must be a CardView; any other root type fails here with
                        // ClassCastException.
                        binding = CardListBinding(
                            view as CardView,
                            allHallwaysRecyclerView,
                            allHallwaysTextView,
                            closeImageView,
                            dashView,
                            0
                        )

                        // A BackClickListener built with this fragment handles taps on the
                        // binding's icon view.
                        binding.icon.setOnClickListener(BackClickListener(this))

                        binding.itemList.layoutManager = GridLayoutManager(requireContext(), 3)
                        // The hallways are copied into a List for the adapter; the tapped item is
                        // turned into a string with toString and posted back under the channel
                        // key.
                        binding.itemList.adapter = HallwayAdapter(navArgs.allHallways.toList()) {
                            setBackStackValue(it.toString(), "SELECT_HALLWAY_CHANNEL")
                        }
                        // Returning here skips the missing-view error below, which is reached only
                        // when a lookup fails.
                        return
                    }
                }
            }
        }
        // getResourceName gives the full resource name, so the error names the view instead of a
        // bare integer.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
