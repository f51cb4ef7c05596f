/*
 * Shows a store's menu as one scrolling product list, either a single column or a two-column grid,
 * with a row of category chips above it. Category data from the parent's StoreDetailsViewModel is
 * flattened into the adapter's product list as one header entry followed by copies of that
 * category's products. Each category's header position is recorded, so chip taps and hallway
 * selections can jump to it. Cart actions, navigation requests and errors all go through the view
 * model, and navigation happens by observing its navigation LiveData. When scrolling stops,
 * visible product rows are reported as impressions indexed within their section, and hallway picks
 * arrive over an NYBus channel registered only between onStart and onStop.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeDetails.simplemenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.Section
import get.dukan.grocerydelivery.app.presentation.util.observeBackStackData
import get.dukan.grocerydelivery.app.presentation.util.setBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.storeDetails.StoreDetailsViewModel
import com.mindorks.nybus.NYBus
import get.dukan.grocerydelivery.app.domain.model.hallway.Hallway
import app.databinding.SimpleMenuBinding
import common.AlertDialogs
import app.extensions.isBiggerAndEquals
import app.listeners.DialogHelper
import logging.Logger2
import app.product.CategoryScrollRunnable
import app.product.GridProductScrollListener
import app.product.ProductAdapter
import app.product.ProductListAdapter
import app.product.ProductSpanSizeLookup
import app.product.SimpleMenuFragmentArgs
import app.product.VerticalProductScrollListener
import app.store.ui.ActionSimpleMenuFragmentToHallwaysDialogFragment
import app.store.ui.ActionSimpleMenuFragmentToProductDetailsNewFragment
import com.mindorks.nybus.annotation.Subscribe
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.IOException
import java.net.UnknownHostException

class SimpleMenuFragment : BaseFragment(){
    /**
     * Resolved against the parent fragment, so this screen works on the parent's
     * StoreDetailsViewModel rather than one of its own. It is lazy because requireParentFragment
     * only succeeds once the fragment is attached.
     */
    private val viewModel: StoreDetailsViewModel by lazy { requireParentFragment().getViewModel<StoreDetailsViewModel>() }
    lateinit var binding:SimpleMenuBinding
    lateinit var productGridAdapter: ProductAdapter
    private val navArgs by navArgs<SimpleMenuFragmentArgs>()
    lateinit var productVerticalAdapter: ProductListAdapter
    lateinit var adapterCategoryMenu: SimpleMenuAdapter
    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var verticalLayoutManager: LinearLayoutManager
    /**
     * 1 selects the single-column list and 2 the two-column grid; it is copied from
     * navArgs.productsPerRow in onViewCreated. Any other value leaves both product adapters unset,
     * and the sections lookup after adapter setup then fails on the uninitialized
     * productGridAdapter.
     */
    private var layoutMode:Int=1
    /**
     * Holds adapter positions whose section-relative offsets were already passed to
     * trackProductImpressions. A position is reported at most once while this fragment instance lives.
     */
    private val shownPositions = mutableSetOf<Int>()
    var pendingPosition: Int = 0

    companion object{
        /**
         * Adapter position where the first section header is written when the product list is
         * rebuilt.
         */
        const val PLACE_HOLDER_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false; the container only supplies layout parameters and
        // the fragment manager attaches the root.
        binding = SimpleMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so selectHallway receives nothing while the fragment is
        // stopped; onStop removes the registration before calling super.
        NYBus.get().register(this, "SELECT_HALLWAY_CHANNEL")
    }

    override fun onStop() {
        NYBus.get().unregister(this, "SELECT_HALLWAY_CHANNEL")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutMode = navArgs.productsPerRow
        // Called again by the popAttributeFragment back-stack handler below when that result is
        // "update".
        viewModel.observeProductAddedToCart()

        // Applies the values the cart LiveData already hold before the observers below are
        // attached. A count above zero makes the cart block INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        viewModel.cartCountDisplayLiveData.value?.let {
            if (it>0){
                binding.cartSnakeBar.cartBlock.visibility = View.INVISIBLE
            }
        }
        viewModel.cartPriceDisplayLiveData.value?.let {
            updateCartSnackBar(it)
        }
        // The layout-specific listener is added alongside scrollListener, which the branches below
        // add, so both run on every scroll.
        if (layoutMode ==1){
            binding.productsRecyclerView.addOnScrollListener(VerticalProductScrollListener(this))
        }else {
            binding.productsRecyclerView.addOnScrollListener(GridProductScrollListener(this))
        }

        // Both adapters get the same four callbacks. The first sets a product-details navigation
        // and updates the cart quantity. The second adds to the cart only when a quantity is
        // supplied, and also updates the quantity if shouldOpenProductDetails is true. The third
        // decrements and the fourth deletes.
        when(layoutMode){
            1->{
                val cartType=viewModel.getCartStore()
                productVerticalAdapter= ProductListAdapter(cartType.countryCode,requireContext(),{currentProduct, position, quantity ->
                    viewModel.navigation.value = ActionSimpleMenuFragmentToProductDetailsNewFragment(
                        currentProduct.id,
                        viewModel.getCartStore()
                    )
                    viewModel.updateCartQuantity(currentProduct,position, quantity) // update the product quantity from cart.
                }, { currentProduct, position, quantity ->
                    if (quantity != null) {
                        viewModel.addToCart(currentProduct) // add the product to cart
                        if (currentProduct.shouldOpenProductDetails()){
                            viewModel.updateCartQuantity(currentProduct,position, quantity) // update the product quantity from cart.
                        }
                    }
                }, { currentProduct->
                    viewModel.decrementProductAmount(currentProduct)
                },{currentProduct->
                    viewModel.deleteProductFromCart(currentProduct)
                })
                verticalLayoutManager = LinearLayoutManager(requireActivity())
                binding.productsRecyclerView.layoutManager = verticalLayoutManager
                binding.productsRecyclerView.adapter = productVerticalAdapter
                // scrollListener is a property initialized during construction, so it already
                // exists here even though it is declared later in the class.
                binding.productsRecyclerView.addOnScrollListener(scrollListener)
            }
            2->{
                val cartType=viewModel.getCartStore()
                productGridAdapter = ProductAdapter(cartType.countryCode,requireContext(),{currentProduct, position, quantity ->
                    viewModel.navigation.value = ActionSimpleMenuFragmentToProductDetailsNewFragment(
                        currentProduct.id,
                        viewModel.getCartStore()
                    )
                    viewModel.updateCartQuantity(currentProduct,position, quantity) // update the product quantity from cart.
                }, { currentProduct, position,quantity ->
                    if (quantity != null) {
                        viewModel.addToCart(currentProduct) // add the product to cart
                        if (currentProduct.shouldOpenProductDetails()){
                            viewModel.updateCartQuantity(currentProduct,position, quantity) // update the product quantity from cart.
                        }
                    }
                }, { currentProduct->
                    viewModel.decrementProductAmount(currentProduct)
                },{currentProduct->
                    viewModel.deleteProductFromCart(currentProduct)
                })

                activity?.let {
                    // Two spans per row; the span each entry takes comes from
                    // ProductSpanSizeLookup. If activity is null this block is skipped, and the
                    // recycler view gets no layout manager or adapter.
                    gridLayoutManager = GridLayoutManager(it, 2).apply {
                        spanSizeLookup = ProductSpanSizeLookup(this@SimpleMenuFragment)
                    }
                    binding.productsRecyclerView.layoutManager = gridLayoutManager
                    binding.productsRecyclerView.adapter = productGridAdapter
                    binding.productsRecyclerView.addOnScrollListener(scrollListener)
                }
            }
        }
        // The adapter's map object is captured here while still empty. The storeCategoriesLiveData
        // observer fills it later, so a chip tap sees whichever sections exist at tap time.
        val sections = if (layoutMode==1) productVerticalAdapter.sectionsByCategory
        else productGridAdapter.sectionsByCategory
        // The category row is built only if store details are already present when the view is
        // created. Otherwise adapterCategoryMenu stays uninitialized, and selectHallway's later
        // call to it throws.
        viewModel.storeDetailsLiveData.value?.let{
            it.categories?.let { categories ->
                adapterCategoryMenu = SimpleMenuAdapter(categories.toMutableList()){ _, currentId->
                    val currentSection = sections[currentId]
                    currentSection?.let {
                        val pos=currentSection.absolutePosition
                        // Offset 0 puts the section's start at the top of the viewport.
                        if (layoutMode==2) (binding.productsRecyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(pos,0)
                        else (binding.productsRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pos,0)
                        adapterCategoryMenu.selectCategory(it.position)
                        // The first section sends "EXPANDED" on SCROLL_MENU_CHANNEL and every
                        // other section sends "COLLAPSED".
                        if (currentSection.position==0){
                            setBackStackValue("EXPANDED","SCROLL_MENU_CHANNEL",false)
                        }else{
                            setBackStackValue("COLLAPSED","SCROLL_MENU_CHANNEL",false)
                        }
                    }

                }
                adapterCategoryMenu.selectCategory(0)
                binding.categoryRecyclerView.adapter = adapterCategoryMenu
            }
        }
        // The second argument is false for network, IO, IllegalState, not-found and server errors
        // and true for anything else. Only those listed errors pop this screen off the back stack
        // when the dialog is dismissed.
        viewModel.error.observe(viewLifecycleOwner) { throwable ->
            AlertDialogs.createDialog(
                requireContext(),
                !(
                        throwable is UnknownHostException
                                || throwable is IOException
                                || throwable is IllegalStateException
                                || throwable is NotFoundException
                                || throwable is ServerException
                        ), message = throwable.message, dismiss = {
                    try {
                        if (throwable is UnknownHostException ||
                            throwable is IOException ||
                            throwable is IllegalStateException ||
                            throwable is NotFoundException ||
                            throwable is ServerException
                        )
                            findNavController().popBackStack()

                    } catch (e: Exception) {
                        // Navigation failures are ignored here
                    }
                }).show()
        }
        // Every navigation in this screen, including adapter clicks and the hallways button, works
        // by setting viewModel.navigation. This observer performs it and logs any failure instead
        // of crashing.
        viewModel.navigation.observe(viewLifecycleOwner) { navDirections ->
            try {
                findNavController().navigate(navDirections)
            } catch (e: Exception) {
                Logger2.logError(e)
            }
        }
        // An empty category list hides the products list but leaves the adapters' previous
        // contents in place.
        viewModel.storeCategoriesLiveData.observe(viewLifecycleOwner) { categories->
            if (categories.isEmpty()) binding.productsRecyclerView.visibility=View.GONE
                else {
                    binding.productsRecyclerView.visibility=View.VISIBLE
                    if (layoutMode==1) {
                        val  local =  productVerticalAdapter

                        val categories=categories.toMutableList()
                        // Rebuilds the flat list from scratch: each non-empty category adds one
                        // header entry with viewType 10, then one entry with viewType 20 per
                        // product. Categories without products are skipped but still advance
                        // categoryIndex.
                        local.products.clear()
                        var sectionHeaderNextPosition=PLACE_HOLDER_INDEX
                        categories.forEachIndexed {categoryIndex, category->

                            if (category.products.isNotEmpty()){
                                // The products are copied so that setting viewType 20 below does
                                // not touch category.products[0], the very object used as the
                                // header. Without the copies the header would be overwritten to
                                // 20.
                                val products=category.products.map {
                                    it.copy()
                                }
                                // The first product of a category is reused as its section header
                                local.products.addAll(listOf(category.products[0]))
                                local.products[sectionHeaderNextPosition].apply {
                                    viewType=10
                                    categoryName=category.name
                                }
                                // Recorded at the header's adapter position. Example: category A
                                // with 3 products and B with 2 put A's header at 0, its items at 1
                                // to 3, B's header at 4 and its items at 5 and 6.
                                local.sectionsByCategory[category.name]=Section(category.name,sectionHeaderNextPosition,categoryIndex)
                                products.forEach {product->
                                    product.categoryName=category.name
                                    product.viewType=20
                                    local.products.add(product)
                                }
                                // After each category this equals the list size, so in the example
                                // above it goes 0, 4, 7.
                                sectionHeaderNextPosition = if (local.products.isEmpty()) 0 else local.products.size
                            }
                        }

                        // A full refresh, since the list is rebuilt rather than edited.
                        local.notifyDataSetChanged()

                        // Posted to the RecyclerView's message queue, so CategoryScrollRunnable
                        // runs after this observer returns; it gets 0 here, while the grid branch
                        // passes 1.
                        binding.productsRecyclerView.post(CategoryScrollRunnable(this, 0))
                    }else {
                        val  local =  productGridAdapter
                        val categories=categories.toMutableList()
                        local.products.clear()
                        var sectionHeaderNextPosition= PLACE_HOLDER_INDEX
                        categories.forEachIndexed {categoryIndex, category->

                            if (category.products.isNotEmpty()){
                                val products=category.products.map {
                                    it.copy()
                                }
                                // The first product of a category is reused as its section header
                                local.products.addAll(listOf(category.products[0]))
                                local.products[sectionHeaderNextPosition].apply {
                                    viewType=10
                                    categoryName=category.name
                                }
                                local.sectionsByCategory[category.name]=Section(category.name,sectionHeaderNextPosition,categoryIndex)

                                products.forEach {product->
                                    product.categoryName=category.name
                                    product.viewType=20
                                    local.products.add(product)
                                }
                                sectionHeaderNextPosition = if (local.products.isEmpty()) 0 else local.products.size
                            }
                        }
                        local.notifyDataSetChanged()

                        binding.productsRecyclerView.post(CategoryScrollRunnable(this, 1))
                    }
            }
        }
        // A non-zero count makes the cart block INVISIBLE; zero or null makes it GONE, which
        // removes it from the layout.
        viewModel.cartCountDisplayLiveData.observe(viewLifecycleOwner) {
            if (it!=null){
                if (it!=0)binding.cartSnakeBar.cartBlock.visibility = View.INVISIBLE
                else binding.cartSnakeBar.cartBlock.visibility = View.GONE
            }else {
                binding.cartSnakeBar.cartBlock.visibility = View.GONE
            }
        }
        viewModel.cartPriceDisplayLiveData.observe(viewLifecycleOwner) {
            it?.let {
                updateCartSnackBar(it)
            }
        }
        viewModel.productAddedToCartLiveData.observe(viewLifecycleOwner) {
            // The pair's second value fills the warning text. Its first value goes to
            // clearCartAndInsertProduct, and only if the user confirms.
            DialogHelper.showConfirmDialog(requireActivity(), getString(R.string.start_new_order),String.format(getString(R.string.warning_clear_cart),it.second), null, null){
                viewModel.clearCartAndInsertProduct(
                    it.first
                )
            }
        }
        observeBackStackData<String>("popAttributeFragment"){
            // Any other result string is ignored.
            if (it == "update") viewModel.observeProductAddedToCart()
        }
        // If store details or their categories are missing, the dialog gets an empty array.
        binding.hallwaysItem.setOnClickListener {
            // The aisles are the menu's categories, in the order of its category row.
            viewModel.navigation.value = ActionSimpleMenuFragmentToHallwaysDialogFragment(
                viewModel.storeDetailsLiveData.value?.categories.orEmpty().map { Hallway(it.name, it.icon) }.toTypedArray()
            )
        }
    }

    /**
     * Impressions are collected only when scrolling settles to idle, not on every scroll step. A
     * layoutMode other than 1 or 2 collects nothing.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView,newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                when(layoutMode){
                    1->{
                        loadVisibleListImpressions(
                            recyclerView.layoutManager as LinearLayoutManager
                        )
                    }
                    2->{
                        loadVisibleGridImpressions(
                            recyclerView.layoutManager as GridLayoutManager
                        )
                    }
                }
            }
        }
    }

    // Reports newly visible products, indexed relative to their category section
    fun loadVisibleGridImpressions(layoutManager: GridLayoutManager) {
        // When nothing is shown, both ends are NO_POSITION (-1), giving the range -1..-1, which
        // the filter below removes. Header rows (view type 10) are excluded as well.
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        val realVisiblePositions = (firstVisible..lastVisible)
            .filter { it != RecyclerView.NO_POSITION && productGridAdapter.getItemViewType(it) != 10 }
            .mapNotNull { pos ->
                val sectionPos = productGridAdapter.sectionPositionAt(pos) ?: return@mapNotNull null
                // The in-section index subtracts the header and everything before it: with a
                // header at 4, position 6 is reported as 1. Positions for which sectionPositionAt
                // returns null are dropped.
                pos to pos - (sectionPos+1)
            }
        // Entries are skipped by adapter position, not by product. After the list is rebuilt, a
        // different product at an already reported position is not reported again.
        val newPositions = realVisiblePositions.filter { it.first !in shownPositions }
        if (newPositions.isNotEmpty()) {
            // The new positions go out in one call per idle event and are marked as shown after
            // that call.
            viewModel.trackProductImpressions(newPositions.map { it.second })
            shownPositions.addAll(newPositions.map { it.first })
        }
    }

    // Reports newly visible products, indexed relative to their category section
    fun loadVisibleListImpressions(layoutManager: LinearLayoutManager) {
        // Same steps as the grid version but against the vertical adapter; both write to the same
        // shownPositions set.
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        val realVisiblePositions = (firstVisible..lastVisible)
            .filter { it != RecyclerView.NO_POSITION && productVerticalAdapter.getItemViewType(it) != 10 }
            .mapNotNull { pos ->
                val sectionPos = productVerticalAdapter.sectionPositionAt(pos) ?: return@mapNotNull null
                pos to pos - (sectionPos+1)
            }
        val newPositions = realVisiblePositions.filter { it.first !in shownPositions }
        if (newPositions.isNotEmpty()) {
            viewModel.trackProductImpressions(newPositions.map { it.second })
            shownPositions.addAll(newPositions.map { it.first })
        }
    }


    private fun updateCartSnackBar(totalPrice: Double) {
        viewModel.getStoredCartStore()?.let {
            // The minimum-amount block becomes INVISIBLE when isBiggerAndEquals returns false for
            // the store minimum against the cart total. Nothing here makes it visible again, and
            // without a stored cart store nothing changes.
            if (!it.storeOrderMinimumAmount.isBiggerAndEquals(totalPrice)) {
                binding.cartSnakeBar.minimumAmountBlock.visibility = View.INVISIBLE
            }
        }
    }

    @Subscribe(channelId = "SELECT_HALLWAY_CHANNEL")
    fun selectHallway(currentPosition:String){
        // The message is the category index as text. toInt throws on non-numeric text. getChildAt
        // counts only currently attached children, so an index with no attached child yields null
        // and location.x throws.
        val location=binding.categoryRecyclerView.getChildAt(currentPosition.toInt())
        // The horizontal scroll target is the child's x inside the recycler view plus the recycler
        // view's own x inside the scroll view.
        val pos=location.x+binding.categoryRecyclerView.x
        binding.hallwaysScrollView.smoothScrollTo(pos.toInt(),0)
        adapterCategoryMenu.selectCategory(currentPosition.toInt())
        // Posted so the click happens after this call returns, and it performs the same click as a
        // user tap on that chip's text. The cast fails if no view holder is bound at that adapter
        // position.
        binding.categoryRecyclerView.post { (binding.categoryRecyclerView.findViewHolderForAdapterPosition(currentPosition.toInt()) as SimpleMenuAdapter.CategoryViewHolder).binding.textView.callOnClick() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Don't call super, so we don't save any state
    }
}
