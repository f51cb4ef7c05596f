package get.dukan.grocerydelivery.app.presentation.view.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.ToolbarBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.setPreviousBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.navigation.PaymentFragmentArgs

/**
 * The payment page of an order or a wallet top-up: the server's payment link in a WebView. Leaving
 * it (back arrow or system back) ends the payment step: an order goes on to the order-placed screen,
 * which asks the server whether it was paid; a top-up returns to the wallet with
 * successful_wallet_payment.
 */
class PaymentFragment : BaseFragment() {
    private val viewModel: PaymentViewModel by viewModel()
    private val args: PaymentFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = ToolbarBinding.bind(view.requireViewById(R.id.toolbar))
        toolbar.toolbarTitle.text = getString(R.string.payment)
        view.requireViewById<WebView>(R.id.paymentWebView).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            loadUrl(args.paymentLink)
        }
        viewModel.navigation.observe(viewLifecycleOwner) { findNavController().navigate(it) }
        toolbar.backImage.setOnClickListener { finishPayment() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finishPayment()
        })
    }

    private fun finishPayment() {
        if (args.isWallet) setPreviousBackStackValue("successful_wallet_payment", true)
        else viewModel.onOrderPaymentFinished(args)
    }
}
