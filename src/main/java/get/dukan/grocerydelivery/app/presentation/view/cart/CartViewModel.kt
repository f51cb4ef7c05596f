/*
 * Backs the cart screen. It reads the cart store and its item list from CartSource, runs checkout
 * on every item list emitted and posts store details, products, price lines, the checkout response
 * and per-product errors into EventLiveData fields that the view observes. loadCartProducts drives
 * this path, and each checkout call stores the built request in checkoutRequest and uses whatever
 * promoCode is set at that moment. Amount changes and deletions go through their use cases with
 * the cart store as read at call time. cartPrice is fed separately by
 * getCartProductsPriceLiveData.
 */
package get.dukan.grocerydelivery.app.presentation.view.cart

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutErrorProduct
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutRequestNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutResponse
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.PriceItem
import get.dukan.grocerydelivery.app.domain.model.promocode.PromoCode
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.usecase.order.CheckoutUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.DecrementProductItemAmountUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.DeleteProductItemUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.IncrementProductItemAmountUseCase
import get.dukan.grocerydelivery.app.presentation.util.FirebaseHelper
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import app.entity.ProductEntity
import cart.CartSource
import cart.nav.ActionCartToPromoCode
import session2.UserSession
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import common.EventLiveData
import common.ViewModelDependencies

class CartViewModel(
    private val deleteProductItemUseCase: DeleteProductItemUseCase,
    private val checkoutUseCase: CheckoutUseCase,
    private val incrementProductItemAmountUseCase: IncrementProductItemAmountUseCase,
    private val decrementProductItemAmountUseCase: DecrementProductItemAmountUseCase,
    session: UserSession,
    private val cartRepository: CartSource,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(session, dependencies) {

    /**
     * Refers only to the item-list collection started by loadCartProducts, so onCleared cancels
     * just that one.
     */
    private var job: Job? = null

    /**
     * Read each time checkout runs, so its id goes into every later checkout request; when null,
     * no promo code id is sent.
     */
    var promoCode: PromoCode? = null

    /**
     * Overwritten by each checkout call, so it always holds the request built for the most
     * recently processed item list.
     */
    var checkoutRequest: CheckoutRequestNew? = null

    @JvmField
    val cartProducts = EventLiveData<List<ProductEntity>>(listOf())

    @JvmField
    val checkoutErrorProducts = EventLiveData<List<CheckoutErrorProduct>>(listOf())

    @JvmField
    val storeName = EventLiveData<String>()

    @JvmField
    val storeImgUrl = EventLiveData<String>()

    @JvmField
    val priceItems = EventLiveData<List<PriceItem>>(listOf())

    /**
     * Copied from the latest checkout response and used as the analytics "value", with 0.0 sent
     * when it is null.
     */
    private var totalPay: Double? = null

    @JvmField
    val checkoutResponse = EventLiveData<CheckoutResponse>()

    @JvmField
    val isCartEmpty = EventLiveData<Boolean>()

    /**
     * Filled by CartPriceCollector from getTotal; a null emission is posted as null.
     */
    val cartPrice = EventLiveData<Double>()

    /**
     * Must run in a coroutine, and the cart store must exist because of the !!; otherwise it
     * throws NullPointerException, which loadCartProducts' launch routes to exceptionHandler.
     */
    suspend fun checkout(items: List<ProductEntity>): CheckoutResponse {
        val store = cartRepository.getCartStore()

        val result = checkoutUseCase.checkout(
            products = items,
            promoCodeId = promoCode?.id,
            cartStore = store!!
        )
        checkoutRequest = result.checkoutRequest
        return result.checkoutResponse
    }

    /**
     * Cancels only the item-list collection held in job.
     */
    override fun onCleared() {
        job?.cancel()
    }

    fun getCartStore(): CartStore? {
        return cartRepository.getCartStore()
    }

    /**
     * Loads the cart store and its products, runs checkout on them and publishes
     * the results to the view
     */
    fun loadCartProducts() {
        val cartStore = getCartStore()
        if (cartStore != null) {
            val productsStoreName = cartStore.storeName
            storeName.postValue(productsStoreName ?: "")
            val productsImgUrl = cartStore.storeImgUrl
            storeImgUrl.postValue(productsImgUrl ?: "")
            // Runs on the default dispatcher, which is why every update uses postValue; failures
            // go to exceptionHandler.
            job = viewModelScope.launch(dispatcherProvider.default() + exceptionHandler) {
                cartRepository.getCartItems().collectLatest { list ->
                    startProcessing()

                    // An empty list posts isCartEmpty and skips checkout and analytics, so
                    // cartProducts, priceItems and checkoutErrorProducts keep their previous
                    // values.
                    if (list.isEmpty()) {
                        isCartEmpty.postValue(true)
                        stopProcessing()
                        return@collectLatest
                    } else {
                        cartProducts.postValue(list)
                    }

                    // Checkout runs for every emitted list. If a newer list arrives while this
                    // call is suspended, collectLatest cancels the rest of this block and starts
                    // over with the new list.
                    val response = checkout(list)
                    totalPay = response.totalPay
                    priceItems.postValue(response.items)

                    // Send data Firebase Analytics
                    val sId = getCartStore()?.vendorId
                    val value = totalPay ?: 0.0
                    val currency = getCartStore()?.currencyCode

                    val ecommerceBundle = Bundle()
                    val itemsArray = ArrayList<FirebaseHelper.AnalyticsItem>()
                    // Builds one analytics item per cart product; for example, two products give
                    // an "items" array of two bundles.
                    list.forEach {
                        itemsArray.add(
                            FirebaseHelper.AnalyticsItem().also { item ->
                                item.itemId = it.productId.toString()
                                item.name = it.name
                                item.quantity = it.quantity
                                item.price = it.totalPrice
                                item.category = it.categoryId
                                item.vendorId = sId
                            }
                        )
                    }

                    ecommerceBundle.putParcelableArray(
                        "items",
                        itemsArray.map { FirebaseHelper.toBundle(it) }.toTypedArray()
                    )
                    ecommerceBundle.putDouble("value", value)
                    // This check always passes, because empty lists returned earlier and one item
                    // is added per product. Only the first item's discount is sent.
                    if (itemsArray.size != 0) {
                        ecommerceBundle.putDouble("discount", itemsArray[0].discount)
                    }
                    // The currency key is left out when there is no store or it has no currency
                    // code.
                    if (currency != null) {
                        ecommerceBundle.putString("currency", currency)
                    }

                    FirebaseHelper.logEvent("view_cart", ecommerceBundle)

                    checkoutResponse.postValue(response)
                    // A response without product errors posts an empty list, which clears errors
                    // shown for an earlier list.
                    response.errors?.products?.let { checkoutErrorProducts.postValue(it) } ?: checkoutErrorProducts.postValue(
                        emptyList()
                    )
                    stopProcessing()
                }
            }
        } else {
            isCartEmpty.postValue(true)
        }
    }

    /**
     * Publish storeId to navigation
     */
    fun publishStoreId() {
        // storeId is empty when no cart store exists, and navigation still happens.
        val storeId = getCartStore()?.storeId
        navigation.update(ActionCartToPromoCode(storeId ?: ""))
    }

    /**
     * The cart store is read at call time and passed as is, possibly null. The same holds for the
     * increment and remove methods below.
     */
    fun decrementProductAmount(item: ProductEntity) {
        viewModelScope.launch(dispatcherProvider.default() + exceptionHandler) {
            decrementProductItemAmountUseCase.decrementProductItemAmount(item, getCartStore())
        }
    }

    fun incrementProductAmountByItemId(item: ProductEntity) {
        viewModelScope.launch(dispatcherProvider.default() + exceptionHandler) {
            incrementProductItemAmountUseCase.incrementItemAmount(item, getCartStore())
        }
    }

    fun removeItemByItemId(item: ProductEntity) {
        viewModelScope.launch(dispatcherProvider.default() + exceptionHandler) {
            deleteProductItemUseCase.deleteProductItem(item, getCartStore())
        }
    }

    /**
     * Each call launches its own collection that is not held in job, so calling it twice makes
     * each emission post to cartPrice twice.
     */
    fun getCartProductsPriceLiveData() {
        viewModelScope.launch(dispatcherProvider.default() + exceptionHandler) {
            cartRepository.getTotal().collect(
                CartPriceCollector(
                    this@CartViewModel
                )
            )
        }
    }

    /**
     * Adapts the untyped getTotal flow to cartPrice by casting each emitted value to Double?.
     */
    private class CartPriceCollector(
        private val viewModel: CartViewModel
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // getTotal() emits Double values, null for an empty cart; any other type throws ClassCastException here.
            val price = value as Double?
            viewModel.cartPrice.postValue(price)
        }

    }

}
