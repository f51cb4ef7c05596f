/*
 * Shows the products of one category either as a vertical list or as a two-column grid, with a
 * horizontal sub-category menu that jumps to a section. The layout is picked from the navigation
 * argument productsPerRow. onCreateView binds the required views by hand and throws if any is
 * absent. onViewCreated then builds only the adapter and layout manager pair for the chosen layout
 * and attaches the view model observers. Each categories update rebuilds the adapter's flat list
 * as a header row followed by product copies, and records where each section starts so the menu
 * can scroll to it. A cart summary bar follows the cart count and price, and an idle-scroll
 * listener reports each newly fully visible product index once.
 */
package get.dukan.grocerydelivery.app.presentation.view.products

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import com.google.android.material.appbar.AppBarLayout
import app.store.ui.CartSnakeBarBinding
import common.AlertDialogs
import app.util.CurrencyFormatter.formatCurrency as formatPrice
import databinding.SimpleMenuBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.Section
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.presentation.util.observeBackStackData
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import logging.Logger2
import navigation.NavigationHelper
import pricing.PriceUtils.calculateMinOrderProgress as getMinOrderProgress
import pricing.PriceUtils.isMinOrderSucceed as isOrderMinimumReached
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.products.ui.GridScrollListener
import app.products.ui.HeaderSpanSizeLookup
import app.products.ui.LayoutManagerSetupRunnable
import app.products.ui.OpenProductDetails
import app.products.ui.ProductGridAdapter
import app.products.ui.ProductVerticalAdapter
import app.products.ui.ProductsArguments
import app.products.ui.ProductsFragmentClickHandler
import app.products.ui.SubCategoryMenuAdapter
import app.products.ui.VerticalScrollListener
import app.ui.binding.ToolbarBinding
import app.listeners.GridSpacingItemDecoration
import app.listeners.DialogHelper
import app.products.ui.PRODUCT_ITEM_CLICKED
import java.io.IOException
import java.net.UnknownHostException

class ProductsFragment : BaseFragment() {

    /**
     * Does not call super, so nothing is written into outState here; on recreation the screen is
     * built again from the navigation arguments and the view model in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally does not save any state
    }

    /**
     * Assigned in onCreateView only when every required view is found; onViewCreated and all later
     * code read it without checks.
     */
    lateinit var binding: SimpleMenuBinding
    /**
     * Only the adapter and layout manager for the active layoutType are ever assigned, so reading
     * the other pair throws UninitializedPropertyAccessException.
     */
    lateinit var productGridAdapter: ProductGridAdapter
    lateinit var productVerticalAdapter: ProductVerticalAdapter
    lateinit var adapterSubCategoryMenu: SubCategoryMenuAdapter
    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var verticalLayoutManager: LinearLayoutManager

    val viewModel: ProductsViewModel by viewModel()
    val productsArgs: ProductsArguments by navArgs()

    /**
     * Indexes within a section that have already been sent to trackProductListView; nothing in
     * this class clears it, so each index is reported at most once per fragment instance.
     */
    private val shownPositions = mutableSetOf<Int>()

    // 1 = vertical list, 2 = grid
    private var layoutType: Int = 1

    /**
     * Collects the completely visible adapter positions, drops header rows and turns each product
     * row into an index inside its section: position minus the section position minus one. If
     * getSectionPosition gives 0 for positions 2..4, the indexes 1, 2 and 3 are produced. When no
     * row is completely visible, both ends are NO_POSITION and the filter removes that single
     * value.
     */
    fun trackVisibleGridSections(layoutManager: GridLayoutManager) {
        val firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition()

        // view type 10 marks a section header
        val newPositions = (firstVisiblePos..lastVisiblePos)
            .filter { it != RecyclerView.NO_POSITION && productGridAdapter.getItemViewType(it) != 10 }
            .mapNotNull { pos -> productGridAdapter.getSectionPosition(pos)?.let { sectionPos -> (pos - sectionPos - 1) } }
            .filter { it !in shownPositions }

        // The view model is called only when something new appeared, and the set is updated after
        // the call, so the next idle scroll skips these indexes.
        if (newPositions.isNotEmpty()) {
            viewModel.trackProductListView(newPositions)
            shownPositions.addAll(newPositions)
        }
    }

    /**
     * Same arithmetic as trackVisibleGridSections, applied to the vertical adapter and a
     * LinearLayoutManager.
     */
    fun trackVisibleLinearSections(layoutManager: LinearLayoutManager) {
        val firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition()

        // view type 10 marks a section header
        val newPositions = (firstVisiblePos..lastVisiblePos)
            .filter { it != RecyclerView.NO_POSITION && productVerticalAdapter.getItemViewType(it) != 10 }
            .mapNotNull { pos -> productVerticalAdapter.getSectionPosition(pos)?.let { sectionPos -> (pos - sectionPos - 1) } }
            .filter { it !in shownPositions }

        if (newPositions.isNotEmpty()) {
            viewModel.trackProductListView(newPositions)
            shownPositions.addAll(newPositions)
        }
    }

    /**
     * Looks up each required child in a fixed order, and before each lookup stores that id in
     * missingId. The first null lookup therefore leaves the absent view's id there, and its
     * resource name goes into the thrown NullPointerException. The toolbar's own children are
     * searched inside toolbarView and tracked with missingToolbarId.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentView =
            inflater.inflate(R.layout.fragment_store_products, container, false)
        var missingId = R.id.cartSnakeBar
        val cartSnakeBarView = ViewBindings.findChildViewById<View>(fragmentView, R.id.cartSnakeBar)
        if (cartSnakeBarView != null) {
            val cartSnakeBar = CartSnakeBarBinding.bind(cartSnakeBarView)
            missingId = R.id.productsRecyclerView
            val productsRecyclerView = ViewBindings.findChildViewById(fragmentView, R.id.productsRecyclerView) as RecyclerView?
            if (productsRecyclerView != null) {
                missingId = R.id.productsSwipeRefreshLayout
                val productsSwipeRefreshLayout =
                    ViewBindings.findChildViewById(fragmentView, R.id.productsSwipeRefreshLayout) as SwipeRefreshLayout?
                if (productsSwipeRefreshLayout != null) {
                    missingId = R.id.subCategoryRecyclerView
                    val subCategoryRecyclerView =
                        ViewBindings.findChildViewById(fragmentView, R.id.subCategoryRecyclerView) as RecyclerView?
                    if (subCategoryRecyclerView != null) {
                        missingId = R.id.toolbar
                        val toolbarView = ViewBindings.findChildViewById<View>(fragmentView, R.id.toolbar)
                        if (toolbarView != null) {
                            var missingToolbarId = R.id.backImg
                            val backImg = ViewBindings.findChildViewById(toolbarView, R.id.backImg) as ImageView?
                            if (backImg != null) {
                                missingToolbarId = R.id.searchImg
                                val searchImg = ViewBindings.findChildViewById(toolbarView, R.id.searchImg) as ImageView?
                                if (searchImg != null) {
                                    missingToolbarId = R.id.toolbarTitle
                                    val toolbarTitle = ViewBindings.findChildViewById(toolbarView, R.id.toolbarTitle) as TextView?
                                    if (toolbarTitle != null) {
                                        // Casting toolbarView to AppBarLayout needs the toolbar
                                        // view's root to be an AppBarLayout, otherwise a
                                        // ClassCastException is thrown.
                                        val toolbar = ToolbarBinding(
                                            toolbarView as AppBarLayout,
                                            backImg,
                                            searchImg,
                                            toolbarTitle,
                                            2
                                        )
                                        // The inflated root must be a LinearLayout for this cast
                                        // to succeed.
                                        binding = SimpleMenuBinding(
                                            fragmentView as LinearLayout,
                                            cartSnakeBar,
                                            productsRecyclerView,
                                            productsSwipeRefreshLayout,
                                            subCategoryRecyclerView,
                                            toolbar
                                        )
                                        return binding.root
                                    }
                                }
                            }
                            // Reached only when the toolbar exists but one of its three children
                            // is missing.
                            val resourceName = toolbarView.resources.getResourceName(missingToolbarId)
                            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                        }
                    }
                }
            }
        }
        // Reached when any of the top-level lookups returned null; missingId holds the first id
        // that failed.
        val resourceName = fragmentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Does nothing while cartStore is null. Otherwise it hides the minimum-order block once the
     * minimum is reached and sets the progress value. It also shows the amount still missing,
     * formatted with the cart store's country code: a minimum of 50 and a total of 35 show 15.
     */
    private fun updateMinOrderProgress(totalPrice: Double) {
        viewModel.cartStore?.let {
            val minOrderAmount = it.storeOrderMinimumAmount
            val isReached = isOrderMinimumReached(minOrderAmount, totalPrice)
            binding.cartSnakeBar.minimumAmountBlock.visibility =
                if (isReached) View.GONE else View.VISIBLE

            val progress = getMinOrderProgress(minOrderAmount, totalPrice)
            binding.cartSnakeBar.minimumAmountProgress.setProgress(progress)
            val amount = formatPrice(viewModel.cartStore?.countryCode, minOrderAmount - totalPrice)
            binding.cartSnakeBar.minimumAmountTV.text =
                String.format(getString(R.string.add_x_to_reach_min_order), amount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // layoutType must be set from the arguments before the adapter branch below, and
        // initialize runs before any getProducts call.
        observeProgress(viewModel)
        binding.toolbar.toolbarTitle.text = productsArgs.categoryName
        layoutType = productsArgs.productsPerRow
        viewModel.initialize(productsArgs)
        // Products are requested each time the view is created, whether or not productsLiveData
        // already holds a value.
        if (viewModel.productsLiveData.value == null) {
            viewModel.getProducts(productsArgs.categoryId)
        } else
            viewModel.getProducts(productsArgs.categoryId)

        // Seeds the cart bar from current values before the observers below attach; a count of
        // zero or null leaves cartBlock as the layout defines it.
        viewModel.cartProductsCount.value?.let {
            if (it > 0) {
                binding.cartSnakeBar.cartBlock.visibility = View.VISIBLE
                binding.cartSnakeBar.cartItemsCountTV.text = it.toString()
            }
        }

        // This first fill formats with store's country code, while the cartPrice observer formats
        // with cartStore's.
        viewModel.cartPrice.value?.let {
            val text = String.format(
                getString(R.string.cart_bottom_sheet_total_price),
                formatPrice(viewModel.store.countryCode, it)
            )
            binding.cartSnakeBar.cartTotalPriceTV.text = text
            updateMinOrderProgress(it)
        }

        // This layout-specific listener is added in addition to scrollListener, which the adapter
        // branch below also adds.
        if (layoutType == 1)
            binding.productsRecyclerView.addOnScrollListener(VerticalScrollListener(this))
        else
            binding.productsRecyclerView.addOnScrollListener(GridScrollListener(this))

        // A pos equal to PRODUCT_ITEM_CLICKED means the product row itself was tapped and opens
        // its details through the navigation live data. Any other pos adds the product to the
        // cart. The selection is tracked in both cases.
        val onItemClick: (product: Product, pos: Int, qty: Int?) -> Unit =
            { product, pos, qty ->
                if (pos != PRODUCT_ITEM_CLICKED) viewModel.addToCart(product) else
                viewModel.navigation.value =
                    OpenProductDetails(
                        productId = product.id,
                        store = viewModel.store
                    )
                viewModel.trackProductSelection(product, pos, qty)
            }
        // Acts only when a quantity is passed: the product's amount is decremented, and the
        // selection is tracked only for products whose shouldOpenProductDetails is true.
        val onQuantityChange: (product: Product, pos: Int, qty: Int?) -> Unit =
            { product, pos, qty ->
                if (qty != null) {
                    viewModel.decrementProductAmount(product)
                    if (product.shouldOpenProductDetails())
                        viewModel.trackProductSelection(product, pos, qty)
                }
            }

        val onProductSelect: (product: Product) -> Unit = {
            viewModel.deleteProductFromCart(it)
        }

        val onFavoriteClick: (product: Product) -> Unit = {
            // Products have no favourites in the app; the adapters never call this.
        }

        // Exactly one adapter and layout manager pair is built, matching layoutType;
        // scrollListener is added after the layout manager is set because it casts
        // recyclerView.layoutManager.
        if (layoutType == 1) {
            productVerticalAdapter = ProductVerticalAdapter(
                viewModel.store.countryCode, requireContext(),
                onItemClick, onQuantityChange, onProductSelect, onFavoriteClick
            )
            verticalLayoutManager = LinearLayoutManager(requireActivity())
            binding.productsRecyclerView.layoutManager = verticalLayoutManager
            binding.productsRecyclerView.adapter = productVerticalAdapter
            binding.productsRecyclerView.addOnScrollListener(scrollListener)
        } else if (layoutType == 2) {
            productGridAdapter = ProductGridAdapter(
                viewModel.store.countryCode, requireContext(),
                onItemClick, onQuantityChange, onProductSelect, onFavoriteClick
            )

            gridLayoutManager = GridLayoutManager(requireContext(), 2)
            // Two spans per row; HeaderSpanSizeLookup receives this fragment so it can consult the
            // grid adapter.
            gridLayoutManager.spanSizeLookup = HeaderSpanSizeLookup(this)

            val spacingDp = 8f
            // Converts dp to pixels via densityDpi / DENSITY_DEFAULT (160): at 480 dpi the factor
            // is 3.0, so 8 dp becomes 24 px, and toInt truncates any fraction.
            val density = requireActivity().resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
            val spacingPx = (spacingDp * density).toInt()
            binding.productsRecyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount = 2,
                    spacing = spacingPx,
                    includeEdge = true,
                    headerCount = 0,
                    reversed = false
                )
            )
            binding.productsRecyclerView.layoutManager = gridLayoutManager
            binding.productsRecyclerView.adapter = productGridAdapter
            binding.productsRecyclerView.addOnScrollListener(scrollListener)
        }


        // The menu callback below looks names up in this map when an item is clicked, not now;
        // entries are written into the adapter's sectionsByName by the categories observer.
        val sections: MutableMap<String, Section> = if (layoutType == 1)
            productVerticalAdapter.sectionsByName else productGridAdapter.sectionsByName

        // A name with no Section returns without scrolling or selecting. Otherwise the section's
        // header adapter position is scrolled to the top with zero offset, and the menu highlights
        // the section's menu index.
        adapterSubCategoryMenu = SubCategoryMenuAdapter(viewModel.menuSubCategories) { _, section ->
            val s = sections[section]
            val sectionPos = s?.absolutePosition ?: return@SubCategoryMenuAdapter
            when (layoutType) {
                2 -> (binding.productsRecyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(
                    sectionPos,
                    0
                )

                else -> (binding.productsRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    sectionPos,
                    0
                )
            }
            adapterSubCategoryMenu.selectSubCategory(s.position)
        }
        // Highlights the first menu entry before any categories have arrived.
        adapterSubCategoryMenu.selectSubCategory(0)
        binding.subCategoryRecyclerView.adapter = adapterSubCategoryMenu

        // UnknownHostException is an IOException, so the IOException test already covers it. For
        // these error types the dialog's callback pops the back stack, and any exception thrown
        // while popping is swallowed.
        viewModel.error.observe(viewLifecycleOwner) { t ->
            val closeScreen =
                t is UnknownHostException || t is IOException || t is IllegalStateException || t is NotFoundException || t is ServerException
            AlertDialogs.build(
                requireContext(),
                !closeScreen,
                message = t.message
            ) {
                try {
                    if (closeScreen) {
                        NavigationHelper.findNavController(this)
                            .popBackStack()
                    }
                } catch (e: Exception) {
                    // ignored
                }
            }.show()
        }

        // Each navigation value is passed to the NavController; a failure to navigate is logged
        // instead of crashing the screen.
        viewModel.navigation.observe(viewLifecycleOwner) {
            try {
                NavigationHelper.findNavController(this)
                    .navigate(it)
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
        // Any categories result ends the swipe-refresh spinner. An empty list only hides the
        // products list; the menu keeps its previous entries.
        viewModel.categories.observe(viewLifecycleOwner) {
            binding.productsSwipeRefreshLayout.isRefreshing = false
            if (it.isEmpty()) {
                binding.productsRecyclerView.visibility = View.GONE
            } else {
                // The menu keeps only categories that have products; indexOf below searches this
                // list, so each Section's menu index matches the menu order.
                adapterSubCategoryMenu.subCategories.clear()
                adapterSubCategoryMenu.subCategories.addAll(it.filter { category -> category.products.isNotEmpty() })
                adapterSubCategoryMenu.notifyDataSetChanged()

                binding.subCategoryRecyclerView.visibility = View.VISIBLE
                binding.productsRecyclerView.visibility = View.VISIBLE

                // sectionCount is the adapter position where the next header lands. With category
                // A holding 3 products, the header sits at 0 and the products at 1..3. The list
                // size is then 4, so category B's header starts at 4.
                var sectionCount = 0
                if (layoutType == 1) {
                    with(productVerticalAdapter) {
                        this.products.clear()

                        // Each sub category starts with a section header (view type 10)
                        // followed by copies of its products (view type 20)
                        it.forEach { category ->
                            if (category.products.isNotEmpty()) {

                                // clone products
                                val products = category.products.map { it.copy() }

                                // Add the first product as the section header
                                this.products.addAll(listOf(category.products[0].apply {
                                    viewType = 10
                                    subCategoryName = category.name
                                }))

                                // Section holds the name, the header's adapter position and the
                                // category's index in the menu.
                                this.sectionsByName[category.name] =
                                    Section(category.name, sectionCount, adapterSubCategoryMenu.subCategories.indexOf(category))


                                for (product in products) {
                                    product.subCategoryName = category.name
                                    product.viewType = 20
                                    this.products.add(product)
                                }

                                // The list is never empty after the additions above, so this
                                // always equals the current size.
                                sectionCount =
                                    if (this.products.isEmpty()) 0 else this.products.size
                            }
                        }
                        // The whole list is replaced, so a full refresh is signalled.
                        // LayoutManagerSetupRunnable is then posted, so it runs on a later
                        // main-thread message after this rebuild.
                        notifyDataSetChanged()
                        binding.productsRecyclerView.post(
                            LayoutManagerSetupRunnable(
                                this@ProductsFragment,
                                0
                            )
                        )
                    }
                } else {
                    // Same rebuild as the vertical branch, using the grid adapter and passing 1 to
                    // the runnable.
                    with(productGridAdapter) {
                        this.products.clear()

                        // Each sub category starts with a section header (view type 10)
                        // followed by copies of its products (view type 20)
                        it.forEach { category ->
                            if (category.products.isNotEmpty()) {

                                // clone products
                                val products = category.products.map { it.copy() }

                                // Add the first product as the section header
                                this.products.addAll(listOf(category.products[0].apply {
                                    viewType = 10
                                    subCategoryName = category.name
                                }))

                                this.sectionsByName[category.name] =
                                    Section(category.name, sectionCount, adapterSubCategoryMenu.subCategories.indexOf(category))


                                for (product in products) {
                                    product.subCategoryName = category.name
                                    product.viewType = 20
                                    this.products.add(product)
                                }

                                sectionCount =
                                    if (this.products.isEmpty()) 0 else this.products.size
                            }
                        }
                        notifyDataSetChanged()
                        binding.productsRecyclerView.post(
                            LayoutManagerSetupRunnable(
                                this@ProductsFragment,
                                1
                            )
                        )
                    }
                }
            }
        }

        // A null or zero count hides the cart bar; any positive count shows it with the number.
        viewModel.cartProductsCount.observe(viewLifecycleOwner) {
            if (it == null || it == 0) {
                binding.cartSnakeBar.cartBlock.visibility = View.GONE
            } else {
                binding.cartSnakeBar.cartBlock.visibility = View.VISIBLE
                binding.cartSnakeBar.cartItemsCountTV.text = it.toString()
            }
        }

        // The total text is set only while cartStore is known; updateMinOrderProgress checks
        // cartStore again on its own.
        viewModel.cartPrice.observe(viewLifecycleOwner) {
            it?.let { totalPrice ->
                viewModel.cartStore?.let { storeInfo ->
                    binding.cartSnakeBar.cartTotalPriceTV.text = String.format(
                        getString(R.string.cart_bottom_sheet_total_price),
                        formatPrice(storeInfo.countryCode, totalPrice)
                    )
                }
                updateMinOrderProgress(totalPrice)
            }
        }

        // The pair's second value fills the warning text; on confirmation the first value is
        // handed to clearCartAndInsertProduct.
        viewModel.cartConflict.observe(viewLifecycleOwner) { pair ->
            DialogHelper.showConfirmDialog(requireActivity(),
                getString(R.string.start_new_order),
                String.format(
                    getString(R.string.warning_clear_cart),
                    pair.second
                ), null, null
            ) {
                viewModel.clearCartAndInsertProduct(pair.first)
            }
        }

        // Reloads only when the value sent back under "popAttributeFragment" is exactly "update".
        observeBackStackData<String>("popAttributeFragment") {
            if (it == "update")
                viewModel.getProducts(productsArgs.categoryId)
        }

        // A single handler class serves all three targets, told apart by the index passed with
        // this fragment.
        binding.toolbar.backImage.setOnClickListener(ProductsFragmentClickHandler(this, 0))
        binding.toolbar.placeholder.setOnClickListener(ProductsFragmentClickHandler(this, 1))
        binding.cartSnakeBar.viewCartBtn.setOnClickListener(ProductsFragmentClickHandler(this, 2))
        // A pull reloads the category; the spinner is turned off by the categories observer when
        // the result arrives.
        binding.productsSwipeRefreshLayout.setOnRefreshListener { viewModel.getProducts(productsArgs.categoryId) }
    }

    var savedPosition: Int = 0

    /**
     * Tracks visibility only when scrolling settles to idle, so a fling produces one report
     * instead of one per frame. The branch casts the layout manager that onViewCreated assigned
     * for the same layoutType.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                when (layoutType) {
                    2 -> {
                        trackVisibleGridSections(recyclerView.layoutManager as GridLayoutManager)
                    }

                    1 -> {
                        trackVisibleLinearSections(recyclerView.layoutManager as LinearLayoutManager)
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_ARG = 0
    }
}
