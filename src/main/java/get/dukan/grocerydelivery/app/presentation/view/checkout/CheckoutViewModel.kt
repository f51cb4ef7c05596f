/*
 * Backs the checkout screen by publishing cart, price, error, payment-method and wallet state
 * through EventLiveData fields that the view observes. Each checkout response passed to
 * updateCheckoutLiveDataState starts a collection of the cart-items flow, and every emission of
 * that flow republishes the same response and logs analytics. changeAddress and clearAddress run
 * the checkout use case again with the shared request and pass the new response into that method.
 * placeOrder writes the chosen payment details onto the same request, submits it, and picks the
 * next screen from the response. All coroutines here run on the main dispatcher with the shared
 * exception handler.
 */
package get.dukan.grocerydelivery.app.presentation.view.checkout

import android.os.Bundle

import app.address.AddressProvider
import app.address.AddressUpdater

import analytics.BrazeManager

import androidx.lifecycle.viewModelScope

import cart.CartSource

import checkout.ActionCheckoutToOrderPlaced
import checkout.ActionCheckoutToPayment
import checkout.CheckoutFragmentArgs

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.braze.models.outgoing.BrazeProperties

import common.EventLiveData
import common.ViewModelDependencies

import app.entity.ProductEntity

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutPaymentMethod
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutRequestNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutResponse
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.PriceItem
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.wallet.Wallet
import get.dukan.grocerydelivery.app.domain.usecase.order.CheckoutUseCase
import get.dukan.grocerydelivery.app.presentation.util.FirebaseHelper
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel

import holders.StoreHolder

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import app.order.service.ServiceHolder

import session2.UserSession

import unnamed.AdjustEventToken

import java.util.Date

class CheckoutViewModel(
    private val cartRepository: CartSource,
    val preferenceStore: AddressProvider,
    val addressRepository: AddressUpdater,
    private val orderRepository: StoreHolder,
    private val checkoutUseCase: CheckoutUseCase,
    session: UserSession,
    private val walletRepository: ServiceHolder,
    dependencies: ViewModelDependencies,
) : BaseViewModel<CheckoutFragmentArgs>(session, dependencies) {

    val wallet = EventLiveData<Wallet>()
    val cartItems = EventLiveData<List<ProductEntity>>(listOf())
    val priceItems = EventLiveData<List<PriceItem>>(listOf())
    val deliveryAddressError = EventLiveData<String>("")
    val addressMissing = EventLiveData<Boolean>(false)
    val customerName = EventLiveData<String>("")
    /**
     * Set after the first cart emission is handled and never reset in this class, so the
     * begin-checkout events are sent once per ViewModel.
     */
    var hasLoaded = false
    var deliveryDate: Date? = null
    val addressDescription = EventLiveData<String>("")
    val promoCodeError = EventLiveData<String>("")
    /**
     * Read for the address name, description and id on every cart emission; a null request counts
     * as a missing address and leaves the name and description empty.
     */
    var request: CheckoutRequestNew? = null
    /**
     * The analytics read this before it is overwritten with the current response's total, so the
     * events carry the total from an earlier response, or 0.0 when none has been stored.
     */
    var totalPay: Double? = null
    val paymentMethods = EventLiveData<List<CheckoutPaymentMethod>>(listOf())
    var selectedPaymentMethod: CheckoutPaymentMethod? = null
    val deliveryAddressInvalid = EventLiveData<Boolean>()
    /**
     * Holds the single live cart collection, so only the latest response is republished when the
     * cart changes.
     */
    private var checkoutJob: Job? = null

    fun getCartStore(): CartStore? {
        return cartRepository.getCartStore()
    }

    fun updateCheckoutLiveDataState(checkoutResponse: CheckoutResponse) {
        // Without this cancel, an older collection would keep writing its stale response into the
        // same live data.
        checkoutJob?.cancel()
        checkoutJob = viewModelScope.launch(dispatcherProvider.main()+exceptionHandler) {
            // This collection runs until it is cancelled, so a cart change later in the session
            // re-applies this same checkoutResponse together with the new items.
            cartRepository.getCartItems().collect { items ->
                cartItems.value = items
                // Checkout entry analytics are sent only on the first load
                if (!hasLoaded) {
                    val cartValue = totalPay ?: 0.0
                    val cartStore = getCartStore()
                    val eventToken = AdjustEventToken.BEGIN_CHECKOUT
                    Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
                    val vendorId = cartStore?.vendorId
                    val currency = cartStore?.currencyCode
                    val bundle = Bundle()
                    val analyticsItems = ArrayList<FirebaseHelper.AnalyticsItem>()
                    items?.forEach { product ->
                        analyticsItems.add(FirebaseHelper.AnalyticsItem().apply {
                            // Concatenating with an empty string turns the product id into a
                            // String, whatever its numeric type.
                            id = "" + product.id
                            name = product.name
                            category = product.categoryId
                            variant = product.variantName
                            price = product.priceAfterDiscount
                            quantity = product.quantity
                            this.vendorId = vendorId
                        })
                    }
                    // Each item becomes its own Bundle because Bundle stores the list only as a
                    // Parcelable array under "items".
                    val itemBundles = Array(analyticsItems.size) { index ->
                        FirebaseHelper.toBundle(analyticsItems[index])
                    }
                    bundle.putParcelableArray("items", itemBundles)
                    bundle.putDouble("value", cartValue)
                    // Currency is left out of begin_checkout when the cart store has no currency
                    // code.
                    if (currency != null) {
                        bundle.putString("currency", currency)
                    }
                    FirebaseHelper.logEvent("begin_checkout", bundle)
                    // The Braze event needs the store name and offer, so it is skipped when there
                    // is no cart store.
                    if (cartStore != null) {
                        val checkoutValue = (items ?: 0.0).toString()
                        val cartItemNames = items?.map { it.name } ?: emptyList()
                        BrazeManager.appboy?.logCustomEvent(
                            "Begin Checkout",
                            BrazeProperties(
                                JSONObject()
                                    .put("Checkout Value", checkoutValue)
                                    .put("Store Name", cartStore.storeName)
                                    .put("Store Offer", cartStore.storeOffer)
                                    .put("Cart Items", JSONArray(cartItemNames))
                            )
                        )
                    }
                }
                // This runs after the first-load block, so later emissions skip begin_checkout but
                // still refresh the fields below.
                hasLoaded = true
                totalPay = checkoutResponse.totalPay
                priceItems.value = checkoutResponse.items
                customerName.value = request?.address?.name ?: ""
                addressDescription.value = request?.address?.description ?: ""
                deliveryAddressError.value = checkoutResponse.errors?.deliveryAddress ?: ""
                promoCodeError.value = checkoutResponse.errors?.promoCode ?: ""
                paymentMethods.value = checkoutResponse.paymentMethods
                // No address id means the add_shipping_info event is not sent, so that event fires
                // only on emissions where an address is selected.
                if (request?.addressId == null) {
                    addressMissing.value = true
                } else {
                    addressMissing.value = false
                    val destination = request?.address?.description
                    val value = totalPay ?: 0.0
                    val cartStore = getCartStore()
                    val vendorId = cartStore?.vendorId
                    val currency = cartStore?.currencyCode
                    val bundle = Bundle()
                    val analyticsItems = ArrayList<FirebaseHelper.AnalyticsItem>()
                    items?.forEach { product ->
                        analyticsItems.add(FirebaseHelper.AnalyticsItem().apply {
                            id = "" + product.id
                            name = product.name
                            category = product.categoryId
                            variant = product.variantName
                            price = product.priceAfterDiscount
                            quantity = product.quantity
                            this.vendorId = vendorId
                        })
                    }
                    val itemBundles = Array(analyticsItems.size) { index ->
                        FirebaseHelper.toBundle(analyticsItems[index], includeDetails = false)
                    }
                    // Unlike begin_checkout, the currency key is written here even when it is
                    // null.
                    bundle.putString("currency", currency)
                    bundle.putDouble("value", value)
                    bundle.putParcelableArray("items", itemBundles)
                    bundle.putString("destination", destination)
                    FirebaseHelper.logEvent("add_shipping_info", bundle)
                }
                // For example, a null or "" address error gives false, while any non-empty message
                // gives true.
                deliveryAddressInvalid.value = !checkoutResponse.errors?.deliveryAddress.isNullOrEmpty()
            }
        }
    }

    /**
     * Requires a cart store, because a null store fails the !! before the request is sent.
     */
    fun changeAddress() {
        viewModelScope.launch (dispatcherProvider.main()+exceptionHandler){
            startProcessing()
            val checkoutData = checkoutUseCase.checkout(
                checkoutRequestNew = request,
                cartStore = getCartStore()!!,
            )
            wallet.value?.let { wallet ->
                this@CheckoutViewModel.wallet.value = wallet
            }
            // updateCheckoutLiveDataState only launches its own coroutine, so processing stops
            // before the new cart emission is handled.
            updateCheckoutLiveDataState(checkoutData.checkoutResponse)
            stopProcessing()
        }
    }

    /**
     * Follows the same request flow as changeAddress, so any difference in the result comes from
     * how the caller has changed request beforehand.
     */
    fun clearAddress() {
        viewModelScope.launch (dispatcherProvider.main()+exceptionHandler){
            startProcessing()
            val checkoutData = checkoutUseCase.checkout(
                checkoutRequestNew = request,
                cartStore = getCartStore()!!,
            )
            wallet.value?.let { wallet ->
                this@CheckoutViewModel.wallet.value = wallet
            }
            updateCheckoutLiveDataState(checkoutData.checkoutResponse)
            stopProcessing()
        }
    }

    /**
     * The loading state wraps the wallet call, and the result replaces the value that wallet
     * observers see.
     */
    fun getWallet(userId: String) {
        viewModelScope.launch(dispatcherProvider.main()+exceptionHandler) {
            startProcessing()
            wallet.value = walletRepository.service.getWallet(userId)
            stopProcessing()
        }
    }

    /**
     * Payment method, pickup time and extra info are written onto the shared request before it is
     * sent; the request must have been set from the screen's arguments.
     */
    fun placeOrder(paymentMethodId: Int, pickupTime: String?, additionalInfo: String?) {
        viewModelScope.launch(dispatcherProvider.main()+exceptionHandler) {
            startProcessing()
            request?.apply{
              this.paymentMethodId = paymentMethodId
              this.pickupTime = pickupTime
              this.additionalInfo = additionalInfo
            }
            // The id of the returned order is used as the invoice id for both navigation targets.
            val orderResponse = orderRepository.source.placeOrder(request!!)
            val paymentLink = orderResponse.paymentLink
            val order = orderResponse.order
            val invoiceId = orderResponse.order.id
            val storeName = getCartStore()?.storeName ?: ""
            // A null or empty payment link means the order needs no further payment step and goes
            // straight to the order-placed screen. Any other link opens the payment screen with
            // isWallet set to false.
            if (paymentLink.isNullOrEmpty()) {
                navigation.value = ActionCheckoutToOrderPlaced(
                    orderId = invoiceId,
                    order = order,
                    storeName = storeName
                )
            } else {
                navigation.value = ActionCheckoutToPayment(
                    order = order,
                    paymentLink = paymentLink,
                    orderId = invoiceId,
                    isWallet = false,
                    storeName = storeName
                )
            }
            stopProcessing()
        }
    }
}
