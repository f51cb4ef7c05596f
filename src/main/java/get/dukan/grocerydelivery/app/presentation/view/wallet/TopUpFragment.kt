/*
 * Lets the user choose a wallet top-up amount and see the payment methods before continuing.
 * onViewCreated builds the view binding by hand from the inflated layout, then observes
 * WalletViewModel for navigation, errors, validation results, wallet availability and payment
 * methods. selectAmount is the one place where the amount text and the highlighted tag change
 * together, and the continue button's TopUpClickListener receives this fragment. binding must be
 * assigned before any observer or selectAmount runs, and paymentMethods must already hold a value
 * when the adapter is built.
 */
package get.dukan.grocerydelivery.app.presentation.view.wallet

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import com.google.android.material.card.MaterialCardView
import common.AlertDialogs
import wallet.topup.FragmentTopUpBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.observeBackStackData
import get.dukan.grocerydelivery.app.presentation.util.setPreviousBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.base.BaseDialogFragment
import java.io.IOException
import java.net.UnknownHostException
import logging.Logger2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.CurrencyFormatter.formatCurrency as currency
import wallet.topup.PaymentMethodAdapter
import wallet.topup.TopUpClickListener
import wallet.topup.TopUpFragmentArgs

/**
 * Bottom-sheet style dialog where the user picks a wallet top-up amount (20, 50, 100 or custom)
 * before continuing to the payment page.
 */
class TopUpFragment : BaseDialogFragment(R.layout.fragment_top_up) {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException
     * because it is lateinit.
     */
    lateinit var binding: FragmentTopUpBinding
    val viewModel by viewModel<WalletViewModel>()
    /**
     * Supplies the countryCode that formats the three preset amount labels.
     */
    private val navArgs by navArgs<TopUpFragmentArgs>()
    /**
     * Kept as text because it is passed on unchanged to the top-up request; onViewCreated sets
     * it to "20" before any tap.
     */
    var amount = ""
    /**
     * Built once in onViewCreated; its items list is then replaced on every paymentMethods
     * emission.
     */
    lateinit var paymentAdapter: PaymentMethodAdapter

    /**
     * Resets a tag to the plain background and the normal text colour; selectAmount pairs it with
     * styleSelected so exactly one tag stands out.
     */
    private fun styleUnselected(view: TextView) {
        view.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_un_selected_tag)
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
    }

    private fun styleSelected(view: TextView) {
        view.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_selected_tag)
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    /**
     * Each branch sets amount, highlights one tag and clears the other three. The edit field is
     * shown only for CUSTOM, where amount copies the field's text at the moment of the tap, so an
     * empty field gives an empty amount.
     */
    fun selectAmount(values: TopUpValues) {
        when (values) {
            TopUpValues.TWENTY -> {
                amount = "20"
                styleSelected(binding.twentyTV)
                styleUnselected(binding.fiftyTV)
                styleUnselected(binding.hundredTV)
                styleUnselected(binding.customTV)
                binding.amountET.visibility = View.GONE
            }
            TopUpValues.FIFTY -> {
                amount = "50"
                styleUnselected(binding.twentyTV)
                styleSelected(binding.fiftyTV)
                styleUnselected(binding.hundredTV)
                styleUnselected(binding.customTV)
                binding.amountET.visibility = View.GONE
            }
            TopUpValues.HUNDRED -> {
                amount = "100"
                styleUnselected(binding.twentyTV)
                styleUnselected(binding.fiftyTV)
                styleSelected(binding.hundredTV)
                styleUnselected(binding.customTV)
                binding.amountET.visibility = View.GONE
            }
            TopUpValues.CUSTOM -> {
                amount = binding.amountET.text.toString()
                binding.amountET.visibility = View.VISIBLE
                styleUnselected(binding.twentyTV)
                styleUnselected(binding.fiftyTV)
                styleUnselected(binding.hundredTV)
                styleSelected(binding.customTV)
                binding.amountET.visibility = View.VISIBLE
            }
        }

    }


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Looks up a child view of the layout, failing with the id's resource name when it is absent
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        // Each lookup throws with the id's resource name if the layout lacks that view, so a
        // layout change fails here instead of at a later use.
        val amountContainer = requiredView<HorizontalScrollView>(R.id.amountContainer)
        val amountET = requiredView<EditText>(R.id.amountET)
        val continueBtn = requiredView<AppCompatButton>(R.id.continueBtn)
        val customTV = requiredView<TextView>(R.id.customTV)
        val fiftyTV = requiredView<TextView>(R.id.fiftyTV)
        val headerContainer = requiredView<ConstraintLayout>(R.id.headerContainer)
        val hundredTV = requiredView<TextView>(R.id.hundredTV)
        val icClose = requiredView<ImageView>(R.id.icClose)
        val paymentOptionsContainer = requiredView<LinearLayout>(R.id.paymentOptionsContainer)
        val recyclerPaymentMethods = requiredView<RecyclerView>(R.id.recyclerPaymentMethods)
        val textView1 = requiredView<TextView>(R.id.textView1)
        val textView2 = requiredView<TextView>(R.id.textView2)
        val topUpContentContainer = requiredView<ConstraintLayout>(R.id.topUpContentContainer)
        val topUpTitle = requiredView<TextView>(R.id.topUpTitle)
        val twentyTV = requiredView<TextView>(R.id.twentyTV)
        // The root view must be a MaterialCardView, otherwise this cast throws ClassCastException.
        binding = FragmentTopUpBinding(
            view as MaterialCardView, amountContainer, amountET, continueBtn, customTV,
            fiftyTV, headerContainer, hundredTV, icClose, paymentOptionsContainer, recyclerPaymentMethods,
            textView1, textView2, topUpContentContainer, topUpTitle, twentyTV
        )
        observeProgress(viewModel)
        viewModel.loadInput()
        // Navigation errors, such as an action the current destination cannot reach, are logged
        // rather than allowed to crash the dialog.
        viewModel.navigation.observe(viewLifecycleOwner) { safeDirections ->
            try {
                findNavController().navigate(safeDirections)
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
        // The type check decides both the dialog's buttons and what OK does. For example, a
        // ServerException shows no neutral button, and OK pops this dialog. Any other error type
        // shows a neutral button, and OK leaves the dialog open.
        viewModel.error.observe(viewLifecycleOwner) {
            AlertDialogs.create(
                requireContext(),
                showNeutral = !(it is UnknownHostException
                        || it is IOException
                        || it is IllegalStateException
                        || it is NotFoundException
                        || it is ServerException),
                descriptionString = it.message, onOkButton = {
                    if (it is UnknownHostException
                        || it is IOException
                        || it is IllegalStateException
                        || it is NotFoundException
                        || it is ServerException
                    ) {
                        // Failure to pop is ignored so the alert can still close.
                        try {
                            findNavController().popBackStack()
                        } catch (_: Exception) {
                        }
                    }
                }
            ).show()
        }
        // Only invalid results raise an alert, with the text taken from the result's string
        // resource id.
        viewModel.validationErrors.observe(viewLifecycleOwner) {
            if (!it.isValid) {
                AlertDialogs.create(
                    requireContext(),
                    descriptionString = getString(it.validationMessageResourceId)
                ).show()
            }
        }
        // A true flag set by a later screen is passed on to the entry below this one, so the
        // caller learns of the payment. A false flag is dropped.
        observeBackStackData<Boolean>("successful_wallet_payment") {
            if (it) {
                setPreviousBackStackValue("successful_wallet_payment", it)
            }
        }
        binding.icClose.setOnClickListener { findNavController().popBackStack() }
        // Payment methods are requested only after the view model reports the wallet as enabled.
        viewModel.walletEnabled.observe(viewLifecycleOwner) { isWalletEnabled ->
            if (isWalletEnabled) {
                viewModel.getPaymentMethods()
            }
        }

        // The !! throws NullPointerException unless paymentMethods already holds a list at this
        // point. The selection callback ignores the chosen method.
        paymentAdapter = PaymentMethodAdapter(
            requireContext(),
            viewModel.paymentMethods.value!!.toMutableList(),
            onItemSelected = { checkoutPaymentMethod -> })
        // Payment methods scroll sideways in one row.
        binding.recyclerPaymentMethods.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerPaymentMethods.adapter = paymentAdapter

        // Clears and refills the adapter's list, then redraws every row, so each emission fully
        // replaces what is shown.
        viewModel.paymentMethods.observe(viewLifecycleOwner) {
            paymentAdapter.items.clear()
            paymentAdapter.items.addAll(it)
            paymentAdapter.notifyDataSetChanged()
        }

        // The listener receives this fragment along with the value 1.
        binding.continueBtn.setOnClickListener(TopUpClickListener(this, 1))
        // Runs before the labels are set, so amount is already "20" and the twenty tag is
        // highlighted when the dialog first appears.
        selectAmount(TopUpValues.TWENTY)
        val countryCode = navArgs.countryCode
        // Each preset's label is formatted for the country code from the navigation arguments.
        binding.twentyTV.text = currency(countryCode, 20.0)
        binding.fiftyTV.text = currency(countryCode, 50.0)
        binding.hundredTV.text = currency(countryCode, 100.0)
        binding.twentyTV.setOnClickListener {
            selectAmount(TopUpValues.TWENTY)
        }
        binding.fiftyTV.setOnClickListener {
            selectAmount(TopUpValues.FIFTY)
        }
        binding.hundredTV.setOnClickListener {
            selectAmount(TopUpValues.HUNDRED)
        }
        // Tapping custom reveals the amount field and reads whatever text it holds at that moment.
        binding.customTV.setOnClickListener {
            selectAmount(TopUpValues.CUSTOM)
        }
    }

    companion object {
        const val NO_CODE = 0
    }
}
