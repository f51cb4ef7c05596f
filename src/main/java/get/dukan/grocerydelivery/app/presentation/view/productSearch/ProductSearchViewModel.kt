/*
 * Backs a product search screen. It runs a search for one store, keeps the resulting list marked
 * with cart quantities, and sends add, delete and decrement actions to use cases. searchProducts
 * cancels the previous search, fetches products, then waits on a cart observer whose life is tied
 * to that search, so only the newest query's list keeps updating. Every action reads store, so it
 * must be assigned before any of them is called.
 */
package get.dukan.grocerydelivery.app.presentation.view.productSearch

import androidx.lifecycle.viewModelScope
import app.listeners.EcommerceTracker
import app.ui.productsearch.ActionProductSearchToDetails
import app.ui.productsearch.ProductSearchFragmentArgs
import cart.CartSource
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.usecase.product.DecrementProductAmountUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.DeleteProductUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.GetProductsUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.InsertProductUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session2.UserSession
import work.TaskRunner

class ProductSearchViewModel(
    private val cartRepository: CartSource,
    private val getProductsUseCase: GetProductsUseCase,
    private val insertProductUseCase: InsertProductUseCase,
    private val deleteProductUseCase: DeleteProductUseCase,
    private val decrementProductAmountUseCase: DecrementProductAmountUseCase,
    private val clearCartUseCase: TaskRunner,
    sessionManager: UserSession,
    vmDependencies: ViewModelDependencies
) : BaseViewModel<ProductSearchFragmentArgs>(sessionManager, vmDependencies) {

    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException,
     * and searches, cart actions and tracking all read it.
     */
    lateinit var store: CartStore

    /**
     * Holds the running search so the next call can cancel it before starting another.
     */
    private var searchJob: Job? = null

    val products: EventLiveData<List<Product>> = EventLiveData()
    val loading: EventLiveData<Boolean> = EventLiveData(false)
    val outOfStockProduct: EventLiveData<Product> = EventLiveData()
    val cartMessage: EventLiveData<Pair<Product, String>> = EventLiveData()

    var searchQuery: String = ""

    fun searchProducts(query: String, categoryId: String?) {
        searchQuery = query
        // The fetch uses the store as it was when the call was made, even if store is reassigned
        // while the coroutine runs.
        val currentStore = store
        searchJob?.cancel()
        searchJob = viewModelScope.launch(dispatcherProvider.default() + exceptionHandler) {
            loading.post(true)
            val result = getProductsUseCase.getProducts(
                currentStore,
                categoryId,
                query,
                sortFilter = "yes",
                isSearch = true
            )
            loading.post(false)
            // The cart observer lives as long as this search. Its cancel at the start of the next
            // search stops it from posting results for an older query.
            val cartJob = getProductAddedToCart(result)
            try {
                cartJob.join()
            } finally {
                cartJob.cancel()
            }
        }
    }

    // Marks each product with its quantity in the cart of the current store, refreshed on every cart change
    private fun getProductAddedToCart(productList: List<Product>): Job =
        viewModelScope.launch(dispatcherProvider.default() + exceptionHandler) {
            // Each cart emission reprocesses the whole product list, so quantities follow every
            // later cart change until this job is cancelled.
            cartRepository.getCartItems().collect { cartItems ->
                withContext(Dispatchers.Main) {
                    for (product in productList) {
                        // The store comparison reads the store field at each emission, not the
                        // value captured in searchProducts.
                        val cartEntries = cartItems.filter {
                            it.productId == product.id && store.storeId == it.storeId
                        }
                        // Entries for the same product are summed, e.g. two entries with
                        // quantities 2 and 3 give cartQuantity 5 and isAddedToCart true; no match
                        // resets both.
                        if (cartEntries.isNotEmpty()) {
                            product.isAddedToCart = true
                            var quantity = 0
                            for (entry in cartEntries) {
                                quantity += entry.quantity
                            }
                            product.cartQuantity = quantity
                        } else {
                            product.isAddedToCart = false
                            product.cartQuantity = 0
                        }
                    }
                    // The same list instance is posted each time, mutated in place.
                    products.post(productList)
                }
            }
        }

    fun decrementProductFromCart(product: Product) {
        viewModelScope.launch(dispatcherProvider.default() + exceptionHandler) {
            decrementProductAmountUseCase.decrementProductAmount(product, store)
        }
    }

    fun addToCart(product: Product) {
        // When the product asks for its details screen, nothing is inserted and the user is sent
        // there instead.
        if (!product.shouldOpenProductDetails()) {
            viewModelScope.launch(dispatcherProvider.default() + exceptionHandler) {
                val result = insertProductUseCase.insertProduct(product, 1, null, store)
                withContext(dispatcherProvider.io()) {
                    // A conflict posts the product with the store name held in the cart, so the
                    // screen can offer clearCartAndInsertProduct; results other than the two
                    // checked post nothing.
                    if (result is InsertProductUseCase.InsertProductResult.CartConflict) {
                        cartMessage.post(Pair(result.product, result.currentStoreName))
                    } else if (result == InsertProductUseCase.InsertProductResult.Success) {
                        outOfStockProduct.post(product)
                    }
                }
            }
        } else {
            // Processing is started before navigation is requested.
            startProcessing()
            navigation.update(ActionProductSearchToDetails(product.id, store))
        }
    }

    fun deleteProductFromCart(product: Product) {
        viewModelScope.launch(dispatcherProvider.default() + exceptionHandler) {
            deleteProductUseCase.deleteProduct(product, store)
        }
    }

    fun showQuantityPicker(product: Product, quantity: Int) {
        // Only records an analytics event; the cart is not changed here.
        EcommerceTracker.trackSelectProduct(product, store.vendorId, quantity, store.currencyCode, true, false)
    }

    fun clearCartAndInsertProduct(product: Product) {
        viewModelScope.launch(dispatcherProvider.default() + exceptionHandler) {
            // Runs in order inside one coroutine, so the clear completes before addToCart is
            // called, which then launches its own coroutine and may navigate instead of inserting.
            clearCartUseCase.runSuspend()
            addToCart(product)
        }
    }

}
