/*
 * Shows the shopping cart screen: it binds the inflated layout by hand, connects item and price
 * lists to the CartViewModel's LiveData, and turns user actions into view-model calls. Data flows
 * one way. loadCartProducts refreshes the view model, and its observers then replace the adapters'
 * lists and toggle the empty and non-empty sections. They also set the checkout button's enabled
 * state and the minimum-order hint. A promo code arrives on the NYBus "PROMO_CODE_CHANNEL" or is
 * cleared locally; it is stored on the view model and triggers a reload. onCreateView must run
 * first because every later step reads binding.
 */
package get.dukan.grocerydelivery.app.presentation.view.cart

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cart.nav.CartClickListener
import cart.nav.PriceItemAdapter
import com.airbnb.lottie.LottieAnimationView
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import androidx.activity.result.contract.ActivityResultContracts
import app.util.CurrencyFormatter
import app.ui.binding.ProfileBinding
import common.AlertDialogs
import com.mindorks.nybus.NYBus
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutResponse
import get.dukan.grocerydelivery.app.domain.model.promocode.PromoCode
import get.dukan.grocerydelivery.app.presentation.view.auth.AuthenticationActivity
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import image.ImageLoader
import java.io.IOException
import java.net.UnknownHostException
import layout.FragmentManageAddressesMapBinding
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import progress.ProgressCalculator
import com.mindorks.nybus.annotation.Subscribe

class CartFragment : BaseFragment(){
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit
    var binding: ProfileBinding
    /**
     * Created in onViewCreated from the view model's current lists; the observers later clear and
     * refill its products and errorProducts.
     */
    private lateinit var adapter: CartItemCallbacks
    private lateinit var priceAdapter: PriceItemAdapter
    /**
     * Last value delivered by the view model's checkoutResponse LiveData; null until the first one
     * arrives.
     */
    var checkoutResponse: CheckoutResponse? = null
    val viewModel: CartViewModel by viewModel()

    /**
     * Launchers must be registered before the fragment is created, so this is done at
     * construction. The callback ignores the result code, so returning from the launched activity
     * in any way reloads the cart.
     */
    val authLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.loadCartProducts()
    }

    /**
     * Like authLauncher, any result reloads the cart.
     */
    val checkoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.loadCartProducts()
    }

    /**
     * Receives codes posted on the channel registered in onViewCreated; null means no code.
     * promoCode is set on the view model before loadCartProducts so that the reload uses it.
     */
    @Subscribe(channelId = "PROMO_CODE_CHANNEL")
    fun onPromoCodeSelected(model: PromoCode?) {
        updatePromoCodeView(model)
        viewModel.promoCode = model
        viewModel.loadCartProducts()
    }

    /**
     * totalText is visible only while a code is applied, and its click handler clears the code;
     * footerText takes its place otherwise. A code whose promoCode string is null shows empty
     * text.
     */
    private fun updatePromoCodeView(model: PromoCode?){
        if (model != null) {
            binding.subtitleText.text = model.promoCode.orEmpty()
            binding.footerText.visibility = View.GONE
            binding.totalText.visibility = View.VISIBLE
        } else {
            binding.subtitleText.text = getString(R.string.promo_codes)
            binding.totalText.visibility = View.GONE
            binding.footerText.visibility = View.VISIBLE
        }
    }

    /**
     * Builds ProfileBinding from the inflated layout's children and returns its root, or throws
     * NullPointerException naming the first required ID that is missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_cart, container, false)
        // Each required child is looked up in turn; the first one missing is reported by its ID
        var missingId = R.id.addMoreItemsTV
        // return@bind leaves only this run block. Reaching the throw after it therefore means a
        // lookup failed, and missingId still holds that lookup's ID.
        run bind@{
            val addMoreItemsTV = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            missingId = R.id.browseStoresBtn
            val browseStoresBtn = ViewBindings.findChildViewById(view, missingId) as Button? ?: return@bind
            missingId = R.id.emptyCartContainer
            val emptyCartContainer = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@bind
            missingId = R.id.emptyCartDescription
            val emptyCartDescription = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            missingId = R.id.emptyCartTitle
            val emptyCartTitle = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            missingId = R.id.goToCheckoutBtn
            val goToCheckoutBtn = ViewBindings.findChildViewById(view, missingId) as Button? ?: return@bind
            missingId = R.id.goToSignInBtn
            val goToSignInBtn = ViewBindings.findChildViewById(view, missingId) as Button? ?: return@bind
            missingId = R.id.logoImageView
            val logoImageView = ViewBindings.findChildViewById(view, missingId) as LottieAnimationView? ?: return@bind
            missingId = R.id.offerImg
            val offerImg = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@bind
            missingId = R.id.priceDetailsContainer
            val priceDetailsContainer = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@bind
            missingId = R.id.proceedToCheckoutContainer
            val proceedToCheckoutContainer = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.promoCodesContainer
            val promoCodesContainer = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@bind
            missingId = R.id.promoCodesTitle
            val promoCodesTitle = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            missingId = R.id.recyclerCart
            val recyclerCart = ViewBindings.findChildViewById(view, missingId) as RecyclerView? ?: return@bind
            missingId = R.id.recyclerPrice
            val recyclerPrice = ViewBindings.findChildViewById(view, missingId) as RecyclerView? ?: return@bind
            missingId = R.id.remainingMinimumAmountContainer
            val remainingMinimumAmountContainer = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.remainingMinimumAmountProgressBar
            val remainingMinimumAmountProgressBar =
                ViewBindings.findChildViewById(view, missingId) as LinearProgressIndicator? ?: return@bind
            missingId = R.id.remainingMinimumAmountTextView
            val remainingMinimumAmountTextView = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            missingId = R.id.removePromoCodeTV
            val removePromoCodeTV = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            missingId = R.id.returnToStoreTV
            val returnToStoreTV = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            missingId = R.id.rootLayout
            val rootLayout = ViewBindings.findChildViewById(view, missingId) as NestedScrollView? ?: return@bind
            missingId = R.id.storeImageV
            val storeImageV = ViewBindings.findChildViewById(view, missingId) as ShapeableImageView? ?: return@bind
            missingId = R.id.storeImgContainer
            val storeImgContainer = ViewBindings.findChildViewById(view, missingId) as CardView? ?: return@bind
            missingId = R.id.storeNameTV
            val storeNameTV = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            missingId = R.id.toolbar
            // The toolbar's own children are checked separately and throw at once using the
            // toolbar's resources; missingId is not advanced for them.
            val toolbar = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            val backImg = ViewBindings.findChildViewById(toolbar, R.id.backImg) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + toolbar.resources.getResourceName(R.id.backImg)
                )
            val toolbarTitle = ViewBindings.findChildViewById(toolbar, R.id.toolbarTitle) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + toolbar.resources.getResourceName(R.id.toolbarTitle)
                )
            val toolbarBinding = FragmentManageAddressesMapBinding(toolbar as AppBarLayout, backImg, toolbarTitle)
            missingId = R.id.viewOffersTV
            val viewOffersTV = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            // The inflated root must be a CoordinatorLayout, or this cast throws
            // ClassCastException.
            binding = ProfileBinding(
                view as CoordinatorLayout,
                addMoreItemsTV, browseStoresBtn, emptyCartContainer, emptyCartDescription, emptyCartTitle,
                goToCheckoutBtn, goToSignInBtn, logoImageView, offerImg, priceDetailsContainer,
                proceedToCheckoutContainer, promoCodesContainer, promoCodesTitle, recyclerCart, recyclerPrice,
                remainingMinimumAmountContainer, remainingMinimumAmountProgressBar, remainingMinimumAmountTextView,
                removePromoCodeTV, returnToStoreTV, rootLayout, storeImageV, storeImgContainer, storeNameTV,
                toolbarBinding, viewOffersTV
            )
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Unregisters before super so that onPromoCodeSelected, which writes to binding, gets no more
     * events once the view is gone. This pairs with the register call in onViewCreated, so each
     * view lifetime registers once.
     */
    override fun onDestroyView() {
        NYBus.get().unregister(this, "PROMO_CODE_CHANNEL")
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NYBus.get().register(this, "PROMO_CODE_CHANNEL")
        observeProgress(viewModel)
        // Errors of the listed types get isFailure false and navigate up when the dialog is
        // dismissed. Any other error gets isFailure true and leaves the user on this screen.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            AlertDialogs.showError(
                requireContext(),
                isFailure = when(error) {
                    is UnknownHostException,
                    is IOException,
                    is IllegalStateException,
                    is NotFoundException,
                    is ServerException -> false
                    else -> true
                },
                message = error.message,
                onDismiss = {
                    try {
                        // Any exception from this navigation is discarded, so closing the dialog
                        // cannot throw.
                        when(error) {
                            is UnknownHostException,
                            is IOException,
                            is IllegalStateException,
                            is NotFoundException,
                            is ServerException -> NavigationHelper.from(this).navigateUp()
                            else -> {}
                        }
                    } catch (e: Exception) {}
                }
            ).show()
        }
        viewModel.getCartProductsPriceLiveData()
        // Starts the first load; its results reach the screen only through the observers
        // registered below.
        viewModel.loadCartProducts()

        // Any exception thrown while navigating to the emitted destination is discarded.
        viewModel.navigation.observe(viewLifecycleOwner) {
            try {
                NavigationHelper.from(this).navigate(it)
            } catch (ex: Exception) {
            }
        }

        // Finishes the whole activity, while titleText only navigates up.
        binding.viewState.backImg.setOnClickListener {
            requireActivity().finish()
        }

        // Navigates up within the navigation graph, unlike backImg, which ends the activity.
        binding.titleText.setOnClickListener {
            NavigationHelper.from(this).navigateUp()
        }

        // secondaryButton and userButton pass the same code to CartClickListener, so both trigger
        // the same action there.
        binding.secondaryButton.setOnClickListener(CartClickListener(this, 2))

        binding.userButton.setOnClickListener(CartClickListener(this, 2))

        binding.headerLayout.setOnClickListener(CartClickListener(this, 3))

        binding.noteText.setOnClickListener(CartClickListener(this, 1))

        // Goes through the same path as a null bus event, so the promo view, the view model's code
        // and the reloaded totals are all reset together.
        binding.totalText.setOnClickListener {
            onPromoCodeSelected(null)
        }

        // The !! calls require cartProducts and checkoutErrorProducts to already hold values when
        // the view is created. toMutableList gives the adapter its own lists, which the observers
        // below clear and refill. The item callbacks ignore id and name and forward only the item.
        val currentStore = viewModel.getCartStore()
        adapter = CartItemCallbacks(
            viewModel.cartProducts.value!!.toMutableList(),
            viewModel.checkoutErrorProducts.value!!.toMutableList(),
            currentStore,
            onIncrementItemGroup = { id, name, item ->
                viewModel.incrementProductAmountByItemId(item)
            },
            onDecrementItemGroup = { id, name, item ->
                viewModel.decrementProductAmount(item)
            },
            onRemoveItem = { id, item ->
                viewModel.removeItemByItemId(item)
            }
        )

        binding.itemList.layoutManager = LinearLayoutManager(requireContext())
        binding.itemList.adapter = adapter

        // Same precondition: priceItems must already hold a value, or !! throws.
        priceAdapter = PriceItemAdapter(requireContext(), viewModel.priceItems.value!!.toMutableList())
        binding.historyList.layoutManager = LinearLayoutManager(requireContext())
        binding.historyList.adapter = priceAdapter

        viewModel.storeName.observe(viewLifecycleOwner) { binding.statusText.text = it }
        viewModel.storeImgUrl.observe(viewLifecycleOwner) {
            ImageLoader.load(
                binding.avatarImage,
                it,
                placeholder = R.drawable.ic_logo_placeholder,
                error = R.drawable.ic_logo_placeholder
            )
        }

        // Applies the code already stored on the view model, so a recreated view shows the current
        // code again.
        updatePromoCodeView(viewModel.promoCode)

        // Replaces the whole list and redraws every row, with no per-item diffing.
        viewModel.priceItems.observe(viewLifecycleOwner) {
                priceAdapter.items.clear()
                priceAdapter.items.addAll(it)
                priceAdapter.notifyDataSetChanged()
            }

        // With two products, scrollContainer and infoLayout show and contentLayout hides; with
        // zero it is the reverse. isCartEmpty below toggles the same three views, so whichever
        // LiveData emits last decides what is shown.
        viewModel.cartProducts.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.scrollContainer.visibility = View.VISIBLE
                binding.infoLayout.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
            } else {
                binding.scrollContainer.visibility = View.GONE
                binding.infoLayout.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
            }
            adapter.products.clear()
            adapter.products.addAll(it)
            adapter.notifyDataSetChanged()
        }

        viewModel.isCartEmpty.observe(viewLifecycleOwner) {
            if (it) {
                binding.scrollContainer.visibility = View.GONE
                binding.infoLayout.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
            } else {
                binding.scrollContainer.visibility = View.VISIBLE
                binding.infoLayout.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
            }
        }

        // Set once now because observers receive values only after the view lifecycle starts. From
        // then on the button is enabled only while no product has a checkout error.
        binding.secondaryButton.isEnabled = viewModel.checkoutErrorProducts.value!!.isEmpty()
        viewModel.checkoutErrorProducts.observe(viewLifecycleOwner) {
            binding.secondaryButton.isEnabled = it.isEmpty()
            adapter.errorProducts.clear()
            adapter.errorProducts.addAll(it)
            adapter.notifyDataSetChanged()
        }

        // Example: with a store minimum of 50 and totalPay of 30, hasReachedMinOrderAmount is
        // false, so footerLayout shows. priceText then reports the remaining 20, formatted with
        // the store's country code, and the bar gets ProgressCalculator's value for 50 and 30.
        // Once the minimum is reached the footer hides, though its text and progress are still
        // updated.
        viewModel.checkoutResponse.observe(viewLifecycleOwner) {
            checkoutResponse = it
            val hasReachedMinOrderAmount = it.hasReachedMinOrderAmount
            val totalPrice = it.totalPay
            val cartStore = viewModel.getCartStore()
            // The minimum order hint is only shown once the cart's store is known
            if (
                cartStore != null
            ) {
                val minimumPrice = cartStore.storeOrderMinimumAmount
                binding.footerLayout.visibility = if (!hasReachedMinOrderAmount) View.VISIBLE else View.GONE
                binding.levelIndicator.progress = ProgressCalculator.calculateProgress(minimumPrice, totalPrice)
                binding.priceText.text = String.format(
                    getString(R.string.add_x_to_reach_min_order),
                    CurrencyFormatter.formatCurrency(viewModel.getCartStore()?.countryCode, minimumPrice - totalPrice)
                )
            }
        }

        // Passes code 5 to CartClickListener, which performs the action.
        binding.actionButton.setOnClickListener(CartClickListener(this, 5))

    }
}
