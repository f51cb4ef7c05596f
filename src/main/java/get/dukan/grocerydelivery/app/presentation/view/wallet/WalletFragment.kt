/*
 * Shows a wallet screen with a balance, a transaction list, a skip-login placeholder and a
 * wallet-unavailable panel, all driven by LiveData from WalletViewModel. onCreateView builds the
 * view binding by hand, and onViewCreated relies on that binding already being assigned.
 * onViewCreated starts loading with loadInput, attaches the adapter and click listeners, and then
 * registers observers. When walletEnabled turns true, getWallet is called, and the wallet observer
 * fills in the balance and the list. Separate observers switch the shimmer and the panels on
 * progress, show the placeholder on success, and show error dialogs.
 */
package get.dukan.grocerydelivery.app.presentation.view.wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.viewbinding.ViewBindings
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.LayoutSkipLoginBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import androidx.activity.result.contract.ActivityResultContracts
import app.util.CurrencyFormatter
import databinding.FragmentWalletBinding
import app.ui.binding.ToolbarBinding
import common.AlertDialogs
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.wallet.Transaction
import get.dukan.grocerydelivery.app.presentation.util.observeBackStackData
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.base.IBaseViewModel
import java.io.IOException
import java.net.UnknownHostException
import listener.WalletClickListener
import logging.Logger2
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class WalletFragment : BaseFragment() {

    val viewModel by viewModel<WalletViewModel>()
    lateinit var binding: FragmentWalletBinding
    /**
     * Registered while the fragment is being constructed, as AndroidX requires before the fragment
     * is created. Its callback reloads input only on a successful login result.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // -1 is Activity.RESULT_OK. If the data is missing, the safe call yields null, which does
        // not equal true, so nothing reloads.
        if (it.resultCode == -1 && it.data?.getBooleanExtra("IS_LOGGED_IN_SUCCESSFULLY", false) == true) viewModel.loadInput()
    }
    /**
     * Assigned in onViewCreated before the wallet observer is registered, because that observer
     * writes into its transactions list.
     */
    lateinit var adapter: TransactionsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager attaches the returned root.
        val view = inflater.inflate(R.layout.fragment_wallet, container, false)
        // id of the view looked up last, reported when it is missing
        var missingId = R.id.balanceTV
        // The labelled run block returns null as soon as any child lookup fails, which leaves
        // missingId pointing at that child.
        val viewBinding = run bind@{
            val balanceTV = ViewBindings.findChildViewById(view, R.id.balanceTV) as TextView? ?: return@bind null
            missingId = R.id.noTransactionContainer
            val noTransactionContainer =
                ViewBindings.findChildViewById(view, R.id.noTransactionContainer) as LinearLayout? ?: return@bind null
            missingId = R.id.recyclerTransactions
            val recyclerTransactions =
                ViewBindings.findChildViewById(view, R.id.recyclerTransactions) as RecyclerView? ?: return@bind null
            missingId = R.id.rootLayout
            val rootLayout = ViewBindings.findChildViewById(view, R.id.rootLayout) as LinearLayout? ?: return@bind null
            missingId = R.id.shimmerFrameLayout
            val shimmerFrameLayout =
                ViewBindings.findChildViewById(view, R.id.shimmerFrameLayout) as ShimmerFrameLayout? ?: return@bind null
            missingId = R.id.skipLoginPlaceHolder
            val skipLoginPlaceHolder = ViewBindings.findChildViewById<View>(view, R.id.skipLoginPlaceHolder) ?: return@bind null
            // Included layouts are wrapped with their own binding classes, so fields such as
            // button and backImage become reachable through them.
            val skipLoginBinding = LayoutSkipLoginBinding.bind(skipLoginPlaceHolder)
            missingId = R.id.swipeToRefresh
            val swipeToRefresh =
                ViewBindings.findChildViewById(view, R.id.swipeToRefresh) as SwipeRefreshLayout? ?: return@bind null
            missingId = R.id.textView1
            val textView1 = ViewBindings.findChildViewById(view, R.id.textView1) as TextView? ?: return@bind null
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) ?: return@bind null
            val toolbarBinding = ToolbarBinding.bind(toolbar)
            missingId = R.id.topUpBtn
            val topUpBtn = ViewBindings.findChildViewById(view, R.id.topUpBtn) as TextView? ?: return@bind null
            missingId = R.id.walletNotAvailableContainer
            val walletNotAvailableContainer =
                ViewBindings.findChildViewById(view, R.id.walletNotAvailableContainer) as LinearLayout? ?: return@bind null
            // The layout root is cast to CoordinatorLayout, so a layout with a different root type
            // fails here with a ClassCastException.
            FragmentWalletBinding(
                view as CoordinatorLayout,
                balanceTV,
                noTransactionContainer,
                recyclerTransactions,
                rootLayout,
                shimmerFrameLayout,
                skipLoginBinding,
                swipeToRefresh,
                textView1,
                toolbarBinding,
                topUpBtn,
                walletNotAvailableContainer
            )
        }
        if (viewBinding != null) {
            binding = viewBinding
            return binding.root
        }
        // Reached only when a lookup returned null. The message carries the full resource name of
        // the missing id.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Called before the observers below are registered. A LiveData that already holds a
            // value delivers it to each observer as soon as that observer becomes active.
            viewModel.loadInput()
            adapter =
                TransactionsAdapter(this@WalletFragment.requireContext(), ArrayList<Transaction>())
            recyclerTransactions.adapter = adapter
            // Pull-to-refresh refetches the wallet. The spinner is cleared in the wallet observer
            // when new data arrives.
            swipeToRefresh.setOnRefreshListener { viewModel.getWallet() }
            // The top-up button and the placeholder button share one listener class, told apart by
            // the second argument.
            topUpBtn.setOnClickListener(WalletClickListener(this@WalletFragment, 0))
            skipLoginPlaceHolder.button.setOnClickListener(
                WalletClickListener(
                    this@WalletFragment,
                    1
                )
            )
        }

        // Navigation failures are logged and swallowed so that one bad destination does not crash
        // the screen.
        viewModel.navigation.observe(viewLifecycleOwner) {
            try {
                NavigationHelper.navigatorFor(this)
                    .navigate(it)
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }

        // One type test drives both the dialog flag and the dismiss action. For
        // UnknownHostException, IOException, IllegalStateException, NotFoundException or
        // ServerException, the flag is false and the action navigates up. Any other error passes
        // true and stays on the screen.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            AlertDialogs.createErrorDialog(
                requireContext(),
                !(error is UnknownHostException || error is IOException || error is IllegalStateException
                        || error is NotFoundException || error is ServerException),
                message = error.message
            ) {
                try {
                    if (error is UnknownHostException || error is IOException || error is IllegalStateException
                        || error is NotFoundException || error is ServerException
                    ) {
                        // Any exception thrown while navigating up is ignored.
                        NavigationHelper.navigatorFor(this).navigateUp()
                    }
                } catch (e: Exception) {
                    // ignored
                }
            }.show()
        }
        // While processing, only the shimmer is shown. Afterwards the content and unavailable
        // panels are switched only when isGuest() is false; otherwise they keep their current
        // visibility.
        viewModel.progress.observe(viewLifecycleOwner, {
            // Hides both the content and the unavailable panel, so only the loading shimmer is
            // visible.
            if (it == IBaseViewModel.Progress.PROCESSING) {
                binding.rootLayout.visibility = View.GONE
                binding.shimmerFrameLayout.visibility = View.VISIBLE
                binding.walletNotAvailableContainer.visibility = View.GONE
                binding.shimmerFrameLayout.startShimmer()
            } else {
                binding.shimmerFrameLayout.stopShimmer()
                binding.shimmerFrameLayout.visibility = View.GONE
                if (!viewModel.session.isGuest()) {
                    // A null walletEnabled counts as not true, so it takes the unavailable-panel
                    // branch.
                    if (viewModel.walletEnabled.value == true) {
                        binding.rootLayout.visibility = View.VISIBLE
                        binding.walletNotAvailableContainer.visibility = View.GONE
                    } else {
                        binding.rootLayout.visibility = View.GONE
                        binding.walletNotAvailableContainer.visibility = View.VISIBLE
                    }
                }
            }

        })
        // Reacts to a Boolean posted to this back-stack entry under this key, refetching the
        // balance after a payment. The posted value itself is not read.
        observeBackStackData<Boolean>("successful_wallet_payment") {
            viewModel.getWallet()
        }

        // INVISIBLE rather than GONE keeps the toolbar layout spacing while hiding the back arrow.
        binding.toolbar.backImage.visibility = View.INVISIBLE
        binding.toolbar.toolbarTitle.text = getString(R.string.wallet)

        viewModel.wallet.observe(viewLifecycleOwner, {
            binding.swipeToRefresh.isRefreshing = false
            // The balance is formatted with the country code held by the view model.
            binding.balanceTV.text =
                CurrencyFormatter.formatCurrency(viewModel.countryCode, it.balance)
            // With an empty history, the whole swipe container is hidden, so the list cannot be
            // pulled to refresh while the empty-state view shows.
            if (it.history.isEmpty()) {
                binding.noTransactionContainer.visibility = View.VISIBLE
                binding.swipeToRefresh.visibility = View.GONE
            } else {
                binding.noTransactionContainer.visibility = View.GONE
                binding.swipeToRefresh.visibility = View.VISIBLE
            }
            // Replaces the contents of the adapter's own list and redraws every row, rather than
            // swapping in a new list object.
            adapter.transactions.clear()
            adapter.transactions.addAll(it.history)
            adapter.notifyDataSetChanged()
        })

        viewModel.walletEnabled.observe(viewLifecycleOwner, {
            // Only a true value fetches the wallet. False or null leave the current display
            // unchanged.
            if (it == true) viewModel.getWallet()
        })

        viewModel.success.observe(viewLifecycleOwner, {
            // A true success value shows the skip-login placeholder, and any other value hides it.
            binding.skipLoginPlaceHolder.root.visibility =
                if (it == true) View.VISIBLE else View.GONE
        })
    }
}
