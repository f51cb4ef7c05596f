/*
 * Shows the order's products from the arguments in an adapter that flips the products' own
 * selection flags in place. On continue, the same product objects go to the view model, which
 * reads those flags to build the compensation request. The view model's errors open an alert
 * dialog. Its navigation events are carried out here, and failures are logged.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToolbarBinding
import common.AlertDialogs
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProduct
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import listener.BackClickListener
import logging.Logger2
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The items screen of order help: the customer ticks the affected products and variants, then
 * goes on to the refund methods with the compensation request built from them.
 * Arguments as in ActionZenleRoToItems.
 */
class OrderHelpItemsFragment : BaseFragment() {

    private val viewModel: OrderHelpItemsViewModel by viewModel()

    lateinit var adapter: OrderHelpProductItemsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_order_help_items, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing array becomes an empty list. Each element is cast, and an element of another
        // type throws ClassCastException.
        val products = args.getParcelableArray("zenleRoProducts").orEmpty().map { it as ZenleRoProduct }
        val toolbar = ToolbarBinding.bind(view.requireViewById(R.id.toolbar))
        toolbar.toolbarTitle.text = args.getString("zenleRoUseCaseName")
        toolbar.backImage.setOnClickListener(BackClickListener(this))
        view.requireViewById<TextView>(R.id.questionTextView).text = args.getString("question")
        // The per-change callback does nothing, because the selection lives in the product objects
        // and is read only when continue is tapped.
        adapter = OrderHelpProductItemsAdapter(products) {}
        view.requireViewById<RecyclerView>(R.id.productsRecyclerView).adapter = adapter

        viewModel.error.observe(viewLifecycleOwner) { AlertDialogs.create(requireContext(), message = it.message).show() }
        viewModel.navigation.observe(viewLifecycleOwner) {
            try {
                findNavController().navigate(it)
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
        view.requireViewById<View>(R.id.continueButton).setOnClickListener {
            // The arguments are read at click time. getInt gives 0 for a missing key, and the two
            // !! calls throw if the name or country code is missing. A blank description such as "
            // " becomes null.
            viewModel.continueToRefundMethods(
                args.getInt("zenleRoUseCaseId"),
                args.getString("zenleRoUseCaseName")!!,
                args.getInt("orderId"),
                view.requireViewById<EditText>(R.id.descriptionEditText).text.toString().ifBlank { null },
                products,
                args.getString("orderCountryIsoCode")!!
            )
        }
    }
}
