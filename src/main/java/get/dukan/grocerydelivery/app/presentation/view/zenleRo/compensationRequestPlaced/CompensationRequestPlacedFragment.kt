/*
 * Shows the screen confirming that a compensation request was placed, with a toolbar and a return
 * button. onCreateView inflates the layout and builds the binding by hand, and onViewCreated then
 * uses that binding. onViewCreated wires the view model's inherited progress, error and navigation
 * streams, sets the toolbar title and attaches the click handlers. Back presses and the return
 * button pop back to the home destination, while the toolbar back image finishes the whole
 * activity.
 */
package get.dukan.grocerydelivery.app.presentation.view.zenleRo.compensationRequestPlaced

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import common.AlertDialogs
import databinding.FragmentCompensationRequestPlacedBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import logging.Logger
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.binding.ToolbarBinding

class CompensationRequestPlacedFragment : BaseFragment() {

    private lateinit var binding: FragmentCompensationRequestPlacedBinding
    private val viewModel  by viewModel<CompensationRequestPlacedViewModel>()


    /**
     * Enabled from creation. It is registered against the view lifecycle in onViewCreated, so it
     * is removed when the view is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateHome()
        }
    }

    fun navigateHome() {
        try {
            // With inclusive false, homeFragment stays on the stack and every destination above it
            // is removed. Any exception, such as no controller being found, is only logged.
            NavigationHelper.findNavController(this).popBackStack(R.id.homeFragment, false)
        } catch (ignore: Exception) {
            Logger.error(ignore)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_compensation_request_placed, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.returnButton
        val returnButton = view.findViewById<Button?>(R.id.returnButton)
        if (returnButton != null) {
            // The button was found, so the toolbar is now the view whose absence would be
            // reported.
            missingId = R.id.toolbar
            val viewtoolbar = view.findViewById<View?>(R.id.toolbar)
            if (viewtoolbar != null) {
                val toolbarBinding = ToolbarBinding.bind(viewtoolbar)

                // The cast requires the layout root to be a CoordinatorLayout; any other root
                // throws ClassCastException here.
                binding = FragmentCompensationRequestPlacedBinding(
                    view as CoordinatorLayout,
                    returnButton,
                    toolbarBinding
                )
                return view
            }
        }
        // Reached when either required view is missing. The error names the first missing view:
        // the return button's resource name, or the toolbar's if only the toolbar is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeProgress(viewModel)

        viewModel.error.observe(viewLifecycleOwner) {
            AlertDialogs.create(requireContext(), message = it.message).show()
        }

        // Each emitted value is passed to navigate; any exception is logged instead of
        // propagating.
        viewModel.navigation.observe(viewLifecycleOwner) {
            try {
                NavigationHelper.findNavController(this).navigate(it)
            } catch (ignore: Exception) {
                Logger.error(ignore)
            }
        }

        // Relies on onCreateView having set binding, which it does on every path that does not
        // throw.
        binding.toolbar.toolbarTitle.text = getString(R.string.help_center)

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // Unlike the system back press, this finishes the hosting activity rather than returning
        // to home.
        binding.toolbar.backImage.setOnClickListener { requireActivity().finish() }
        binding.returnButton.setOnClickListener { navigateHome() }

    }
}
