/*
 * Shows a list of customer support contacts with a shimmer placeholder while they load, and copies
 * an entry's message to the clipboard when it is tapped. onCreateView binds three required child
 * views into a ShimmerBinding and throws if any is absent. onViewCreated needs that binding, so it
 * must run after onCreateView. It registers observers for errors, navigation, progress and support
 * details, then asks the view model to load. The view model's progress state switches between
 * shimmer and list, and its result becomes a new adapter.
 */
package get.dukan.grocerydelivery.app.presentation.view.zenleRo.zenleRoCallUs

import app.ui.zenlero.CustomerSupportAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import common.AlertDialogs
import app.ui.binding.ShimmerBinding
import app.ui.binding.ToolbarBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.base.IBaseViewModel
import listener.BackClickListener
import logging.Logger
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.listeners.ClipboardHelper

class ZenleRoCallUsFragment : BaseFragment() {
    private lateinit var binding: ShimmerBinding
    private val viewModel: ZenleRoCallUsViewModel by viewModel()

    companion object {
        private const val defaultIndex = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_order_help_call_us, container, false)
        // Tracks which required view is looked up, so a missing one can be reported by name
        var missingId = R.id.countriesPhoneNumbersRecyclerView
        // Each lookup runs only if the previous view was found, so the first absent view stops the
        // chain; for example, if the recycler view exists but the shimmer layout does not,
        // missingId is left as shimmerFrameLayout.
        val itemList = ViewBindings.findChildViewById(view, R.id.countriesPhoneNumbersRecyclerView) as RecyclerView?
        if (itemList != null) {
            missingId = R.id.shimmerFrameLayout
            val shimmer = ViewBindings.findChildViewById(view, R.id.shimmerFrameLayout) as ShimmerFrameLayout?
            if (shimmer != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as View?
                if (toolbar != null) {
                    val toolbarBinding = ToolbarBinding.bind(toolbar)
                    // The cast requires the layout's root to be a CoordinatorLayout; any other
                    // root type throws ClassCastException here.
                    binding = ShimmerBinding(view as CoordinatorLayout, itemList, shimmer, toolbarBinding, 1)
                    return binding.root
                }
            }
        }
        // Reached only when a lookup returned null, so missingId names exactly the view that was
        // missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every error the view model emits is shown as an alert dialog built with this fragment's
        // context.
        viewModel.error.observe(viewLifecycleOwner) { e ->
            AlertDialogs.instance.create(requireContext(), message = e.message).show()
        }
        viewModel.navigation.observe(viewLifecycleOwner) { action ->
            try {
                NavigationHelper.findNavController(this).navigate(action)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
        binding.toolbar.toolbarTitle.text = getString(R.string.call_us)
        binding.toolbar.backImage.setOnClickListener(BackClickListener(this))

        viewModel.progress.observe(viewLifecycleOwner) { progress ->
            when (progress) {
                IBaseViewModel.Progress.PROCESSING -> {
                    binding.shimmer.visibility = View.VISIBLE
                    binding.shimmer.startShimmer()
                    binding.itemList.visibility = View.GONE
                }

                IBaseViewModel.Progress.IDLE ->{
                    binding.itemList.visibility = View.VISIBLE
                    binding.shimmer.visibility = View.GONE
                    binding.shimmer.stopShimmer()
                }
                else -> {
                }


            }
        }


        viewModel.customerSupportDetails.observe(viewLifecycleOwner) { list ->
             binding.itemList.adapter = CustomerSupportAdapter(list) {msg->
                    ClipboardHelper.copyToClipboard(msg,requireContext())
                }
        }
        // Called after every observer is attached, and again each time the view is recreated, so
        // the details are fetched anew on every view creation.
        viewModel.getCustomerSupportDetails()

    }
}
