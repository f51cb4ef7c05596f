/*
 * Backs a product details screen. loadInput keeps the cart store from the arguments and fetches
 * the product into productLiveData while processing is shown. The user steps quantityLiveData
 * between 1 and 12. addToCart inserts the product at that quantity on the IO dispatcher, then
 * switches to main to post either success or a conflict with another store's cart.
 * clearCartAndInsertProduct empties the cart first and then repeats the insert.
 */
package get.dukan.grocerydelivery.app.presentation.view.productDetailsNew

import androidx.lifecycle.MutableLiveData
import app.productdetails.ProductDetailsArgs
import common.EventLiveData
import common.ViewModelDependencies
import androidx.lifecycle.viewModelScope
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.usecase.product.GetProductDetailsUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.InsertProductUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session2.UserSession
import work.TaskRunner

class ProductDetailsNewViewModel(
    val getProductDetailsUseCase: GetProductDetailsUseCase,
    val insertProductUseCase: InsertProductUseCase,
    val clearCartUseCase: TaskRunner,
    session: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<ProductDetailsArgs>(
    session,
    dependencies
) {

    /**
     * Assigned only in loadInput; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cartStore : CartStore

    val productLiveData = EventLiveData<Product>()

    /**
     * Starts at 1, and increaseQuantity and decreaseQuantity keep it within 1..12.
     */
    val quantityLiveData = MutableLiveData(1)
    val addedToCartLiveData = EventLiveData<Boolean>()
    /**
     * Carries the product that was refused and the name of the store whose items are already in
     * the cart.
     */
    val addToCartErrorLiveData = EventLiveData<Pair<Product, String>>()

    fun addToCart(product: Product, specialInstructions: String?) {
        viewModelScope.launch(this@ProductDetailsNewViewModel.dispatcherProvider.io() + exceptionHandler) {
            // If the value is null, the insert falls back to a quantity of 1.
            val quantity = quantityLiveData.value ?: 1
            val result = insertProductUseCase.insertProduct(product, quantity, specialInstructions, cartStore)
            // LiveData values may only be set on the main thread, so results are posted after
            // switching back from IO.
            withContext(this@ProductDetailsNewViewModel.dispatcherProvider.main()) {
                // Any other result kind is ignored, so the screen gets no event for it.
                when (result) {
                    is InsertProductUseCase.InsertProductResult.CartConflict -> {
                        this@ProductDetailsNewViewModel.addToCartErrorLiveData.value =
                            Pair(result.product, result.currentStoreName)
                    }

                    InsertProductUseCase.InsertProductResult.Success -> {
                        this@ProductDetailsNewViewModel.addedToCartLiveData.value = true
                    }

                    else -> Unit
                }
            }
        }
    }

    fun clearCartAndInsertProduct(product: Product, note: String?) {
        viewModelScope.launch {
            // addToCart is launched only after runSuspend returns, so the insert follows the cart
            // clear.
            clearCartUseCase.runSuspend()
            addToCart(product, note)
        }
    }

    fun increaseQuantity(product: Product) {
        val quantity = quantityLiveData.value
        // For example, 11 becomes 12, and a tap at 12 leaves it unchanged.
        if (quantity != null && quantity < 12) quantityLiveData.value = quantity + 1
    }

    fun decreaseQuantity() {
        val quantity = quantityLiveData.value
        // A tap at 1 leaves it at 1, so the quantity never drops below one.
        if (quantity != null && quantity > 1) quantityLiveData.value = quantity - 1
    }

    fun loadInput(input: ProductDetailsArgs) {
        viewModelScope.launch(exceptionHandler) {
            // addToCart reads cartStore, so it must not run before this line does.
            cartStore = input.cartStore
            val storeId = cartStore.storeId

            val productId = input.productId
            val vendorId = cartStore.vendorId
            val currencyCode = cartStore.currencyCode
            startProcessing()
            // The finally block ends processing even if the fetch throws; the exception then goes
            // to exceptionHandler.
            try {
                val product = getProductDetailsUseCase.getProductDetails(
                    storeId, productId, vendorId, currencyCode
                )
                productLiveData.value = product
            } finally {
                stopProcessing()
            }
        }
    }
}
