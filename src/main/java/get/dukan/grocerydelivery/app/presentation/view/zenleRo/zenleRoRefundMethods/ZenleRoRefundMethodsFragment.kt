/*
 * Shows the refund payment methods available for an order's country, lets the user pick one, and
 * submits the compensation request from the navigation arguments with that method's id. The layout
 * is inflated and its child views are bound by hand. Observers on the view model's LiveData then
 * handle the progress indicator, error dialogs, navigation and the list contents. Loading starts
 * at the end of onViewCreated, after every observer is registered.
 */
package get.dukan.grocerydelivery.app.presentation.view.zenleRo.zenleRoRefundMethods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBindings
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import bindings.FragmentOrderHelpRefundMethodsBinding
import common.AlertDialogs
import app.ui.binding.ToolbarBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import logging.Logger2
import org.koin.androidx.viewmodel.ext.android.viewModel
import zenlero.refund.ZenleRoRefundMethodsFragmentArgs
import zenlero.refund.PaymentMethodAdapter

class ZenleRoRefundMethodsFragment : BaseFragment() {

    lateinit var binding: FragmentOrderHelpRefundMethodsBinding

    private val navArgs by navArgs<ZenleRoRefundMethodsFragmentArgs>()
    private val viewModel: ZenleRoRefundMethodsViewModel by viewModel()

    private val adapter = PaymentMethodAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_order_help_refund_methods, container, false)
        // Bind the required child views; report the first one that is missing.
        var missingId = R.id.refundPaymentMethodsRecyclerView
        val recyclerView = ViewBindings.findChildViewById(view, R.id.refundPaymentMethodsRecyclerView) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.submitButton
            val button = ViewBindings.findChildViewById(view, R.id.submitButton) as Button?
            if (button != null) {
                missingId = R.id.toolbar
                val toolbarView: View? = ViewBindings.findChildViewById(view, R.id.toolbar)
                if (toolbarView != null) {
                    val toolbar = ToolbarBinding.bind(toolbarView)
                    // The cast assumes the layout root is a CoordinatorLayout; any other root type
                    // throws ClassCastException here.
                    binding = FragmentOrderHelpRefundMethodsBinding(view as CoordinatorLayout, recyclerView, button, toolbar)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeProgress(viewModel)

        viewModel.error.observe(viewLifecycleOwner) { error ->
            AlertDialogs.createDialog(requireContext(), message = error.message).show()
        }

        viewModel.navigation.observe(viewLifecycleOwner) {
            // navigate throws when the directions are not valid from the current destination. The
            // exception is logged rather than rethrown, so the screen stays open.
            try {
                findNavController().navigate(it)
            } catch (ex: Exception) {
                Logger2.error(ex)
            }
        }

        binding.toolbar.toolbarTitle.text = navArgs.useCaseName
        binding.refundPaymentMethodsRecyclerView.adapter = adapter

        binding.toolbar.backImage.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.submitButton.setOnClickListener {
            // With nothing selected in the adapter, the click does nothing and no request is sent.
            val method = adapter.selectedMethod ?: return@setOnClickListener
            // The chosen id is written into the request object taken from the arguments before it
            // is passed to the view model.
            navArgs.compensationRequest.refundPaymentMethodId = method.id
            viewModel.submitCompensationRequest(navArgs.compensationRequest)
        }

        viewModel.refundPaymentMethods.observe(viewLifecycleOwner) {
            // The list is replaced in place and the whole adapter is refreshed, because any item
            // may have changed.
            adapter.methods.run {
                clear()
                addAll(it)
            }
            adapter.notifyDataSetChanged()
        }

        // Methods are loaded by the order's country ISO code each time the view is created.
        viewModel.getRefundPaymentMethods(navArgs.orderCountryIsoCode)
    }
}
