/*
 * Builds the promo code dialog's view binding by hand, loads the promo codes for the store id
 * passed in the navigation arguments, and renders the view model's state. LiveData observers for
 * navigation, error, loading and the promo code list update the progress bar, error text, title
 * and list adapter. A chosen code is written to the back stack under "PROMO_CODE_CHANNEL", either
 * from an adapter click or from the view model's selectedPromoCode. The binding is assigned before
 * any observer is registered, because every observer reads it.
 */
package get.dukan.grocerydelivery.app.presentation.view.promoCode

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import promocode2.PromoCodeDialogBinding
import android.util.Log
import com.google.android.material.progressindicator.LinearProgressIndicator
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.setBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import promocode2.PromoCodeAdapter
import promocode2.PromoCodeDialogClickListener
import promocode2.PromoCodeDialogFragmentArgs

class PromoCodeDialogFragment : BaseDialogFragment(R.layout.fragment_promo_code_dialog, cancelable = true) {

    /**
     * Lateinit: it is only assigned in onViewCreated, so reading it before then throws.
     */
    lateinit var binding: PromoCodeDialogBinding
    val viewModel: PromoCodeViewModel by viewModel()
    private lateinit var adapter: PromoCodeAdapter
    private val args: PromoCodeDialogFragmentArgs by navArgs()

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks up every view of the layout, failing with the id of the first one missing.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts to a nullable type so that a missing id falls through to missingView.
        // A view of the wrong type fails the cast with ClassCastException instead.
        val applyPromoCodeTV = ViewBindings.findChildViewById(view, R.id.applyPromoCodeTV) as TextView?
            ?: missingView(R.id.applyPromoCodeTV)
        val closeImg = ViewBindings.findChildViewById(view, R.id.closeImg) as ImageView?
            ?: missingView(R.id.closeImg)
        val errorMessageTV = ViewBindings.findChildViewById(view, R.id.errorMessageTV) as TextView?
            ?: missingView(R.id.errorMessageTV)
        val progressBar = ViewBindings.findChildViewById(view, R.id.progressBar) as LinearProgressIndicator?
            ?: missingView(R.id.progressBar)
        val promoCodeET = ViewBindings.findChildViewById(view, R.id.promoCodeET) as EditText?
            ?: missingView(R.id.promoCodeET)
        val promoCodeTitleTV = ViewBindings.findChildViewById(view, R.id.promoCodeTitleTV) as TextView?
            ?: missingView(R.id.promoCodeTitleTV)
        val recyclerPromoCodes = ViewBindings.findChildViewById(view, R.id.recyclerPromoCodes) as RecyclerView?
            ?: missingView(R.id.recyclerPromoCodes)
        val rootLayout = ViewBindings.findChildViewById(view, R.id.rootLayout) as LinearLayout?
            ?: missingView(R.id.rootLayout)

        // The root view is cast to CardView, so the layout's root must be a CardView or this line
        // throws.
        binding = PromoCodeDialogBinding(
            view as CardView, applyPromoCodeTV, closeImg, errorMessageTV, progressBar,
            promoCodeET, promoCodeTitleTV, recyclerPromoCodes, rootLayout
        )

        // The store id is kept on the view model as well as passed to the first load.
        viewModel.storeId = args.storeId
        viewModel.getPromoCodes(args.storeId)

        viewModel.navigation.observe(viewLifecycleOwner) { navDirection ->
            try {
                // Any exception thrown while navigating is logged and swallowed, so a failed
                // navigation leaves the dialog open instead of crashing.
                findNavController().navigate(navDirection)
            } catch (exception: Exception) {
                Log.e("PromoCodeDialogFragment", exception.message, exception)
            }
        }

        viewModel.error.observe(viewLifecycleOwner) { throwable ->
            binding.progressBar.hide()
            // Re-enabling the root after an error undoes the disabling done while loading.
            binding.rootLayout.isEnabled = true
            binding.errorMessageTV.visibility = View.VISIBLE
            binding.errorMessageTV.text = throwable.message
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // Both branches hide the error text. If isLoading turns false after an error has
                // been shown, the message disappears again.
                binding.errorMessageTV.visibility = View.GONE
                binding.progressBar.show()
                binding.rootLayout.isEnabled = false
            } else {
                binding.errorMessageTV.visibility = View.GONE
                binding.progressBar.hide()
                binding.rootLayout.isEnabled = true
            }
        }

        // The adapter starts with an empty list that the promoCodes observer fills. Clicking a row
        // sends that code back on the same channel as selectedPromoCode.
        adapter = PromoCodeAdapter(ArrayList()) { setBackStackValue(it, "PROMO_CODE_CHANNEL") }
        binding.recyclerPromoCodes.adapter = adapter

        viewModel.promoCodes.observe(viewLifecycleOwner) {

            // An empty list sets the no-offers title; any other size sets the available-offers
            // title.
            if (it.isEmpty()) {
                binding.promoCodeTitleTV.text = getString(R.string.no_available_offers)
            } else {
                binding.promoCodeTitleTV.text = getString(R.string.available_offers)
            }

            // The adapter's list is replaced in place, and notifyDataSetChanged redraws every row.
            adapter.promoCodes.clear()
            adapter.promoCodes.addAll(it)
            adapter.notifyDataSetChanged()
        }

        viewModel.selectedPromoCode.observe(viewLifecycleOwner) { setBackStackValue(it, "PROMO_CODE_CHANNEL") }

        // Close and apply share one listener class, and the integer argument (0 or 1) tells the
        // two buttons apart.
        binding.closeImg.setOnClickListener(PromoCodeDialogClickListener(this, 0))

        binding.applyPromoCodeTV.setOnClickListener(PromoCodeDialogClickListener(this, 1))

    }
}
