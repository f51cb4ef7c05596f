/*
 * Shows one product's details in a dialog and lets the user pick a variant or options, set a
 * quantity, attach a note and add the product to the cart. onViewCreated builds the binding by
 * hand, wires the controls to the view model, and registers every LiveData observer before it
 * calls loadData, so the first emissions from loading are not missed. Product, quantity and option
 * changes all end in updateCartButtonPrice, which multiplies the chosen unit price by the current
 * quantity. The note field is shared state: showNote writes it, and clearing the cart hands it to
 * the view model.
 */
package get.dukan.grocerydelivery.app.presentation.view.productDetailsNew

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import common.AlertDialogs
import app.ui.binding.FragmentBinding
import app.listeners.DialogHelper
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.ProductVariant
import get.dukan.grocerydelivery.app.presentation.view.base.BaseDialogFragment
import get.dukan.grocerydelivery.app.presentation.view.productDetailsNew.adapter.ProductOptionGroupsAdapter
import image.ImageLoader
import java.io.IOException
import java.net.UnknownHostException
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.productdetails.ProductDetailsArgs
import app.util.CurrencyFormatter
import app.productoptions.VariantAdapter
import app.listeners.SpecialRequestDialog
import app.productdetails.ProductDetailsClickListener

class ProductDetailsNewFragment : BaseDialogFragment(
    R.layout.fragment_product_details_new,
    true,
    true,
    false
) {
    /**
     * Assigned at the start of onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentBinding
    val viewModel by viewModel<ProductDetailsNewViewModel>()
    private val navArgs by navArgs<ProductDetailsArgs>()
    /**
     * Null or blank means no note. Only showNote sets it, and clearCartAndInsertProduct reads it.
     */
    var note: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks up a child view of the layout, failing on the first one that is missing
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findRequiredView(id: Int): T {
            // Searches the children of the inflated root for the id. The unchecked cast does not
            // test the class here, so a view of the wrong class fails where the result is used,
            // not in this function.
            val found: View? = ViewBindings.findChildViewById(view, id)
            return found as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        }

        // The root must itself be a CardView or this cast throws. Arguments are positional, so
        // their order must match the FragmentBinding constructor's parameter order.
        binding = FragmentBinding(
            view as CardView,
            findRequiredView<TextView>(R.id.addNoteTextView),
            findRequiredView<AppCompatButton>(R.id.addToCartButton),
            findRequiredView<ImageView>(R.id.closeImageView),
            findRequiredView<ConstraintLayout>(R.id.controllersContainer),
            findRequiredView<TextView>(R.id.editNoteTextView),
            findRequiredView<ImageView>(R.id.minusImageView),
            findRequiredView<TextView>(R.id.nameTextView),
            findRequiredView<TextView>(R.id.oldPriceTextView),
            findRequiredView<RecyclerView>(R.id.optionGroupsRecyclerView),
            findRequiredView<ImageView>(R.id.plusImageView),
            findRequiredView<LinearLayout>(R.id.priceContainer),
            findRequiredView<TextView>(R.id.priceOnSelectionTextView),
            findRequiredView<TextView>(R.id.priceTextView),
            findRequiredView<TextView>(R.id.productDescriptionTextView),
            findRequiredView<ImageView>(R.id.productImageView),
            findRequiredView<TextView>(R.id.quantityTextView),
            findRequiredView<NestedScrollView>(R.id.rootScrollView),
            findRequiredView<View>(R.id.separator1),
            findRequiredView<View>(R.id.separator2),
            findRequiredView<LinearLayout>(R.id.specialMessageContainer),
            findRequiredView<TextView>(R.id.specialMessageTextView),
            findRequiredView<RecyclerView>(R.id.variantsRecyclerView)
        )

        observeProgress(viewModel)

        binding.addNoteTextView.setOnClickListener {
            // A new note starts empty, and the dialog's result goes through showNote.
            SpecialRequestDialog.showSpecialRequestDialog(requireContext(), null) { showNote(it) }
                .show()
        }

        binding.editNoteTextView.setOnClickListener {
            // Editing pre-fills the dialog with the current note.
            SpecialRequestDialog.showSpecialRequestDialog(requireContext(), note) { showNote(it) }
                .show()
        }

        // Removes the note, which shows the add link again and hides the message.
        binding.closeImageView.setOnClickListener {
            showNote(null)
        }

        binding.plusImageView.setOnClickListener {
            // Ignored until a product has been loaded, because increaseQuantity needs the product.
            viewModel.productLiveData.value?.let { value ->
                viewModel.increaseQuantity(value)
            }
        }

        binding.minusImageView.setOnClickListener {
            viewModel.decreaseQuantity()
        }

        // Observers must be attached before loading starts.
        observeData()
        loadData()
    }

    private fun observeData() {
        viewModel.navigation.observe(viewLifecycleOwner, {
            try {
                // Navigation failures are logged instead of crashing the dialog.
                findNavController().navigate(it)
            } catch (e: Exception) {
                Logger.error(e)
            }
        })

        // The five listed types make the dialog non-cancelable, and dismissing it closes this
        // screen. UnknownHostException is already an IOException, so it is also covered by the
        // IOException check. For example, a ServerException leaves the screen, while an
        // IllegalArgumentException gives a cancelable alert and the user stays.
        viewModel.error.observe(viewLifecycleOwner, { throwable ->
            AlertDialogs.showAlertDialog(
                requireContext(),
                isCancelable = throwable !is UnknownHostException
                        && throwable !is IOException
                        && throwable !is IllegalStateException
                        && throwable !is NotFoundException
                        && throwable !is ServerException,
                message = throwable.message
            ) {
                try {
                    if (throwable is UnknownHostException
                        || throwable is IOException
                        || throwable is IllegalStateException
                        || throwable is NotFoundException
                        || throwable is ServerException
                    ) {
                        // Failures while popping are swallowed so the alert callback cannot crash.
                        findNavController().popBackStack()
                    }
                } catch (e: Exception) {
                    // ignore error
                }
            }.show()
        })

        // Runs on every product emission. Each run rebuilds the adapters and replaces the
        // add-to-cart listener, so they always refer to the latest product.
        viewModel.productLiveData.observe(viewLifecycleOwner, { product ->
            val countryCode = viewModel.cartStore.countryCode
            ImageLoader.loadImage(
                binding.productImageView, product.imageUrl,
                placeholder = R.drawable.ic_place_holder_product_details
            )
            binding.nameTextView.text = product.name
            binding.productDescriptionTextView.text = product.description

            // When priceAfterDiscount is null, the text keeps whatever it showed before.
            product.priceAfterDiscount?.let { priceAfterDiscount ->
                binding.priceTextView.text = CurrencyFormatter.formatCurrency(
                    currency = countryCode, price = priceAfterDiscount
                )
            }

            binding.oldPriceTextView.apply {
                // OR-ing the flag keeps the strike-through even if the same view is bound again.
                this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                visibility = if (product.hasDiscount()) View.VISIBLE else View.GONE
                product.price?.let { price ->
                    text = CurrencyFormatter.formatCurrency(currency = countryCode, price = price)
                }
            }

            // With several prices, the price row is replaced by the on-selection hint and the
            // button label is left for the variant or option handlers to set.
            binding.priceOnSelectionTextView.isVisible = product.hasMultiplePrices()
            binding.priceContainer.isGone = product.hasMultiplePrices()
            if (!product.hasMultiplePrices()) {
                // For a single-price product at 2.5 with quantity 3, the button shows the
                // formatted 7.5.
                updateCartButtonPrice(product.priceAfterDiscount ?: 0.0)
            }

            if (product.hasVariants) {
                binding.variantsRecyclerView.adapter = VariantAdapter(
                    context = requireContext(),
                    variants = product.variants,
                    currencyCode = countryCode
                ) { variant ->
                    product.clearOptionsSelection()
                    showOptionGroups(product, (variant), countryCode)
                    updatePriceFromProduct(product)
                    // Posting waits for the new option list to be laid out, so its top offset is
                    // current when scrolling.
                    binding.optionGroupsRecyclerView.post {
                        binding.rootScrollView.smoothScrollTo(0, binding.optionGroupsRecyclerView.top)
                    }
                }
            } else if (product.hasOptions) {
                // Without variants, the option groups come from the product's selected variant,
                // and the label uses the cumulative price of the options chosen so far.
                showOptionGroups(product, product.getSelectedVariant(), countryCode)
                updateCartButtonPrice(product.getCumulativePriceAfterDiscount())
            }

            // The listener checks the variant and option choices of the latest product first.
            binding.addToCartButton.setOnClickListener(ProductDetailsClickListener(this, 5))
        })

        // A null quantity leaves the text unchanged.
        viewModel.quantityLiveData.observe(viewLifecycleOwner, { quantity ->
            quantity?.let {
                binding.quantityTextView.text = it.toString()
            }
            viewModel.productLiveData.value?.let { product ->
                if (product.hasSelectedVariant()) {
                    updatePriceFromProduct(product)
                } else if (!product.hasVariants) {
                    updateCartButtonPrice(product.priceAfterDiscount ?: 0.0)
                }
            }
        })

        // Any emission closes the screen, and the emitted value itself is not used.
        viewModel.addedToCartLiveData.observe(viewLifecycleOwner, { added ->
            try {
                findNavController().popBackStack()
            } catch (e: Exception) {
                Logger.error(e)
            }
        })

        // The pair holds the rejected product and the store name that goes into the warning.
        // Confirming clears the cart and inserts that product together with the current note.
        viewModel.addToCartErrorLiveData.observe(viewLifecycleOwner, { (product, storeName) ->
            DialogHelper.showConfirmDialog(requireActivity(),
                getString(R.string.start_new_order),
                String.format(getString(R.string.warning_clear_cart), storeName), null, null
            ) {
                // Reads note at the moment of confirmation, so a note edited while the dialog was
                // open is included.
                viewModel.clearCartAndInsertProduct(
                    product = product,
                    note = note
                )
            }
        })
    }

    private fun updatePriceFromProduct(product: Product) {
        updateCartButtonPrice(product.getCumulativePriceAfterDiscount())
    }

    private fun loadData() {
        viewModel.loadInput(navArgs)
    }

    private fun showOptionGroups(
        product: Product,
        selectedVariant: ProductVariant,
        countryCode: String
    ) {
        // Each change in the option groups reprices the button with the product's cumulative
        // price.
        binding.optionGroupsRecyclerView.adapter = ProductOptionGroupsAdapter(
            optionGroups = selectedVariant.optionGroups,
            currencyCode = countryCode
        ) { updatePriceFromProduct(product) }
    }

    private fun updateCartButtonPrice(price: Double) {
        // Before any quantity is emitted the count is taken as 1. For example, price 4.0 with
        // quantity 2 formats 8.0 into the add-to-cart string.
        val quantity = viewModel.quantityLiveData.value ?: 1
        val total = viewModel.cartStore.countryCode.let { code ->
            CurrencyFormatter.formatCurrency(code, price * quantity)
        }
        binding.addToCartButton.text =
            String.format(getString(R.string.add_to_cart_with_value), total)
    }

    /**
     * The note is stored exactly as given, but a blank note is shown as if there were none. The
     * add link and the edit link are always shown in opposite states.
     */
    fun showNote(note: String?) {
        this.note = note
        val hasNote = !note.isNullOrBlank()
        binding.specialMessageTextView.isVisible = hasNote
        binding.specialMessageTextView.text = note.orEmpty()
        binding.addNoteTextView.isGone = hasNote
        binding.editNoteTextView.isVisible = hasNote
    }
}
