/*
 * Backs a store's product list screen: it loads one category's products, splits them among that
 * category's sub-categories, marks each with its quantity in the current store's cart, and
 * forwards cart actions to product use cases. initialize must run first, because it sets store,
 * which every other method reads, and starts collecting the cart count and total. getProducts
 * refills the sub-category lists and then calls getProductAddedToCart, which keeps one live
 * collector of cart items that re-marks the products and republishes categories on every change.
 * The tracking methods read the categories value last published.
 */
package get.dukan.grocerydelivery.app.presentation.view.products

import cart.CartSource
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.StoreSubCategory
import get.dukan.grocerydelivery.app.domain.usecase.product.DecrementProductAmountUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.DeleteProductUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.GetProductsUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.InsertProductUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.InsertProductUseCase.InsertProductResult
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import session2.UserSession
import app.products.ui.OpenProductDetails
import app.products.ui.ProductsArguments
import work.TaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import common.EventLiveData
import common.ViewModelDependencies
import app.listeners.EcommerceTracker

/**
 * navigation, dispatcherProvider, exceptionHandler and startProcessing/stopProcessing are
 * inherited from BaseViewModel, built from session and dependencies.
 */
class ProductsViewModel(
    private val cartSource: CartSource,
    private val getProductsUseCase: GetProductsUseCase,
    private val insertProductUseCase: InsertProductUseCase,
    private val deleteProductUseCase: DeleteProductUseCase,
    private val decrementProductAmountUseCase: DecrementProductAmountUseCase,
    private val taskRunner: TaskRunner,

    session: UserSession,
    dependencies: ViewModelDependencies,
) : BaseViewModel<ProductsArguments>(session, dependencies) {

    /**
     * Makes repeated initialize calls no-ops, so sub-categories are not appended twice and the
     * count and total flows get only one collector each.
     */
    private var initialized = false

    /**
     * Read from cartSource on every access; unlike store, it is nullable.
     */
    val cartStore: CartStore?
        get() = cartSource.getCartStore()
    /**
     * Assigned only in initialize; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var store: CartStore

    val categories = EventLiveData<List<StoreSubCategory>>()
    val cartProductsCount = EventLiveData<Int>()
    val productsLiveData = EventLiveData<List<Product>>()
    val cartPrice = EventLiveData<Double>()

    /**
     * Holds the conflicting product and the name of the store already in the cart, so the screen
     * can offer clearCartAndInsertProduct.
     */
    val cartConflict = EventLiveData<Pair<Product, String>>()

    val addedProductName = EventLiveData<String>()

    /**
     * The same StoreSubCategory objects are mutated in place and reposted, so observers receive
     * the same list instance each time.
     */
    private val subCategories: ArrayList<StoreSubCategory> = arrayListOf()

    private var cartItemsJob: Job? = null

    /** The sub-category chips the screen shows: those of the loaded ones that hold products. */
    val menuSubCategories = arrayListOf<StoreSubCategory>()

    fun initialize(args: ProductsArguments) {
        if (!initialized) {
            initialized = true
            subCategories.addAll(args.category.storeSubCategories)
            store = args.cartStore

            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                cartSource.getItemCount().collect {
                    cartProductsCount.postValue(it)
                }
            }
            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                cartSource.getTotal().collect {
                    cartPrice.postValue(it)
                }
            }
        }

    }

    fun addToCart(product: Product) {
        // Products that need their details screen are navigated to instead of being inserted
        // directly.
        if (!product.shouldOpenProductDetails()) {
            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {

                // Always inserts a quantity of 1 into the cart of the screen's store.
                val result =
                    insertProductUseCase.insertProduct(product, 1, null, store)

                withContext(dispatcherProvider.main()) {
                    // Any result other than CartConflict or Success posts nothing.
                    if (result is InsertProductResult.CartConflict) {
                        cartConflict.postValue(Pair(result.product, result.currentStoreName))
                    } else if (result == InsertProductResult.Success) {
                        addedProductName.postValue(product.name)
                    }
                }
            }
        } else {
            navigation.setValue(OpenProductDetails(product.id, store = store))
        }
    }

    fun decrementProductAmount(product: Product) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            decrementProductAmountUseCase.decrementProductAmount(product, store)
        }
    }

    fun deleteProductFromCart(product: Product) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            deleteProductUseCase.deleteProduct(product, store)
        }
    }

    fun clearCartAndInsertProduct(product: Product) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            // runSuspend suspends, so it finishes before addToCart starts the insert.
            taskRunner.runSuspend()
            addToCart(product)
        }
    }

    fun getProductAddedToCart() {
        cartItemsJob?.cancel()
        cartItemsJob = viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            // Each call replaces the previous collector, and getProducts calls this on every load.
            cartSource.getCartItems().collect { cartItems ->
                withContext(Dispatchers.Main) {
                    // Mark each product with its quantity in the cart of the current store
                    subCategories.forEach { category ->
                        category.products.forEach {
                            // Only cart entries for this product in the current store count; for
                            // example, entries with quantities 2 and 3 give isAddedToCart true and
                            // cartQuantity 5.
                            val filteredProducts =
                                cartItems.filter { item -> item.productId == it.id && store.storeId == item.storeId }
                            if (filteredProducts.size > 0) {
                                it.isAddedToCart = true
                                var quantity = 0
                                filteredProducts.forEach { product ->
                                    quantity += product.quantity
                                }
                                it.cartQuantity = quantity
                            } else {
                                // Resetting here clears the mark from a product that left the cart
                                // since the last emission.
                                it.isAddedToCart = false
                                it.cartQuantity = 0
                            }
                        }
                    }
                    categories.postValue(subCategories)
                }
            }
        }
    }

    fun getProducts(categoryId: String) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            startProcessing()
            val products = getProductsUseCase.getProducts(
                store = store,
                categoryId = categoryId,
                sortFilter = "yes"
            )
            // Posts the flat list before it is split, so this holds products that match no
            // sub-category too.
            productsLiveData.postValue(products)
            withContext(dispatcherProvider.main()) {
                // Runs on main because the cart collector mutates the same product objects on
                // main. A product goes only into the sub-category whose id equals its
                // subCategoryId; a product matching none is left out of every list.
                subCategories.forEach {
                    it.products.clear()
                    it.products.addAll(products.filter { product -> product.subCategoryId == it.id })
                }
            }
            categories.postValue(subCategories)
            // Called after the lists are refilled so the new collector marks the freshly loaded
            // products.
            getProductAddedToCart()
            stopProcessing()
        }
    }

    fun trackProductSelection(product: Product, position: Int, costPerClick: Int?) {
        costPerClick?.let {
            // Example: costPerClick 10 and position 2 give index 10 - 3 = 7. Nothing is tracked
            // when costPerClick is null.
            val index = it - (position + 1)
            EcommerceTracker.trackSelectProduct(
                product = product,
                vendorId = store.vendorId,
                position = index,
                currencyCode = store.currencyCode,
                fromSearch = false,
                fromProductWithSlug = false
            )
        }
    }

    fun trackProductListView(positions: List<Int>) {
        val listProducts = arrayListOf<Product>()
        val listPositions = arrayListOf<Int>()
        // Products are flattened in sub-category order, so each position indexes the concatenated
        // list; getOrNull skips positions past its end.
        var filteredProducts = arrayListOf<Product>()
        categories.value?.let {
            it.forEach {
                filteredProducts.addAll(it.products)
            }
        }
        positions.forEach {
            val product = filteredProducts.getOrNull(it)
            // contains uses Product equality, so only the first position of an equal product is
            // kept.
            if (product != null && !listProducts.contains(product)) {
                listProducts.add(product)
                listPositions.add(it)
            }
        }
        // Duplicates are dropped from the products together with their positions, so the two
        // lists stay the same length.
        EcommerceTracker.trackViewProductList(
            listProducts,
            listPositions,
            vendorId = store.vendorId,
            currencyCode = store.currencyCode,
            fromSearch = false,
            fromProductWithSlug = false,
        )
    }
}
