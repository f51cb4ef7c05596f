/*
 * Backs a store details screen: it loads one store by id or by registration code, turns the result
 * into a CartStore kept in `store`, and publishes the details, the cart totals and per-product
 * cart state through EventLiveData fields. Cart changes come from CartSource flows. Each emission
 * either updates the total and count fields or writes cart quantities into the loaded products and
 * republishes their categories. User actions such as add, decrement, delete and favorite run on
 * the IO dispatcher through use cases, and navigation goes through the base class's `navigation`.
 * Call loadStoreDetails first, because `store` is lateinit and every cart action and tracking call
 * reads it.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeDetails

import androidx.lifecycle.viewModelScope
import favorite.data.FavoriteRepository
import com.dallevik.core.data.exception.NotFoundException
import cart.CartSource
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.StoreCategory
import get.dukan.grocerydelivery.app.domain.model.store.StoreDetails
import get.dukan.grocerydelivery.app.domain.usecase.product.DecrementProductAmountUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.DeleteProductUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.InsertProductUseCase
import get.dukan.grocerydelivery.app.domain.usecase.store.GetStoreDetailsFromRegCodeUseCase
import get.dukan.grocerydelivery.app.domain.usecase.store.GetStoreDetailsUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import session2.UserSession
import work.ClearCartUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.store.ui.ActionSimpleMenuFragmentToProductDetailsNewFragment
import app.store.ui.StoreDetailsFragmentArgs
import common.EventLiveData
import common.ViewModelDependencies
import app.listeners.EcommerceTracker
import app.store.ui.ActionStoreDetailsFragmentToProductSearchFragment
import app.store.ui.ActionStoreDetailsFragmentToStoreRatingFragment
import androidx.navigation.ActionOnlyNavDirections
import get.dukan.grocerydelivery.app.R

class StoreDetailsViewModel(
    private val cartRepository: CartSource,
    private val favoriteStoreRepository: FavoriteRepository,
    private val getStoreDetailsFromRegCodeUseCase: GetStoreDetailsFromRegCodeUseCase,
    private val getStoreDetailsUseCase: GetStoreDetailsUseCase,
    private val insertProductUseCase: InsertProductUseCase,
    private val deleteProductUseCase: DeleteProductUseCase,
    private val clearCartUseCase: ClearCartUseCase,
    private val decrementProductAmountUseCase: DecrementProductAmountUseCase,
    session: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<StoreDetailsFragmentArgs>(session, dependencies) {

    /**
     * Assigned only in updateCartStore; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var store: CartStore

    val storeDetailsLiveData = EventLiveData<StoreDetails>()
    /**
     * The count and price each go to two fields with identical values, so two observers can each
     * receive every update.
     */
    val cartCountLiveData = EventLiveData<Int>()
    val cartPriceLiveData = EventLiveData<Double>()
    val cartCountDisplayLiveData = EventLiveData<Int>()
    val cartPriceDisplayLiveData = EventLiveData<Double>()
    /**
     * Posted only by observeProductAddedToCart, after the products inside the categories have had
     * their cart fields rewritten; trackProductImpressions reads its current value.
     */
    val storeCategoriesLiveData = EventLiveData<List<StoreCategory>>()

    val productAddedNameLiveData = EventLiveData<String>()
    /**
     * Holds the rejected product and the name of the store whose items are already in the cart.
     */
    val productAddedToCartLiveData = EventLiveData<Pair<Product, String>>()
    val storeFavoriteAddedLiveData = EventLiveData<Boolean>()
    val storeFavoriteRemovedLiveData = EventLiveData<Boolean>()

    /**
     * Set to true only by StoreNotFoundHandler, when the registration-code lookup throws
     * NotFoundException.
     */
    val storeNotFoundLiveData = EventLiveData<Boolean>()

    // Reports a missing store when the lookup by registration code fails
    private val storeNotFoundHandler =
        StoreNotFoundHandler(
            this,
            dependencies
        )

    /**
     * Indices refer to one flat list of every category's products in order. With categories of 2
     * and 3 products, index 3 is the second product of the second category.
     */
    fun trackProductImpressions(indexList: List<Int>) {
        val productList: MutableList<Product> = ArrayList()
        val positionList: MutableList<Int> = ArrayList()
        val visibleProductList: MutableList<Product> = ArrayList()
        storeCategoriesLiveData.value?.let { categoryList ->
            categoryList.forEach { category ->
                visibleProductList.addAll(category.products)
            }
        }
        // Out-of-range indices are skipped by getOrNull. For example, indexList [0, 4, 0] yields
        // products [p0, p4] and positions [0, 4]; the check uses the products' equality.
        for (index in indexList) {
            visibleProductList.getOrNull(index)?.takeIf { it !in productList }?.let {
                productList.add(it)
                positionList.add(index)
            }
        }
        // Duplicate products are sent once, together with their positions, so the two lists stay
        // the same length.
        EcommerceTracker.instance.trackViewProductList(
            productList,
            positionList,
            store.vendorId,
            store.currencyCode,
            fromSearch = false,
            fromProductWithSlug = true
        )
    }

    fun addToCart(product: Product) {
        // Products that need details open the product details screen with the current cart store
        // instead of being inserted here.
        if (product.shouldOpenProductDetails()) {
            navigation.postValue(
                ActionSimpleMenuFragmentToProductDetailsNewFragment(
                    product.id,
                    getCartStore()
                )
            )
        } else {
            // Inserts a quantity of 1 for the current store on the IO dispatcher; failures go to
            // exceptionHandler.
            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                val insertProductResult = insertProductUseCase.insertProduct(
                    product,
                    1,
                    null,
                    getCartStore()
                )

                withContext(dispatcherProvider.main()) {
                    // A conflict carries the product and the name of the current cart store, so
                    // the UI can offer clearCartAndInsertProduct. Any result other than
                    // CartConflict or Success posts nothing.
                    if (insertProductResult is InsertProductUseCase.InsertProductResult.CartConflict) {
                        productAddedToCartLiveData.postValue(
                            Pair(
                                insertProductResult.product,
                                insertProductResult.currentStoreName
                            )
                        )
                    } else if (insertProductResult == InsertProductUseCase.InsertProductResult.Success) {
                        productAddedNameLiveData.postValue(product.name)
                    }
                }
            }
        }
    }

    fun decrementProductAmount(product: Product) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            decrementProductAmountUseCase.decrementProductAmount(product, getCartStore())
        }
    }

    fun deleteProductFromCart(product: Product) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            deleteProductUseCase.deleteProduct(product, getCartStore())
        }
    }

    fun observeCartProductsPrice() {
        // Collects until viewModelScope is cancelled, and each call starts another collector.
        // loadStoreDetails calls this after every successful load.
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            cartRepository.getTotal().collect { total ->
                cartPriceLiveData.postValue(total)
                cartPriceDisplayLiveData.postValue(total)
            }
        }
    }

    fun observeCartProductsCount() {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            cartRepository.getItemCount().collect { count ->
                cartCountLiveData.postValue(count)
                cartCountDisplayLiveData.postValue(count)
            }
        }
    }

    fun observeProductAddedToCart() {
        // Each cart emission recomputes the added state and quantity of every displayed product.
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            cartRepository.getCartItems().collect { cartProducts ->
                withContext(Dispatchers.Main) {
                    storeDetailsLiveData.value?.categories?.let { storeCategories ->
                        storeCategories.forEach { category ->
                            category.products.forEach { product ->
                                val matchingItems = cartProducts.filter { cartItem ->
                                    cartItem.productId == product.id && cartItem.storeId == getCartStore().storeId
                                }
                                // Quantities are summed over cart lines with the same product id
                                // in this store. For example, lines of 2 and 1 give cartQuantity
                                // 3.
                                if (matchingItems.isNotEmpty()) {
                                    product.isAddedToCart = true
                                    product.cartQuantity = matchingItems.sumOf { it.quantity }
                                } else {
                                    product.isAddedToCart = false
                                    product.cartQuantity = 0
                                }
                            }
                        }
                        // Posts the same category objects that storeDetailsLiveData holds, with
                        // their products changed in place.
                        storeCategoriesLiveData.postValue(storeCategories)
                    }
                }
            }
        }
    }

    /**
     * Throws if no store details have been loaded yet.
     */
    fun getCartStore(): CartStore {
        return store
    }

    /**
     * Returns the store that the cart repository holds, which can differ from the store shown
     * here.
     */
    fun getStoredCartStore(): CartStore? {
        return cartRepository.getCartStore()
    }

    /**
     * storeId wins when both arguments are present. When both are null nothing is loaded.
     */
    fun loadStoreDetails(args: StoreDetailsFragmentArgs) {
        val storeId = args.storeId
        val regCode = args.regCode
        if (storeId != null) {
            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                startProcessing()
                val storeDetails = getStoreDetailsUseCase.fetchStoreDetails(storeId, "yes")
                // The cart store is set before the details are posted, so observers that call
                // getCartStore find it ready.
                updateCartStore(storeDetails)
                storeDetailsLiveData.postValue(storeDetails)
                observeCartProductsPrice()
                stopProcessing()
            }
        } else if (regCode != null) {
            // Uses storeNotFoundHandler instead of exceptionHandler, so a missing store becomes a
            // storeNotFound event.
            viewModelScope.launch(dispatcherProvider.io() + storeNotFoundHandler) {
                startProcessing()
                val storeDetails =
                    getStoreDetailsFromRegCodeUseCase.fetchStoreDetailsFromRegCode(regCode)
                updateCartStore(storeDetails)
                storeDetailsLiveData.postValue(storeDetails)
                observeCartProductsPrice()
                stopProcessing()
            }
        }
        // Runs right away without waiting for either load, and posts whether the session is a
        // guest.
        success.postValue(session.isGuest())
    }

    fun updateCartQuantity(product: Product, index: Int, qty: Int?) {
        // The tracked position counts back from qty. For example, qty 10 and index 2 give 7. A
        // null qty skips tracking.
        val productIndex = qty?.minus(index + 1)
        productIndex?.let {
            EcommerceTracker.instance.trackSelectProduct(
                product,
                store.vendorId,
                it,
                store.currencyCode,
                fromSearch = false,
                fromProductWithSlug = false
            )
        }
    }

    fun updateCartStore(storeDetails: StoreDetails) {
        // Ids become strings. A missing image URL, offer or time zone becomes an empty string, and
        // the currency and country fields come from the store's country.
        store = with(storeDetails) {
            CartStore(
                storeId.toString(),
                vendorId.toString(),
                storeName,
                storeImgUrl ?: "",
                offer ?: "",
                country.displayCurrencyCode,
                country.decimalPlaces,
                country.countryCode,
                country.currencyCode,
                storeTimeZone ?: "",
                orderDeliveryTime,
                orderMinAmount
            )
        }
    }

    /**
     * Posts the added event only after the repository call returns. An exception goes to
     * exceptionHandler and no event is posted.
     */
    fun addStoreToFavorites(details: StoreDetails) = viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
        startProcessing()
        favoriteStoreRepository.getFavorite(details.storeId)
        storeFavoriteAddedLiveData.postValue(true)
        stopProcessing()
    }

    /**
     * As above, the removed event is posted only if removeFavorite completes without throwing.
     */
    fun removeStoreFromFavorites(details: StoreDetails) = viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
        startProcessing()
        favoriteStoreRepository.removeFavorite(details.storeId)
        storeFavoriteRemovedLiveData.postValue(true)
        stopProcessing()
    }

    /**
     * addToCart runs after clearCartUseCase returns and launches its own coroutine, so the insert
     * sees the emptied cart.
     */
    fun clearCartAndInsertProduct(product: Product) = viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
        clearCartUseCase()
        addToCart(product)
    }

    fun navigateToCartFragment() {
        // Assigns the value directly, unlike addToCart, which posts its navigation.
        navigation.value = ActionOnlyNavDirections(R.id.cartFragment2)
    }

    fun navigateToSearchFragmentFromStoreDetailsFragment() {
        // Passes the current cart store, so it throws if the details are not loaded.
        navigation.value = ActionStoreDetailsFragmentToProductSearchFragment(null, getCartStore())
    }

    fun navigateToReviewFragmentFromStoreDetailsFragment(details: StoreDetails) {
        navigation.value = ActionStoreDetailsFragmentToStoreRatingFragment(details.storeId)
    }

    /**
     * Serves as the exception handler for the registration-code load.
     */
    class StoreNotFoundHandler(
        private val model: StoreDetailsViewModel,
        private val dependencies: ViewModelDependencies
    ) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Handles the exception in a new coroutine on the main dispatcher from dependencies.
            // Errors other than NotFoundException go to the view model's usual exceptionHandler,
            // so they are treated like failures from other calls.
            model.viewModelScope.launch(dependencies.main()) {
                if (exception is NotFoundException) {
                    model.storeNotFoundLiveData.postValue(true)
                } else {
                    model.exceptionHandler.handleException(context, exception)
                }
            }
        }
    }
}
